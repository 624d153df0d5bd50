/*
 * Holds seven captured values and, when invoked with a Composer and an Int, passes all nine to one
 * of two functions in CallLogTabKt, chosen by the stored id. The id is 0 or 1, depending on which
 * public constructor built the object.
 */
package ir.telvevo

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import java.util.Locale

// R8-compressed lambda entry point.
class `CallLogTabKt$$ExternalSyntheticLambda3` private constructor(
    @JvmField val `$r8$classId`: Byte,
    @JvmField val `f$0`: String,
    @JvmField val `f$1`: Locale,
    @JvmField val `f$2`: Int,
    @JvmField val `f$3`: Int,
    @JvmField val `f$4`: MutableState<*>,
    @JvmField val `f$5`: Function1<*, *>,
    @JvmField val `f$6`: Function0<*>
) : Function2<Any?, Any?, Any?> {
    constructor(text: String, locale: Locale, first: Int, second: Int, state: MutableState<*>, callback: Function1<*, *>, action: Function0<*>) : this(0, text, locale, first, second, state, callback, action) {
    }

    /**
     * The Function0 comes first here but is stored in the same slot as in the other constructor,
     * so only the id differs.
     */
    constructor(action: Function0<*>, text: String, locale: Locale, first: Int, second: Int, state: MutableState<*>, callback: Function1<*, *>) : this(1, text, locale, first, second, state, callback, action) {
    }
    /**
     * Arguments that are not a Composer and an Int fail the casts and throw before any target
     * runs.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        val composer = first as Composer
        val changed = second as Int
        return when (`$r8$classId`) {
            0.toByte() -> {
                CallLogTabKt.`$r8$lambda$GtPewuhuMbYTCtIR2GSdfYPcce8`(`f$0`, `f$1`, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`, composer, changed)
            }
            else -> {
                CallLogTabKt.`$r8$lambda$t3ARpMXDBbTbapKccLVAnqUpgMY`(`f$0`, `f$1`, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`, composer, changed)
            }
        }
    }
}
