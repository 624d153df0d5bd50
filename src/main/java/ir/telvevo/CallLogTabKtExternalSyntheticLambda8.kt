/*
 * Stores a user profile, a Boolean, a one-argument function and two Ints. When invoked with a
 * Composer and an Int, it forwards all seven values to a function in CallLogTabKt for id 0, or in
 * StatusTabKt otherwise.
 */
package ir.telvevo

import androidx.compose.runtime.Composer
import ir.telvevo.core.database.UserProfileEntity

// R8-compressed lambda entry point.
class `CallLogTabKt$$ExternalSyntheticLambda8`(
    @JvmField val `f$0`: UserProfileEntity,
    @JvmField val `f$1`: Boolean,
    @JvmField val `f$2`: Function1<*, *>,
    @JvmField val `f$3`: Int,
    @JvmField val `f$4`: Int,
    @JvmField val `$r8$classId`: Byte
) : Function2<Any?, Any?, Any?> {
    override fun invoke(first: Any?, second: Any?): Any? {
        val composer = first as Composer
        val changed = second as Int
        return when (`$r8$classId`) {
            0.toByte() -> {
                CallLogTabKt.`$r8$lambda$feScGKbKwf_b3tfX0RmxDgCZ5IU`(`f$0`, `f$1`, `f$2`, `f$3`, `f$4`, composer, changed)
            }
            else -> {
                // Any id other than 0 takes this branch.
                StatusTabKt.`$r8$lambda$hpYjW4RDWqJHV9Kh5V0w4GMapxI`(`f$0`, `f$1`, `f$2`, `f$3`, `f$4`, composer, changed)
            }
        }
    }
}
