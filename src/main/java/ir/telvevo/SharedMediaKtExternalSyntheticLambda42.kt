/*
 * Wraps a no-argument callback that captures a callback, a context and either a string or a list,
 * depending on which constructor built it.
 */
package ir.telvevo

import android.content.Context

class `SharedMediaKt$$ExternalSyntheticLambda42` : Function0<Any?> {
    @JvmField
    val `$r8$classId`: Byte
    @JvmField
    val `f$2`: Any?
    @JvmField
    val `f$1`: Context?
    @JvmField
    val `f$0`: Function0<*>?

    constructor(list: List<*>?, context: Context?, function0: Function0<*>?) {
        // This constructor fixes the selector at 1, so invoke takes the else branch and casts f$2
        // back to a list.
        `$r8$classId` = 1
        `f$2` = list
        `f$1` = context
        `f$0` = function0
    }

    override fun invoke(): Any? {
        val function0 = `f$0`
        val context = `f$1`
        val obj = `f$2`
        return when (`$r8$classId`.toInt()) {
            0 -> SharedMediaKt.`$r8$lambda$uUmII4oshV1H_2C9eOANLerUrrE`(function0, context, obj as String?)
            else -> ShareReceiverActivityKt.`$r8$lambda$tJmmDEmWyTxa1P_f1izWA46PnZ0`(obj as List<*>?, context, function0)
        }
    }

    constructor(function0: Function0<*>?, context: Context?, str: String?) {
        // Selector 0 pairs with a string in f$2, matching the String cast in branch 0.
        `$r8$classId` = 0
        `f$0` = function0
        `f$1` = context
        `f$2` = str
    }
}
