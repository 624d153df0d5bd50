/*
 * Wraps a scope, a hold sound, a context, a string and five states in a no-argument call, and the
 * stored byte chooses which of two SantralGreetingRecorderKt functions runs with them.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class `SantralGreetingRecorderKt$$ExternalSyntheticLambda34`(
    scope: CoroutineScope,
    sound: HoldSound,
    context: Context,
    s: String,
    state: MutableState<*>,
    state1: MutableState<*>,
    state2: MutableState<*>,
    state3: MutableState<*>,
    state4: MutableState<*>,
    b: Byte
) : Function0<Any?> {
    /**
     * Each field keeps its constructor position, so `f$0` through `f$8` are passed on in that
     * order.
     */
    @JvmField val `$r8$classId`: Byte = b
    @JvmField val `f$0`: CoroutineScope = scope
    @JvmField val `f$1`: HoldSound = sound
    @JvmField val `f$2`: Context = context
    @JvmField val `f$3`: String = s
    @JvmField val `f$4`: MutableState<*> = state
    @JvmField val `f$5`: MutableState<*> = state1
    @JvmField val `f$6`: MutableState<*> = state2
    @JvmField val `f$7`: MutableState<*> = state3
    @JvmField val `f$8`: MutableState<*> = state4

    override fun invoke(): Any? {
        // A value of 0 selects the first function, and any other byte value selects the second,
        // with identical arguments.
        when (`$r8$classId`.toInt()) {
            0 ->
                return SantralGreetingRecorderKt.`$r8$lambda$MiYnkgFjJA_zt4G9WhTpkWv8txw`(`f$0`, `f$1`, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`, `f$7`, `f$8`)
            else ->
                return SantralGreetingRecorderKt.`$r8$lambda$O9Jo1XjY5QF9Ma5eYZ4kUvc1hiM`(`f$0`, `f$1`, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`, `f$7`, `f$8`)
        }
    }
}
