/*
 * Composable content dispatcher holding a callback and a MutableState. classId 0 calls
 * callStateContent, and any other id calls groupSettingsStateContent, each with the composer and
 * integer passed at invocation.
 */
package ir.telvevo

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

@Suppress("unchecked_cast")
class CallActivityLambda65(
    val classId: Byte,
    val state: MutableState<*>,
    val callback: (Any?) -> Any?
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        val int = p2 as Int
        return when (classId.toInt()) {
            0 -> callStateContent(callback, state, composer, int)

            else -> groupSettingsStateContent(callback, state, composer, int)
        }
    }
}
