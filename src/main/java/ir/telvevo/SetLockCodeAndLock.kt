/*
 * Stores the lock code, then calls the supplied callback to lock the selected chats.
 */
package ir.telvevo

import android.content.Context
import kotlinx.coroutines.CoroutineScope

internal class SetLockCodeAndLock(
    private val context: Context,
    private val code: String,
    private val lockSelectedChats: () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The code is saved before the callback runs.
        ChatLock.setCode(context, code)
        lockSelectedChats()
    }
}
