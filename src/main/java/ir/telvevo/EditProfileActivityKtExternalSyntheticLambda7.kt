/*
 * Captures two strings, two booleans, two longs and two ints. When invoked with a composer and
 * changed flags, it passes all eight values and both arguments unchanged to one of three
 * EditProfileActivityKt functions. `$r8$classId` picks the target: 0, 1, or any other value for
 * the third.
 */
package ir.telvevo

import androidx.compose.runtime.Composer

class `EditProfileActivityKt$$ExternalSyntheticLambda7`(
    @JvmField val `f$0`: String,
    @JvmField val `f$1`: String,
    @JvmField val `f$2`: Boolean,
    @JvmField val `f$3`: Boolean,
    @JvmField val `f$4`: Long,
    @JvmField val `f$5`: Long,
    @JvmField val `f$6`: Int,
    @JvmField val `f$7`: Int,
    @JvmField val `$r8$classId`: Byte
) : Function2<Any?, Any?, Any?> {

    override fun invoke(composer: Any?, changed: Any?): Any? {
        // All three branches receive the same argument list, so the captured fields must match
        // each target's parameter order.
        return when (`$r8$classId`.toInt()) {
            0 -> EditProfileActivityKt.`$r8$lambda$dTV1oVpqxfc7HLj2_5hktXphves`(
                `f$0`, `f$1`, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`, `f$7`, composer as Composer, changed as Int
            )
            1 -> EditProfileActivityKt.`$r8$lambda$wfsE5vHEBPbxD207AZb0ccNOpvc`(
                `f$0`, `f$1`, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`, `f$7`, composer as Composer, changed as Int
            )
            else -> EditProfileActivityKt.`$r8$lambda$u0WxBmZvnb_Do8CfD1pSpiIGXks`(
                `f$0`, `f$1`, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`, `f$7`, composer as Composer, changed as Int
            )
        }
    }
}
