/*
 * Packs a Context, a MutableState and three strings into a no-argument function whose invoke
 * passes them, in one fixed order, to one of two ChatActivityKt functions. The constructor used
 * sets `$r8$classId`, so that choice alone decides the target, while the field values and the
 * argument order stay the same.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function0

class `ChatActivityKt$$ExternalSyntheticLambda501` : Function0<Any?> {
    @JvmField val `$r8$classId`: Byte
    @JvmField val `f$3`: Context?
    @JvmField val `f$4`: MutableState<*>?
    @JvmField val `f$0`: String?
    @JvmField val `f$1`: String?
    @JvmField val `f$2`: String?

    constructor(context: Context?, state: MutableState<*>?, first: String?, second: String?, third: String?) {
        // Id 1 sends invoke to the else branch, the xdRa4R0W target.
        `$r8$classId` = 1
        `f$3` = context
        `f$4` = state
        `f$0` = first
        `f$1` = second
        `f$2` = third
    }

    // The class id selects which captured lambda body this instance runs.
    override fun invoke(): Any? {
        return when (`$r8$classId`.toInt()) {
            0 -> ChatActivityKt.`$r8$lambda$oMrIbc1C64ehdZ_QOtrUIahSSoQ`(`f$3`, `f$4`, `f$0`, `f$1`, `f$2`)
            else -> ChatActivityKt.`$r8$lambda$xdRa4R0W_dyKjO_XeLSTxBjVLjw`(`f$3`, `f$4`, `f$0`, `f$1`, `f$2`)
        }
    }

    /**
     * Id 0 selects the oMrIbc1C64 target. The strings come first here, unlike the other
     * constructor, but each value still lands in the same field.
     */
    constructor(first: String?, second: String?, third: String?, context: Context?, state: MutableState<*>?) {
        `$r8$classId` = 0
        `f$0` = first
        `f$1` = second
        `f$2` = third
        `f$3` = context
        `f$4` = state
    }
}
