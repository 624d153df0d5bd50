/*
 * Wraps one captured Function0. classId 0 casts the argument to Boolean for onToggleChanged, 1
 * casts it to Offset for the full-screen image tap, and any other value uses the message text tap.
 */
package ir.telvevo

import androidx.compose.ui.geometry.Offset

// classId selects which callback this instance forwards to.
class ChatActivityLambda678(
    val first: Function0<*>,
    val classId: Byte,
) : Function1<Any?, Any?> {
    override fun invoke(p: Any?): Any? = when (classId.toInt()) {
        0 -> ChatActivityKt.onToggleChanged(first, p as Boolean)
        1 -> FullScreenImageDialogLambda.onTap(first, p as Offset)
        else -> MessageTextBodyLambda.onTap(first, p as Offset)
    }
}
