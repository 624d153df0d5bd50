/*
 * Defers a call on a captured target and Compose state until invoked; kind 0 routes to
 * primaryStateAction, every other value to secondaryStateAction, and that call's result is
 * returned.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

class CreateBusinessActivityLambda1(
    private val target: Any,
    private val state: MutableState<*>,
    private val kind: Byte,
) : Function0<Any> {
    override fun invoke(): Any {
        // kind selects which of the two captured actions runs
        return when (this.kind.toInt()) {
            0 -> CreateBusinessActivityKt.primaryStateAction(this.target, this.state)
            else -> CreateBusinessActivityKt.secondaryStateAction(this.target, this.state)
        }
    }
}
