/*
 * Captures a context and three mutable states as a no-argument action routed by classId: 0 runs
 * passwordOnFocusGainedAction, 1 runs onChatScreenPrimaryAction, and any other value runs
 * onChatScreenSecondaryAction. Each target receives the same four values in the same order, and
 * its result is returned.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState

class ConversationsActivityLambda23(
    @JvmField val context: Context,
    @JvmField val firstState: MutableState<*>,
    @JvmField val secondState: MutableState<*>,
    @JvmField val thirdState: MutableState<*>,
    @JvmField val classId: Byte,
) : Function0<Any?> {

    override fun invoke(): Any? {
        when (classId.toInt()) {
            0 -> return passwordOnFocusGainedAction(context, firstState, secondState, thirdState)
            1 -> return `ChatActivityKt$ChatScreen$79$3$1$3$3$2$1`.onChatScreenPrimaryAction(
                context, firstState, secondState, thirdState,
            )
            else -> return `ChatActivityKt$ChatScreen$79$3$1$3$3$2$1`.onChatScreenSecondaryAction(
                context, firstState, secondState, thirdState,
            )
        }
    }
}
