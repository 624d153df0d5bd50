/*
 * Wraps an Int, a Context, a MutableIntState and a MutableState as a no-argument function that
 * passes them, in that order, to one of two AppLockCardKt targets.
 */
package ir.telvevo

import android.content.Context

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

class `AppLockCardKt$$ExternalSyntheticLambda19`(
    @JvmField val `f$0`: Int,
    @JvmField val `f$1`: Context,
    @JvmField val `f$2`: MutableIntState,
    @JvmField val `f$3`: MutableState<*>,
    @JvmField val `$r8$classId`: Byte
) : Function0<Any?> {

    override fun invoke(): Any? {
        // Only selector 0 picks the first target, and every other value picks the second.
        return when (`$r8$classId`.toInt()) {
            0 -> AppLockCardKt.`$r8$lambda$jv3Z9plJc5msFUQ3r8QDiL0GDq4`(`f$0`, `f$1`, `f$2`, `f$3`)
            else -> AppLockCardKt.`$r8$lambda$HM72943_zY8HmvXUoPi6MeqCZmU`(`f$0`, `f$1`, `f$2`, `f$3`)
        }
    }
}
