/*
 * Holds six values fixed at construction and, when invoked with a DrawScope, passes them together
 * with it to StoryViewerActivityKt.drawStoryRing, returning that call's result.
 */
package ir.telvevo

import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.drawscope.DrawScope

class StoryViewerActivityKtExternalSyntheticLambda1(
    f: Float,
    f2: Float,
    i: Int,
    j: Long,
    state: State<*>,
    transitionAnimationState: InfiniteTransition.TransitionAnimationState<*, *>,
) : (Any?) -> Any? {
    private val `f$0`: Float = f
    private val `f$1`: Float = f2
    private val `f$2`: Int = i
    private val `f$3`: Long = j
    private val `f$4`: State<*> = state
    private val `f$5`: State<*> = transitionAnimationState

    override fun invoke(obj: Any?): Any? {
        // The argument must be a non-null DrawScope, or this cast throws.
        return StoryViewerActivityKt.drawStoryRing(this.`f$0`, this.`f$1`, this.`f$2`, this.`f$3`, this.`f$4`, this.`f$5`, obj as DrawScope)
    }
}
