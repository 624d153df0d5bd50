/*
 * Holds back one of two chat actions until it is called with no arguments. classId 0 runs
 * chatActivityAction and any other value runs chatActivityAlternateAction; both get the stored
 * context, two strings and two states in declared order.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState

class ChatActivityKtExternalSyntheticLambda408(
    val context: Context,
    val firstText: String,
    val secondText: String,
    val firstState: MutableState<*>,
    val secondState: MutableState<*>,
    // Selects which of the shared lambda bodies this instance runs.
    val classId: Byte
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (classId.toInt()) {
            0 -> chatActivityAction(context, firstText, secondText, firstState, secondState)
            else -> chatActivityAlternateAction(context, firstText, secondText, firstState, secondState)
        }
    }
}
