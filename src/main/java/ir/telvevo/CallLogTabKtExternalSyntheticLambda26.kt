/*
 * Holds a snapshot list, coroutine scope, state and database, and on each call forwards all four
 * unchanged to a lambda body in CallLogTabKt or ConversationsActivityKt.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import ir.telvevo.core.database.AppDatabase
import kotlinx.coroutines.CoroutineScope

class CallLogTabKtExternalSyntheticLambda26(
    @JvmField val list: SnapshotStateList<*>?,
    @JvmField val scope: CoroutineScope?,
    @JvmField val state: MutableState<*>?,
    @JvmField val database: AppDatabase?,
    @JvmField val classId: Byte
) : Function0<Any?> {
    // Runs the lambda body selected by classId.
    override fun invoke(): Any? {
        // classId 0 selects CallLogTabKt; any other value selects ConversationsActivityKt.
        return when (classId.toInt()) {
            0 -> CallLogTabKt.`$r8$lambda$bnh6sjdbEUpVARJhTruMluTGd4U`(list, scope, state, database)
            else -> ConversationsActivityKt.`$r8$lambda$T_dpQV0pdMBdYq_HjeDSnv5jXIU`(list, scope, state, database)
        }
    }
}
