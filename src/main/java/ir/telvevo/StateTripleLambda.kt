/*
 * Routes one argument to one of five bodies that all share the same three Boolean states, and the
 * Byte selector chooses which body runs.
 */
package ir.telvevo

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState

// classId selects which captured lambda body runs
internal class StateTripleLambda(
    private val firstState: MutableState<Boolean>,
    private val secondState: MutableState<Boolean>,
    private val thirdState: MutableState<Boolean>,
    private val classId: Byte
) : (Any?) -> Any? {
    /**
     * Each branch casts the argument to its own type (list scope, string, effect scope or
     * Boolean), so the caller must pair the selector with a matching argument, and any value other
     * than 0 to 3 takes the last branch.
     */
    override fun invoke(p1: Any?): Any? = when (classId) {
        0.toByte() -> santralSetupLazyList(firstState, secondState, thirdState, p1 as LazyListScope)
        1.toByte() -> conversationsLambda(firstState, secondState, thirdState, p1 as String)
        2.toByte() -> createBusinessLambda(firstState, secondState, thirdState, p1 as LazyListScope)
        3.toByte() -> santralGreetingRecorderLambda(firstState, secondState, thirdState, p1 as DisposableEffectScope)
        else -> santralGreetingRecorderLambda2(firstState, secondState, thirdState, p1 as Boolean)
    }
}
