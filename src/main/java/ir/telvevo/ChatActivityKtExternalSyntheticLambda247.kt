/*
 * Holds a ChatMessage, a Boolean and a changed value, and forwards them, together with the
 * Composer and Int it is called with, to one of three ChatActivityKt composables picked by
 * classId.
 */
package ir.telvevo

import androidx.compose.runtime.Composer

public final class ChatActivityKtExternalSyntheticLambda247 : Function2<Any?, Any?, Any?> {
    // Selects which composable the call is forwarded to
    @JvmField val classId: Byte
    @JvmField val message: ChatMessage
    @JvmField val flag: Boolean
    @JvmField val changed: Int

    public constructor(message: ChatMessage, flag: Boolean, changed: Int, classId: Byte) {
        this.classId = classId
        this.message = message
        this.flag = flag
        this.changed = changed
    }

    public final override fun invoke(p1: Any?, p2: Any?): Any? {
        // Both arguments are cast before the branch, so a wrong argument type fails the same way
        // whichever id is set.
        val composer = p1 as Composer
        val flags = p2 as Int
        when (classId.toInt()) {
            0 -> return ChatActivityKt.chatLambda38(message, flag, changed, composer, flags)
            1 -> return ChatActivityKt.chatLambda39(message, flag, changed, composer, flags)
            else -> return ChatActivityKt.chatLambda40(message, flag, changed, composer, flags)
        }
    }
}
