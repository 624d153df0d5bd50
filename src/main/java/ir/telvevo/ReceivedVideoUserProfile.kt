/*
 * Suspends while it reads the stored user profile through the database's profile DAO.
 */
package ir.telvevo

import ir.telvevo.core.database.AppDatabase

internal suspend fun receivedVideoUserProfile(db: AppDatabase) = db.userProfileDao().getUserProfile()
