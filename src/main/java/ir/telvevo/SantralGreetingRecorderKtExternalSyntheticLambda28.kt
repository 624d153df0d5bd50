/*
 * Captures a coroutine scope, a context, a string and twelve MutableState values, and on each call
 * passes all fifteen, in field order, to one SantralGreetingRecorderKt function along with the
 * Composer and Int it receives. Nothing is stored between calls, so the function always sees the
 * same captured objects.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class `SantralGreetingRecorderKt$$ExternalSyntheticLambda28`(
    scope: CoroutineScope,
    state: MutableState<*>,
    state1: MutableState<*>,
    state2: MutableState<*>,
    state3: MutableState<*>,
    state4: MutableState<*>,
    state5: MutableState<*>,
    state6: MutableState<*>,
    context: Context,
    s: String,
    state7: MutableState<*>,
    state8: MutableState<*>,
    state9: MutableState<*>,
    state10: MutableState<*>,
    state11: MutableState<*>
) : Function2<Any?, Any?, Any?> {
    /**
     * Field order is not constructor order: context and s come after the first seven states in the
     * constructor but are stored as `f$1` and `f$2`, while the states keep their relative order,
     * so state maps to `f$3`, state6 to `f$9` and state11 to `f$14`.
     */
    @JvmField val `f$0`: CoroutineScope = scope
    @JvmField val `f$1`: Context = context
    @JvmField val `f$2`: String = s
    @JvmField val `f$3`: MutableState<*> = state
    @JvmField val `f$4`: MutableState<*> = state1
    @JvmField val `f$5`: MutableState<*> = state2
    @JvmField val `f$6`: MutableState<*> = state3
    @JvmField val `f$7`: MutableState<*> = state4
    @JvmField val `f$8`: MutableState<*> = state5
    @JvmField val `f$9`: MutableState<*> = state6
    @JvmField val `f$10`: MutableState<*> = state7
    @JvmField val `f$11`: MutableState<*> = state8
    @JvmField val `f$12`: MutableState<*> = state9
    @JvmField val `f$13`: MutableState<*> = state10
    @JvmField val `f$14`: MutableState<*> = state11

    override fun invoke(o: Any?, o1: Any?): Any? {
        // Each call fails if o is not a Composer or o1 is not an Int.
        return SantralGreetingRecorderKt.`$r8$lambda$NxrQUA2mclS_aTAFi73uex77hRY`(`f$0`, `f$1`, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`, `f$7`, `f$8`, `f$9`, `f$10`, `f$11`, `f$12`, `f$13`, `f$14`, o as Composer, o1 as Int)
    }
}
