/*
 * Captures a CallActivity and a state holder as a no-argument callback. invoke passes both,
 * unchanged, to one of two CallActivityKt functions chosen by the selector.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

public class `CallActivityKt$$ExternalSyntheticLambda51` : Function0<Any?> {
    @JvmField val `$r8$classId`: Byte
    /**
     * The next field is declared as State but is filled by the constructor from a MutableState.
     */
    @JvmField val `f$0`: CallActivity?
    @JvmField val `f$1`: State<*>?

    constructor(callActivity: CallActivity?, mutableState: MutableState<*>?, classId: Byte) {
        this.`$r8$classId` = classId
        this.`f$0` = callActivity
        this.`f$1` = mutableState
    }

    // The class id selects which captured lambda body runs.
    override fun invoke(): Any? {
        return when (this.`$r8$classId`.toInt()) {
            0 -> CallActivityKt.`$r8$lambda$4Uma2xMXVc3OvLz7_ql_OKnM2eM`(this.`f$0`, this.`f$1`)
            else -> CallActivityKt.`$r8$lambda$57ZPSjWCks1hiC6mfjXIyPY650Q`(this.`f$0`, this.`f$1`)
        }
    }
}
