/*
 * Wraps a flag and a Long as composable content for a conversation row. invoke casts its arguments
 * to Composer and Int; classId 0 then draws the indicator, 1 the leading content, and any other
 * value the trailing content.
 */
package ir.telvevo

import androidx.compose.runtime.Composer

class ConversationsActivityLambda92(
    @JvmField val flag: Boolean,
    @JvmField val number: Long,
    @JvmField val classId: Byte,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        val changed = p2 as Int
        when (classId.toInt()) {
            0 -> return conversationRowIndicator(flag, number, composer, changed)
            1 -> return conversationRowLeadingContent(flag, number, composer, changed)
            else -> return conversationRowTrailingContent(flag, number, composer, changed)
        }
    }
}
