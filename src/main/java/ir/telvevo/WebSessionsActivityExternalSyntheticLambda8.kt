/*
 * Wraps one MutableState so that one class can stand for six different content lambdas. invoke
 * casts its two arguments to a Composer and an Int changed value, then passes them with the state
 * to the composable selected by classId.
 */
package ir.telvevo

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

// Content lambdas that only capture one state; classId selects the composable.
class WebSessionsActivityExternalSyntheticLambda8(
    val state: MutableState<*>,
    val classId: Byte,
) : (Any?, Any?) -> Any? {

    override fun invoke(p0: Any?, p1: Any?): Any? {
        val composer = p0 as Composer
        val changed = p1 as Int
        // Any classId outside 0 to 4, including negative bytes, falls through to
        // userProfileLabelContent.
        return when (classId.toInt()) {
            0 -> webSessionsDialogContent(state, composer, changed)
            1 -> userProfileTitleContent(state, composer, changed)
            2 -> userProfileTextContent(state, composer, changed)
            3 -> userProfileIconContent(state, composer, changed)
            4 -> userProfileActionContent(state, composer, changed)
            else -> userProfileLabelContent(state, composer, changed)
        }
    }
}
