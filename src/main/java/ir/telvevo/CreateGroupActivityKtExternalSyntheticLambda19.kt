/*
 * Captures two Booleans and a String and hands them to one of two row-content lambdas, together
 * with the RowScope, Composer and Int passed to invoke. Tag 0 selects the create-group target, and
 * every other tag selects the CreateSantralActivityKt one, with the same argument order.
 */
package ir.telvevo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer

// Shared lambda dispatcher; $r8$classId selects which target is called.
public final class CreateGroupActivityKtExternalSyntheticLambda19 : Function3<Any?, Any?, Any?, Any?> {
    @JvmField val `$r8$classId`: Byte
    @JvmField val `f$0`: Boolean
    @JvmField val `f$1`: Boolean
    @JvmField val `f$2`: String

    constructor(flag: Boolean, otherFlag: Boolean, text: String, classId: Byte) {
        this.`$r8$classId` = classId
        this.`f$0` = flag
        this.`f$1` = otherFlag
        this.`f$2` = text
    }

    /**
     * p1 must be a RowScope for either branch, or the cast throws.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (`$r8$classId`.toInt()) {
            0 -> CreateGroupActivityKt.`$r8$lambda$r2C7Pqr_QsXS4pg2qGZ8jfH_9sY`(`f$0`, `f$1`, `f$2`, p1 as RowScope, p2 as Composer, p3 as Int)
            else -> CreateSantralActivityKt.`$r8$lambda$lUvRtGUH3prsmjLXVKMtpsgm_4Y`(`f$0`, `f$1`, `f$2`, p1 as RowScope, p2 as Composer, p3 as Int)
        }
    }
}
