package ir.telvevo

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Loads the local contacts for the user selection screen, shows them
 * right away and then starts the background loading work.
 */
private class LoadUsersTask(
    private val db: AppDatabase,
    private val usersState: MutableState<List<UserInfo>?>,
    private val isLoadingState: MutableState<Boolean>,
    private val isAdminUserState: MutableState<Boolean>,
    private val context: Context,
    private val deletedMobilesState: MutableState<Set<String>>,
    private val myReferralCodeState: MutableState<String?>,
    private val avatarPathMapState: MutableState<Map<String, String>>,
) {
    /**
     * Suspends only until the local contacts are loaded and shown. The remaining work is launched
     * into scope and not awaited, so this returns before that work finishes.
     */
    suspend fun run(scope: CoroutineScope) {
        Log.d("Referral", "🏁 وارد scope.launch بزرگ شد")

        // ────── Step 1: load local contacts off main ──────────────
        val localUsers = withContext(Dispatchers.IO) { loadLocalContacts(db) }

        // ────── Step 2: show them immediately ────────────────────
        setUsers(usersState, localUsers.map { contact ->
            UserInfo(
                name = "${contact.firstName} ${contact.lastName}".trim(),
                mobile = contact.mobile,
                isOnline = false,
                lastActivity = "",
                addedDate = contact.addedDate,
            )
        })
        // The loading flag clears once the local list is visible. None of the background launches
        // below hold it.
        setIsLoading(isLoadingState, false)

        // ────── Step 3: admin flow ───────────────────────────────
        // Admins additionally fetch the full user list in the background.
        if (isAdminUser(isAdminUserState)) {
            Log.d("UserSelection", "Admin user - fetching all users in background")
            // This launch happens only for admins. It runs concurrently with the refreshes below,
            // so their writes to usersState have no guaranteed order.
            scope.launch(Dispatchers.IO) {
                fetchAllUsers(context, localUsers, deletedMobilesState, usersState)
            }
        }

        // ────── Step 4: background refreshes ─────────────────────
        // Independent fire-and-forget IO launches.
        scope.launch(Dispatchers.IO) {
            refreshUsers(context, usersState)
        }
        Log.d("Referral", "🚀 درست قبل از launch preload coroutine")
        scope.launch(Dispatchers.IO) {
            preloadReferralCode(context, db, myReferralCodeState)
        }
        scope.launch(Dispatchers.IO) {
            // This starts without waiting for the refresh above, so it may see usersState before
            // or after that refresh.
            preloadAvatars(context, db, usersState, avatarPathMapState)
        }
    }
}
