/*
 * Wraps a composable call that takes a composer and change flags and forwards it, with eight
 * captured states, a coroutine scope, context and text, to either the admin form content or the
 * admin form button content. The overload used at construction fixes lambdaKind: scope first gives
 * 0, two states first give 1. Both branches pass the fields in the same order, so the two targets
 * share one argument layout.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Composable content lambda shared by two call sites; [lambdaKind] selects which one is invoked.
 */
class SantralAdminsKtStateContentLambda : Function2<Any?, Any?, Any?> {
    @JvmField val lambdaKind: Byte
    @JvmField val firstState: MutableState<*>?
    @JvmField val secondState: MutableState<*>?
    @JvmField val scope: CoroutineScope?
    @JvmField val context: Context?
    @JvmField val text: String?
    @JvmField val thirdState: MutableState<*>?
    @JvmField val fourthState: MutableState<*>?
    @JvmField val fifthState: MutableState<*>?
    @JvmField val sixthState: MutableState<*>?
    @JvmField val seventhState: MutableState<*>?
    @JvmField val eighthState: MutableState<*>?

    constructor(
        state: MutableState<*>?,
        state1: MutableState<*>?,
        scope: CoroutineScope?,
        context: Context?,
        text: String?,
        state2: MutableState<*>?,
        state3: MutableState<*>?,
        state4: MutableState<*>?,
        state5: MutableState<*>?,
        state6: MutableState<*>?,
        state7: MutableState<*>?
    ) {
        // state and state1, taken ahead of the scope here, fill the same firstState and
        // secondState slots as in the other constructor, so the target sees the same positions
        // either way.
        lambdaKind = 1
        firstState = state
        secondState = state1
        this.scope = scope
        this.context = context
        this.text = text
        thirdState = state2
        fourthState = state3
        fifthState = state4
        sixthState = state5
        seventhState = state6
        eighthState = state7
    }

    constructor(
        scope: CoroutineScope?,
        context: Context?,
        text: String?,
        state: MutableState<*>?,
        state1: MutableState<*>?,
        state2: MutableState<*>?,
        state3: MutableState<*>?,
        state4: MutableState<*>?,
        state5: MutableState<*>?,
        state6: MutableState<*>?,
        state7: MutableState<*>?
    ) {
        // Example: a call whose first argument is a CoroutineScope resolves here, giving kind 0,
        // and invoke then calls adminFormContent.
        lambdaKind = 0
        this.scope = scope
        this.context = context
        this.text = text
        firstState = state
        secondState = state1
        thirdState = state2
        fourthState = state3
        fifthState = state4
        sixthState = state5
        seventhState = state6
        eighthState = state7
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Only 0 selects adminFormContent; 1 and any other byte select the button content. In both
        // branches a null or non-Int p2 makes the cast throw.
        return when (lambdaKind.toInt()) {
            0 -> {
                val composer = p1 as Composer?
                val changed = p2 as Int
                SantralAdminsKt.adminFormContent(
                    firstState, secondState, scope, context, text, thirdState, fourthState,
                    fifthState, sixthState, seventhState, eighthState, composer, changed
                )
            }
            else -> {
                val composer = p1 as Composer?
                val changed = p2 as Int
                SantralAdminsKt.adminFormButtonContent(
                    firstState, secondState, scope, context, text, thirdState, fourthState,
                    fifthState, sixthState, seventhState, eighthState, composer, changed
                )
            }
        }
    }
}
