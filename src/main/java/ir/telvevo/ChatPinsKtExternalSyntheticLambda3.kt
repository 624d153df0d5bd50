/*
 * Routes a stored modifier-or-list value, two Booleans and three more objects either to a
 * ChatPinsKt composable or to the Material 3 SwitchImpl, depending on classId. It also captures a
 * changed value of its own, which each branch passes on. In the switch branch, that value replaces
 * the incoming flags.
 */
package ir.telvevo

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchImpl
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

class ChatPinsKtExternalSyntheticLambda3(
    @JvmField val first: Any?,
    @JvmField val flag1: Boolean,
    @JvmField val flag2: Boolean,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val changed: Int,
    @JvmField val classId: Byte
) : Function2<Any?, Any?, Any?> {

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        when (classId.toInt()) {
            0 -> {
                val list = first as List<*>
                val function = second as Function1<*, *>
                val function1 = third as Function1<*, *>
                val function2 = fourth as Function0<*>
                val composer = composerArg as Composer
                val intValue = changedArg as Int
                // Both Booleans and the stored changed value go to the target along with the
                // incoming changed argument, so the target receives two separate flag integers.
                return ChatPinsKt.`$r8$lambda$MhPtS94nwJvhYw3wP8dtyNrCcTk`(list, flag1, flag2, function, function1,
                    function2, changed, composer, intValue)
            }
            else -> {
                val modifier = first as Modifier
                val colors = second as SwitchColors
                val source = third as InteractionSource
                val shape = fourth as Shape
                val composer = composerArg as Composer
                // The incoming changedArg is not used in this branch. The stored value has bit 0
                // set by the or 1 before updateChangedFlags adjusts it; for example, a captured 6
                // becomes 7 before adjustment.
                val changedFlags = updateChangedFlags(changed or 1)
                SwitchImpl(modifier, flag1, flag2, colors, source, shape, composer, changedFlags)
                // SwitchImpl returns nothing, so Unit is returned explicitly to fill the Any?
                // result.
                return Unit
            }
        }
    }
}
