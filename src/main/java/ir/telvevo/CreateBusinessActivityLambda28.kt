/*
 * Forwards text edits to CreateBusinessActivityKt with the captured index, pair and state; kind 0
 * calls onPairTextChange and any other kind onPairSecondaryTextChange, returning that call's
 * result.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

class CreateBusinessActivityLambda28(
    private val index: Int,
    private val pair: Pair<*, *>,
    private val state: MutableState<*>,
    private val kind: Byte,
) : Function1<Any, Any> {
    override fun invoke(input: Any): Any {
        // The cast happens before kind is checked, so both variants require String input.
        val s = input as String
        return when (this.kind.toInt()) {
            0 -> {
                val index = this.index
                val pair = this.pair
                CreateBusinessActivityKt.onPairTextChange(index, pair, this.state, s)
            }
            else -> {
                val index = this.index
                val pair = this.pair
                CreateBusinessActivityKt.onPairSecondaryTextChange(index, pair, this.state, s)
            }
        }
    }
}
