/*
 * Reads the stored mobile number and name from the user profile DAO, then sets the admin-button
 * state on the main dispatcher.
 */
package ir.telvevo

import android.content.Context

import androidx.compose.runtime.MutableState

import ir.telvevo.core.database.AppDatabase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun checkAdminStatus(context: Context, showAdminButton: MutableState<Boolean>) {
    try {
        val userDao = AppDatabase.getInstance(context).userProfileDao()
        val mobile = userDao.getMobileNumber()
        val name = userDao.getName()
        // The state is updated on the main thread.
        withContext(Dispatchers.Main) {
            setAdminVisibility(mobile, name, showAdminButton)
        }
    } catch (e: Exception) {
        // Any exception from the database reads or the state update is logged here, and
        // showAdminButton keeps its previous value.
        AdEditDataHelper.logError("Error checking admin status: ", e.message, "UpdateScreen")
    }
}
