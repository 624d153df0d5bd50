/*
 * Captures nine values and, when given an ActivityResult, forwards them to one of two
 * ChatActivityKt functions chosen by `$r8$classId`. The constructor that takes a Context sets id
 * 0; the one that takes a Function1 and a ComponentActivity sets id 1. `f$1` and `f$3` are typed
 * Any? because they hold a Context and a MutableState in one variant, but a Function1 and a
 * ComponentActivity in the other.
 */
package ir.telvevo

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1

class `ChatActivityKt$$ExternalSyntheticLambda526` : Function1<Any?, Any?> {
    @JvmField val `$r8$classId`: Byte
    @JvmField val `f$0`: Function0<*>?
    @JvmField val `f$1`: Any?
    @JvmField val `f$2`: MutableState<*>?
    @JvmField val `f$3`: Any?
    @JvmField val `f$4`: Function0<*>?
    @JvmField val `f$5`: String?
    @JvmField val `f$6`: String?
    @JvmField val `f$7`: String?
    @JvmField val `f$8`: Boolean

    constructor(
        function: Function0<*>?, context: Context?, state: MutableState<*>?, otherState: MutableState<*>?,
        otherFunction: Function0<*>?, text0: String?, text1: String?, text2: String?, flag: Boolean
    ) {
        `$r8$classId` = 0
        `f$0` = function
        `f$1` = context
        `f$2` = state
        `f$3` = otherState
        `f$4` = otherFunction
        `f$5` = text0
        `f$6` = text1
        `f$7` = text2
        `f$8` = flag
    }

    // The class id selects which captured lambda body this instance runs.
    override fun invoke(value: Any?): Any? {
        // Branch 1 passes `f$1` first and reorders the function and state fields, so each target
        // gets its own parameter order. Both branches cast the argument to ActivityResult.
        return when (`$r8$classId`.toInt()) {
            0 -> ChatActivityKt.`$r8$lambda$8rySrrDo6W2NjLqj3I8UUPEL7oQ`(
                `f$0`, `f$1` as Context?, `f$2`, `f$3` as MutableState<*>?, `f$4`, `f$5`, `f$6`, `f$7`, `f$8`,
                value as ActivityResult?
            )
            else -> ChatActivityKt.`$r8$lambda$B_CPjhLgrLjTIRUAkam4mA2Hgzk`(
                `f$1` as Function1<*, *>?, `f$0`, `f$4`, `f$3` as ComponentActivity?, `f$2`, `f$5`, `f$6`, `f$7`,
                `f$8`, value as ActivityResult?
            )
        }
    }

    constructor(
        callback: Function1<*, *>?, function: Function0<*>?, otherFunction: Function0<*>?,
        activity: ComponentActivity?, state: MutableState<*>?, text0: String?, text1: String?, text2: String?,
        flag: Boolean
    ) {
        // Parameter order differs from field order: callback goes to `f$1`, function to `f$0`, and
        // activity to `f$3`.
        `$r8$classId` = 1
        `f$1` = callback
        `f$0` = function
        `f$4` = otherFunction
        `f$3` = activity
        `f$2` = state
        `f$5` = text0
        `f$6` = text1
        `f$7` = text2
        `f$8` = flag
    }
}
