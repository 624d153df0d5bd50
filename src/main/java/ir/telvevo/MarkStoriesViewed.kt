/*
 * Asks the story DAO to mark one user's stories as viewed.
 */
package ir.telvevo

import ir.telvevo.core.database.AppDatabase

suspend fun markStoriesViewed(database: AppDatabase, viewedMobile: String) {
    database.storyDao().markAllViewedForUser(viewedMobile)
}
