/*
 * Packages a Context, a CoroutineScope and six MutableStates as a Compose content callback that
 * takes a Composer and a changed-flags Int. Which of two composable functions it runs is fixed at
 * construction. The two constructors take the same types, and only the order of the first two
 * parameters decides classId.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class UserProfileActivityKtExternalSyntheticLambda78 : Function2<Any?, Any?, Any?> {
    val classId: Byte
    val context: Context
    val scope: CoroutineScope
    val state: MutableState<*>
    val state1: MutableState<*>
    val state2: MutableState<*>
    val state3: MutableState<*>
    val state4: MutableState<*>
    val state5: MutableState<*>

    constructor(
        context: Context,
        scope: CoroutineScope,
        state: MutableState<*>,
        state1: MutableState<*>,
        state2: MutableState<*>,
        state3: MutableState<*>,
        state4: MutableState<*>,
        state5: MutableState<*>
    ) {
        this.classId = 0
        this.context = context
        this.scope = scope
        this.state = state
        this.state1 = state1
        this.state2 = state2
        this.state3 = state3
        this.state4 = state4
        this.state5 = state5
    }

    /**
     * Putting the scope before the context selects this constructor and classId 1, so swapping
     * those two arguments at a call site changes which function runs.
     */
    constructor(
        scope: CoroutineScope,
        context: Context,
        state: MutableState<*>,
        state1: MutableState<*>,
        state2: MutableState<*>,
        state3: MutableState<*>,
        state4: MutableState<*>,
        state5: MutableState<*>
    ) {
        this.classId = 1
        this.scope = scope
        this.context = context
        this.state = state
        this.state1 = state1
        this.state2 = state2
        this.state3 = state3
        this.state4 = state4
        this.state5 = state5
    }

    /**
     * Both branches pass the same eight captured values unchanged and cast the two invoke
     * arguments, which must be a Composer and an Int.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? {
        when (classId.toInt()) {
            0 -> return `UserNameHeader$lambda$31`(
                context, scope, state, state1, state2, state3, state4, state5,
                composer as Composer, changed as Int
            )
            else -> return `UserNameDimmerPhoto$lambda$32`(
                context, scope, state, state1, state2, state3, state4, state5,
                composer as Composer, changed as Int
            )
        }
    }
}
