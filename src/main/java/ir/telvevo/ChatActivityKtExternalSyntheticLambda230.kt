/*
 * Holds a Long, a Boolean and a changed value. When called with a Composer and an Int, it forwards
 * all five to one of two ChatActivityKt composables or to
 * ConversationsActivityKt.conversationsLambda1, chosen by classId.
 */
package ir.telvevo

import androidx.compose.runtime.Composer

public final class ChatActivityKtExternalSyntheticLambda230 : Function2<Any?, Any?, Any?> {
    // Selects which composable the call is forwarded to
    @JvmField val classId: Byte
    @JvmField val flag: Boolean
    @JvmField val value: Long
    @JvmField val changed: Int

    /**
     * Fixes classId at 2, which lands in the else branch, so objects built here always call
     * conversationsLambda1. Its parameter order differs from the other constructor's.
     */
    public constructor(changed: Int, value: Long, flag: Boolean) {
        this.classId = 2
        this.flag = flag
        this.value = value
        this.changed = changed
    }

    public constructor(value: Long, flag: Boolean, changed: Int, classId: Byte) {
        this.classId = classId
        this.value = value
        this.flag = flag
        this.changed = changed
    }

    public final override fun invoke(p1: Any?, p2: Any?): Any? {
        when (classId.toInt()) {
            0 -> return ChatActivityKt.chatLambda34(value, flag, changed, p1 as Composer, p2 as Int)
            1 -> return ChatActivityKt.chatLambda35(value, flag, changed, p1 as Composer, p2 as Int)
            else -> return ConversationsActivityKt.conversationsLambda1(value, flag, changed, p1 as Composer, p2 as Int)
        }
    }
}
