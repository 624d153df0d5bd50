/*
 * Wraps one MutableState and a selector byte into a two-argument callable. It casts its arguments
 * to a Composer and an Int and passes them, with the state, to chatStateContent when classId is 0,
 * or to webSessionsStateContent for any other value.
 */
package ir.telvevo

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

class ChatActivityKtExternalSyntheticLambda161 : Function2<Any?, Any?, Any?> {
    val classId: Byte
    val state: MutableState<*>

    constructor(state: MutableState<*>, b: Byte) {
        this.classId = b
        this.state = state
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        val intValue = p2 as Int
        // classId selects which captured lambda body runs
        return when (classId.toInt()) {
            0 -> chatStateContent(state, composer, intValue)
            else -> webSessionsStateContent(state, composer, intValue)
        }
    }
}
