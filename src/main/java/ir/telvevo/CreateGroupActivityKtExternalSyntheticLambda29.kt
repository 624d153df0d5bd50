/*
 * A zero-argument callback that closes over an Int, a Context and a MutableState and passes
 * exactly these three to a handler chosen by the tag. No Composer or other call-time value reaches
 * the target.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState

// Shared lambda dispatcher; $r8$classId selects which target is called.
public final class CreateGroupActivityKtExternalSyntheticLambda29 : Function0<Any?> {
    @JvmField val `$r8$classId`: Byte
    @JvmField val `f$0`: Int
    @JvmField val `f$1`: Context
    @JvmField val `f$2`: MutableState<*>

    constructor(value: Int, context: Context, state: MutableState<*>, classId: Byte) {
        this.`$r8$classId` = classId
        this.`f$0` = value
        this.`f$1` = context
        this.`f$2` = state
    }

    /**
     * Tag 0 calls the create-group handler, and any other value calls the CreateSantralActivityKt
     * one with the same arguments.
     */
    override fun invoke(): Any? {
        return when (`$r8$classId`.toInt()) {
            0 -> CreateGroupActivityKt.`$r8$lambda$1u53sHxKzRYpSKuhjqPuZWIUumE`(
                    `f$0`, `f$1`, `f$2`)
            else -> CreateSantralActivityKt.`$r8$lambda$f23l1cUCXrpp6QIRxf_mieEjBrY`(
                    `f$0`, `f$1`, `f$2`)
        }
    }
}
