/*
 * Loads the server users and turns local contacts missing from that list into offline users. It
 * passes both, plus a mobile-to-date map, to applyAdminListUpdate on the main thread. An empty
 * server list leaves the state untouched, and so does any exception, which is only logged.
 */
package ir.telvevo

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.ContactEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Merges the server user list with local contacts, then updates UI state on Dispatchers.Main.
private suspend fun fetchAdminServerUsers(
    context: Context,
    localContacts: List<ContactEntity>,
    deletedMobiles: MutableState<Set<String>>,
    users: MutableState<List<UserInfo>>,
) {
    try {
        val serverList = fetchUsersList(context)
        // An empty reply keeps the current list rather than showing only the local contacts.
        if (serverList.isEmpty()) return

        val serverMobiles = serverList.map { it.mobile }.toSet()
        val localAsUsers = localContacts
            .filter { it.mobile !in serverMobiles }
            .map { contact ->
                UserInfo(
                    name = "${contact.firstName} ${contact.lastName}".trim(),
                    mobile = contact.mobile,
                    isOnline = false,
                    status = "",
                    addedDate = contact.addedDate,
                )
            }
        // If two contacts share a mobile, associate keeps the last one's date.
        val addedByMobile = localContacts.associate { it.mobile to it.addedDate }

        withContext(Dispatchers.Main) {
            applyAdminListUpdate(serverList, localAsUsers, addedByMobile, deletedMobiles, users)
        }
    } catch (e: Exception) {
        Log.e("UserSelection", "❌ Admin server fetch failed: ${e.message}")
    }
}
