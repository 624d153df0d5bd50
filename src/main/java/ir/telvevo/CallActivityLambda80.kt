/*
 * Zero-argument action holding one target and a flag, where classId decides how target is cast and
 * what the flag does. Ids 1, 2 and 4 act only when the flag is true, either emitting Unit into a
 * shared flow or requesting focus. Id 3 returns a Boolean, and id 5 builds and throws a
 * connection-pool timeout error. Only the ConnectionPoolImpl constructor fixes its id (5).
 */
package ir.telvevo

import android.database.SQLException

import androidx.compose.foundation.text.input.internal.AndroidLegacyPlatformTextInputServiceAdapter
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.ui.focus.FocusRequester
import androidx.room.coroutines.ConnectionPoolImpl
import androidx.sqlite.throwSQLiteException

import kotlinx.coroutines.flow.MutableSharedFlow

@Suppress("unchecked_cast")
class CallActivityLambda80 : Function0<Any?> {
    val classId: Byte
    val target: Any?
    val flag: Boolean

    constructor(impl: ConnectionPoolImpl, flag: Boolean) {
        this.classId = 5
        this.target = impl
        this.flag = flag
    }

    constructor(flag: Boolean, target: Any?, classId: Byte) {
        this.classId = classId
        this.flag = flag
        this.target = target
    }

    override fun invoke(): Any? = when (classId.toInt()) {
        0 -> onCallFlagChanged(target as CallActivity, flag)

        1 -> {
            val flow = target as MutableSharedFlow<Unit>
            // tryEmit does not suspend; if the flow cannot take the value it returns false, and
            // that result is ignored here.
            if (flag) flow.tryEmit(Unit)
            Unit
        }

        2 -> {
            val adapter = target as AndroidLegacyPlatformTextInputServiceAdapter
            // The emit is skipped when stylusHandwritingTrigger is null.
            if (flag) adapter.stylusHandwritingTrigger?.tryEmit(Unit)
            Unit
        }

        3 -> {
            val state = target as PullRefreshState
            // True when the flag is set or the pull position exceeds 0.5. For example, flag false
            // with position 0.6 gives true, while position exactly 0.5 gives false.
            flag || state.position > 0.5f
        }

        4 -> {
            val requester = target as FocusRequester
            if (flag) requester.requestFocus()
            Unit
        }

        // Builds a timeout report listing the writer pool first, then the reader pool. It raises
        // the report as a SQLite error, prints it and passes it on to the caller.
        5 -> {
            val impl = target as ConnectionPoolImpl
            // The flag names which kind of connection timed out: true means reader and false means
            // writer.
            val kind = if (flag) "reader" else "writer"
            val builder = StringBuilder()
            builder.append("Timed out attempting to acquire a $kind connection.")
            builder.append("\n\nWriter pool:\n")
            impl.writers.dump(builder)
            builder.append("Reader pool:")
            builder.append('\n')
            impl.readers.dump(builder)
            val message = builder.toString()
            try {
                // 5 is SQLITE_BUSY
                throwSQLiteException(5, message)
            } catch (e: SQLException) {
                e.printStackTrace()
                throw e
            }
            Unit
        }

        else -> FullscreenVideoActivity.onFullscreenFlagChanged(
            flag,
            target as FullscreenVideoActivity
        )
    }
}
