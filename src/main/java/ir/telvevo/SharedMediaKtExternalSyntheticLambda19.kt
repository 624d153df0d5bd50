/*
 * Captures one SharedMediaItem together with a float, a boolean and an int, and acts as a
 * two-argument composable function. Invoking it forwards the four captures, the Composer from p1
 * and the changed Int from p2 to one of two SharedMediaKt methods, chosen by whether `$r8$classId`
 * is 0.
 */
package ir.telvevo

import androidx.compose.runtime.Composer

class `SharedMediaKt$$ExternalSyntheticLambda19`(
    item: SharedMediaItem,
    floatValue: Float,
    booleanValue: Boolean,
    intValue: Int,
    classId: Byte
) : Function2<Any?, Any?, Any?> {
    @JvmField val `$r8$classId`: Byte = classId
    @JvmField val `f$0`: SharedMediaItem = item
    @JvmField val `f$1`: Float = floatValue
    @JvmField val `f$2`: Boolean = booleanValue
    @JvmField val `f$3`: Int = intValue

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // $r8$classId selects which lambda body this instance stands for
        when (`$r8$classId`.toInt()) {
            0 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                // The captures keep their constructor order when passed on, so the item always
                // comes first.
                return SharedMediaKt.`$r8$lambda$ibnzukhnX99YSjyVlInUfMh9wp4`(`f$0`, `f$1`, `f$2`, `f$3`, composer, changed)
            }
            else -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                return SharedMediaKt.`$r8$lambda$TEvQLdYWPG0rgMCipHGo2De6AZw`(`f$0`, `f$1`, `f$2`, `f$3`, composer, changed)
            }
        }
    }
}
