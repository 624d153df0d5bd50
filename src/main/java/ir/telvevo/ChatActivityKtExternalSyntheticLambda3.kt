/*
 * Forwards one flag and one integer, together with the composer and change mask, to one of four
 * ChatActivityKt composable helpers selected by the class id. All four share the same argument
 * order.
 */
package ir.telvevo

import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function2

// Shared lambda class; the class id picks which body runs.
class `ChatActivityKt$$ExternalSyntheticLambda3`(flag: Boolean, value: Int, classId: Byte) : Function2<Any?, Any?, Any?> {
    /**
     * Ids 0 to 2 pick their own helper; any other value, including negatives, picks the fourth.
     */
    @JvmField val `$r8$classId`: Byte = classId
    @JvmField val `f$0`: Boolean = flag
    @JvmField val `f$1`: Int = value

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val classId = `$r8$classId`
        val composer = p1 as Composer?
        val intValue = p2 as Int
        // The casts run before the branch, so a wrong argument type fails no matter which helper
        // would be chosen.
        return when (classId.toInt()) {
            // Each helper receives the flag, the integer, the composer and the unboxed mask, in
            // that order.
            0 -> ChatActivityKt.`$r8$lambda$nfnKGsy3t8Y_liKWj_iVO2jdTSA`(`f$0`, `f$1`, composer, intValue)
            1 -> ChatActivityKt.`$r8$lambda$dnqqYZZWOGc3FlrR9uQUSfcynu0`(`f$0`, `f$1`, composer, intValue)
            2 -> ChatActivityKt.`$r8$lambda$Rh1O1NzSHlgn3swSfKH_l5fJzQA`(`f$0`, `f$1`, composer, intValue)
            else -> ChatActivityKt.`$r8$lambda$mcUWjTCsZ83xtlH_QQPj3Qr9KUc`(`f$0`, `f$1`, composer, intValue)
        }
    }
}
