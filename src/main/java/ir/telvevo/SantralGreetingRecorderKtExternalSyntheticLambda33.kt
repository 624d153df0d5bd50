/*
 * Binds a greeting and one state to a two-argument call, then forwards them with the Composer and
 * Int it receives to one of two functions.
 */
package ir.telvevo

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

class `SantralGreetingRecorderKt$$ExternalSyntheticLambda33`(greeting: SantralGreeting, state: MutableState<*>, b: Byte) : Function2<Any?, Any?, Any?> {
    @JvmField val `$r8$classId`: Byte = b
    @JvmField val `f$0`: SantralGreeting = greeting
    @JvmField val `f$1`: MutableState<*> = state

    override fun invoke(o: Any?, o1: Any?): Any? {
        val santralGreeting = `f$0`
        val mutableState = `f$1`
        // A value of 0 selects the first function, and any other byte selects the second; the
        // casts fail on arguments of the wrong type.
        when (`$r8$classId`.toInt()) {
            0 ->
                return SantralGreetingRecorderKt.`$r8$lambda$jdt52xNlw2WE6neQZInk_abe4aU`(santralGreeting, mutableState, o as Composer, o1 as Int)
            else ->
                return SantralGreetingRecorderKt.`$r8$lambda$_YcsEkFyqjAoFwED5FUkjMtKY40`(santralGreeting, mutableState, o as Composer, o1 as Int)
        }
    }
}
