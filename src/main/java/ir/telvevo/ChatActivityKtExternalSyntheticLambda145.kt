/*
 * Holds an Int and a MutableState. When invoked with a Composer and an Int, it passes all four
 * values to a ChatActivityKt function or a ChannelSearchActivityKt function, depending on which
 * constructor built it.
 */
package ir.telvevo

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

class `ChatActivityKt$$ExternalSyntheticLambda145` : Function2<Any?, Any?, Any?> {
    @JvmField
    val `$r8$classId`: Byte
    @JvmField
    val `f$0`: Int
    @JvmField
    val `f$1`: MutableState<*>?

    constructor(value: Int, state: MutableState<*>?) {
        // The order of the constructor arguments, not their types, sets the selector: (Int, state)
        // gives 0 and the ChatActivityKt target.
        `$r8$classId` = 0
        `f$0` = value
        `f$1` = state
    }

    constructor(state: MutableState<*>?, value: Int) {
        // (state, Int) gives 1, so invoke takes the else branch to ChannelSearchActivityKt.
        `$r8$classId` = 1
        `f$1` = state
        `f$0` = value
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val classId = `$r8$classId`
        return when (classId.toInt()) {
            0 -> ChatActivityKt.`$r8$lambda$ugj9uX8nnqAZa_t3lnGRs8_kVA8`(`f$0`, `f$1`, p1 as Composer?, p2 as Int)
            else -> ChannelSearchActivityKt.`$r8$lambda$pNW_BLlioSSvyZTNUztkMjb1lSg`(`f$0`, `f$1`, p1 as Composer?, p2 as Int)
        }
    }
}
