/*
 * Packs the arguments of one of two callbacks into five shared fields and, when invoked with a
 * composer and changed flags, casts the fields back and calls the matching function. Each
 * constructor fixes `$r8$classId`, and invoke reads it to choose the branch, so f$2 to f$4 hold
 * different types depending on the id.
 */
package ir.telvevo

import android.content.SharedPreferences
import androidx.compose.material3.ScrimKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier

class `EditProfileActivityKt$$ExternalSyntheticLambda10` : Function2<Any?, Any?, Any?> {
    @JvmField val `$r8$classId`: Byte
    @JvmField val `f$0`: String
    @JvmField val `f$1`: Long
    @JvmField val `f$2`: Any
    @JvmField val `f$3`: Any
    @JvmField val `f$4`: Any

    /**
     * Id 0 stores a preferences object in f$2, a second string in f$3 and a state in f$4, and
     * invoke casts them back in those roles.
     */
    constructor(text: String, value: Long, preferences: SharedPreferences, secondText: String, state: MutableState<*>) {
        this.`$r8$classId` = 0
        this.`f$0` = text
        this.`f$1` = value
        this.`f$2` = preferences
        this.`f$3` = secondText
        this.`f$4` = state
    }

    /**
     * Id 1 reuses the same fields for a modifier in f$3 and two actions in f$2 and f$4, and flags
     * is not kept in any field.
     */
    constructor(text: String, modifier: Modifier, firstAction: Function0<*>, secondAction: Function0<*>, value: Long, flags: Int) {
        this.`$r8$classId` = 1
        this.`f$0` = text
        this.`f$3` = modifier
        this.`f$2` = firstAction
        this.`f$4` = secondAction
        this.`f$1` = value
    }

    override fun invoke(composer: Any?, changed: Any?): Any? {
        val third = `f$3`
        val second = `f$2`
        val fourth = `f$4`
        // Any id other than 0 takes the Scrim branch, which returns Unit instead of a callee
        // result.
        return when (`$r8$classId`.toInt()) {
            0 -> EditProfileActivityKt.`$r8$lambda$hVYWo50Ond7sypWQ105_WVzVtOc`(
                `f$0`, `f$1`, second as SharedPreferences, third as String, fourth as MutableState<*>,
                composer as Composer, changed as Int
            )
            else -> {
                // The changed argument is not used in this branch, and the flags passed are always
                // computed from 1.
                ScrimKt.Scrim_yrwZFoE(
                    `f$0`, third as Modifier, second as Function0<*>, fourth as Function0<*>, `f$1`,
                    composer as Composer, Updater.updateChangedFlags(1)
                )
                Unit
            }
        }
    }
}
