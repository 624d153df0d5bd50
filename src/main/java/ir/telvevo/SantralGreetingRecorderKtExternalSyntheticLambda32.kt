/*
 * Wraps a greeting, five MutableState values, a scope, a context and a string in a no-argument
 * call, and the stored byte selects which of two SantralGreetingRecorderKt functions receives
 * them. Fields follow the constructor order exactly.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class `SantralGreetingRecorderKt$$ExternalSyntheticLambda32`(
    greeting: SantralGreeting,
    state: MutableState<*>,
    state1: MutableState<*>,
    state2: MutableState<*>,
    state3: MutableState<*>,
    scope: CoroutineScope,
    context: Context,
    s: String,
    state4: MutableState<*>,
    b: Byte
) : Function0<Any?> {
    @JvmField val `$r8$classId`: Byte = b
    @JvmField val `f$0`: SantralGreeting = greeting
    @JvmField val `f$1`: MutableState<*> = state
    @JvmField val `f$2`: MutableState<*> = state1
    @JvmField val `f$3`: MutableState<*> = state2
    @JvmField val `f$4`: MutableState<*> = state3
    @JvmField val `f$5`: CoroutineScope = scope
    @JvmField val `f$6`: Context = context
    @JvmField val `f$7`: String = s
    @JvmField val `f$8`: MutableState<*> = state4

    override fun invoke(): Any? {
        // A value of 0 selects the first function, and any other value selects the second; both
        // receive the same nine arguments in the same order.
        when (`$r8$classId`.toInt()) {
            0 ->
                return SantralGreetingRecorderKt.`$r8$lambda$Rrn2FXPuVOlJ3ARMwjX__VquBUw`(`f$0`, `f$1`, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`, `f$7`, `f$8`)
            else ->
                return SantralGreetingRecorderKt.`$r8$lambda$80scbnZmwgz7H3yQG60uE2fsbc8`(`f$0`, `f$1`, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`, `f$7`, `f$8`)
        }
    }
}
