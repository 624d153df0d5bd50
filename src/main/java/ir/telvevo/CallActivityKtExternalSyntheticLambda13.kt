/*
 * Captures a flag and a CallActivity and, given a Context, runs one of two CallView bodies chosen
 * by a selector byte.
 */
package ir.telvevo

import android.content.Context

class CallActivityKtExternalSyntheticLambda13(z: Boolean, callActivity: CallActivity, i: Byte) : Function1<Any?, Any?> {
    @JvmField val `$r8$classId`: Byte = i
    @JvmField val `f$0`: Boolean = z
    @JvmField val `f$1`: CallActivity = callActivity

    override fun invoke(obj: Any?): Any? {
        // The class id selects which captured lambda body runs
        return when (`$r8$classId`.toInt()) {
            // Only selector 0 takes this branch, and every other byte runs the lambda$1 body. Both
            // branches throw ClassCastException if the argument is not a Context.
            0 -> {
                val context = obj as Context
                `CallView$lambda$4$lambda$3$lambda$0`(`f$0`, `f$1`, context)
            }
            else -> {
                val context = obj as Context
                `CallView$lambda$4$lambda$3$lambda$1`(`f$0`, `f$1`, context)
            }
        }
    }
}
