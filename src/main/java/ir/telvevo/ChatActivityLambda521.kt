/*
 * Holds a function and two MutableState values as a one-argument function, and hands them plus its
 * argument to a target picked by `$r8$classId`. Id 0 treats the argument as a LatLng for a
 * ChatActivityKt function; any other id treats it as a String for a CountryCodeFieldKt function.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState
import com.google.android.gms.maps.model.LatLng
import kotlin.jvm.functions.Function1

class `ChatActivityKt$$ExternalSyntheticLambda521` : Function1<Any?, Any?> {
    @JvmField val `$r8$classId`: Byte
    @JvmField val `f$1`: MutableState<*>?
    @JvmField val `f$0`: Function1<*, *>?
    @JvmField val `f$2`: MutableState<*>?

    constructor(state: MutableState<*>?, function: Function1<*, *>?, otherState: MutableState<*>?) {
        `$r8$classId` = 1
        `f$1` = state
        `f$0` = function
        `f$2` = otherState
    }

    // The class id selects which captured lambda body this instance runs.
    override fun invoke(value: Any?): Any? {
        // The else branch passes `f$1` before `f$0`, so the two targets take the fields in
        // different orders. A non-null argument of the wrong type makes the cast throw
        // ClassCastException.
        return when (`$r8$classId`.toInt()) {
            0 -> ChatActivityKt.`$r8$lambda$oPqOewieMMVSJW20N0_TrdL6cw8`(`f$0`, `f$1`, `f$2`, value as LatLng?)
            else -> CountryCodeFieldKt.`$r8$lambda$hVUG3Ypmj5_7n70fSosi_yTmKzg`(`f$1`, `f$0`, `f$2`, value as String?)
        }
    }

    constructor(function: Function1<*, *>?, state: MutableState<*>?, otherState: MutableState<*>?) {
        `$r8$classId` = 0
        `f$0` = function
        `f$1` = state
        `f$2` = otherState
    }
}
