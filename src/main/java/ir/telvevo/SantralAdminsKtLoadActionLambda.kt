/*
 * Wraps a no-argument action that hands a coroutine scope, context, text and four states to either
 * the admins loader or the story loader. The constructor overload used fixes lambdaKind, so the
 * caller picks the target by argument order rather than by passing a flag.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Action lambda shared by two screens; [lambdaKind] selects which one is invoked.
 */
class SantralAdminsKtLoadActionLambda : Function0<Any?> {
    @JvmField val lambdaKind: Byte
    @JvmField val scope: CoroutineScope?
    @JvmField val context: Context?
    @JvmField val text: String?
    @JvmField val firstState: MutableState<*>?
    @JvmField val secondState: MutableState<*>?
    @JvmField val thirdState: MutableState<*>?
    @JvmField val fourthState: MutableState<*>?

    constructor(
        scope: CoroutineScope?,
        context: Context?,
        text: String?,
        state: MutableState<*>?,
        state1: MutableState<*>?,
        state2: MutableState<*>?,
        state3: MutableState<*>?
    ) {
        lambdaKind = 0
        this.scope = scope
        this.context = context
        this.text = text
        firstState = state
        secondState = state1
        thirdState = state2
        fourthState = state3
    }

    /**
     * Differs from the first constructor only by taking two states before the context and text.
     * Those two states still land in firstState and secondState, so they reach the loader as its
     * fourth and fifth arguments.
     */
    constructor(
        scope: CoroutineScope?,
        state: MutableState<*>?,
        state1: MutableState<*>?,
        context: Context?,
        text: String?,
        state2: MutableState<*>?,
        state3: MutableState<*>?
    ) {
        lambdaKind = 1
        this.scope = scope
        firstState = state
        secondState = state1
        this.context = context
        this.text = text
        thirdState = state2
        fourthState = state3
    }

    override fun invoke(): Any? {
        // Only 0 reaches the admins loader; the second constructor's 1 and any other value go to
        // the story loader.
        return when (lambdaKind.toInt()) {
            0 -> SantralAdminsKt.loadAdminsAction(
                scope, context, text, firstState, secondState, thirdState, fourthState
            )
            else -> StoryViewerActivityKt.loadStoryAction(
                scope, context, text, firstState, secondState, thirdState, fourthState
            )
        }
    }
}
