/*
 * Captures seven MutableState values and, when called with no arguments, forwards all seven in
 * field order to one of three functions: one in ChatActivityKt and two in
 * SantralGreetingRecorderKt. The single constructor takes the class id from its caller, so the
 * caller picks the target.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function0

class `ChatActivityKt$$ExternalSyntheticLambda524` : Function0<Any?> {
    @JvmField val `$r8$classId`: Byte
    @JvmField val `f$0`: MutableState<*>?
    @JvmField val `f$1`: MutableState<*>?
    @JvmField val `f$2`: MutableState<*>?
    @JvmField val `f$3`: MutableState<*>?
    @JvmField val `f$4`: MutableState<*>?
    @JvmField val `f$5`: MutableState<*>?
    @JvmField val `f$6`: MutableState<*>?

    constructor(
        state0: MutableState<*>?, state1: MutableState<*>?, state2: MutableState<*>?, state3: MutableState<*>?,
        state4: MutableState<*>?, state5: MutableState<*>?, state6: MutableState<*>?, classId: Byte
    ) {
        `$r8$classId` = classId
        `f$0` = state0
        `f$1` = state1
        `f$2` = state2
        `f$3` = state3
        `f$4` = state4
        `f$5` = state5
        `f$6` = state6
    }

    // The class id selects which captured lambda body this instance runs.
    override fun invoke(): Any? {
        // Ids 0 and 1 each name a target. Every other byte value, negative ones included, runs the
        // second SantralGreetingRecorderKt function.
        return when (`$r8$classId`.toInt()) {
            0 -> ChatActivityKt.`$r8$lambda$1fWPtVH4_xr4GEdy_R8Csuos9sc`(`f$0`, `f$1`, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`)
            1 -> SantralGreetingRecorderKt.`$r8$lambda$4GFu9sFp5Emq3a0xVZf2sQjbTsE`(`f$0`, `f$1`, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`)
            else -> SantralGreetingRecorderKt.`$r8$lambda$y9FTQfYSmaP_XvTEkPwlUPuPoj8`(`f$0`, `f$1`, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`)
        }
    }
}
