/*
 * Captures a SmartHomeRow and a MutableState. When invoked with no arguments, it passes both to
 * chatLambda36 for classId 0, or to chatLambda37 for any other id.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

public final class ChatActivityKtExternalSyntheticLambda233 : Function0<Any?> {
    // Selects which handler the call is forwarded to
    @JvmField val classId: Byte
    @JvmField val row: SmartHomeRow
    @JvmField val state: MutableState<*>

    public constructor(row: SmartHomeRow, state: MutableState<*>, classId: Byte) {
        this.classId = classId
        this.row = row
        this.state = state
    }

    public final override fun invoke(): Any? {
        when (classId.toInt()) {
            0 -> return ChatActivityKt.chatLambda36(row, state)
            else -> return ChatActivityKt.chatLambda37(row, state)
        }
    }
}
