/*
 * Fetches the user's profile from the activity's database; the result may be null.
 */
package ir.telvevo

import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.UserProfileEntity

suspend fun loadMyProfile(activity: ChatActivity): UserProfileEntity? = AppDatabase.getInstance(activity).userProfileDao().getUserProfile()
