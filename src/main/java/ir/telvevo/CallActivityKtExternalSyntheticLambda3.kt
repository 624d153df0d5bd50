/*
 * Provides a two-argument function for Compose content. It casts its arguments to a Composer and
 * an Int, then forwards them with a captured list, function and mutable state to one of four
 * bodies chosen by a selector byte.
 */
package ir.telvevo

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

class CallActivityKtExternalSyntheticLambda3 : Function2<Any?, Any?, Any?> {
    @JvmField val `$r8$classId`: Byte
    @JvmField val `f$2`: MutableState<*>
    @JvmField val `f$0`: List<*>
    @JvmField val `f$1`: Function1<*, *>

    /**
     * Always uses selector 1, so instances built here run the GadgetSettingsScreen body.
     */
    constructor(mutableState: MutableState<*>, list: List<*>, function1: Function1<*, *>) {
        `$r8$classId` = 1
        `f$2` = mutableState
        `f$0` = list
        `f$1` = function1
    }

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        // Both casts happen before a branch is chosen, so every branch gets the same Composer and
        // Int, and a non-Int second argument throws.
        val composer = obj as Composer
        val intValue = obj2 as Int
        // The class id selects which captured lambda body runs
        return when (`$r8$classId`.toInt()) {
            0 -> `SantralPanelSheet$lambda$83$lambda$82`(`f$2`, `f$0`, `f$1`, composer, intValue)
            1 -> `GadgetSettingsScreen$lambda$23`(`f$2`, `f$0`, `f$1`, composer, intValue)
            2 -> `CountryCodeField$lambda$25$lambda$17$lambda$14$lambda$13$lambda$12`(`f$2`, `f$0`, `f$1`, composer, intValue)
            else -> `CountryCodeField$lambda$27$lambda$26`(`f$2`, `f$0`, `f$1`, composer, intValue)
        }
    }

    /**
     * Takes its arguments in a different order from the other constructor but fills the same
     * fields. Any selector above 2 runs the CountryCodeField$lambda$27 body.
     */
    constructor(list: List<*>, function1: Function1<*, *>, mutableState: MutableState<*>, i: Byte) {
        `$r8$classId` = i
        `f$0` = list
        `f$1` = function1
        `f$2` = mutableState
    }
}
