/*
 * Builds a two-argument function in one of two shapes, chosen by the constructor. One shape holds
 * three strings plus a Long, a Boolean and an Int for a ChatActivityKt function. The other holds
 * an interaction source, a modifier and slider colors in the same slots, and draws them through
 * the Material3 slider Thumb. The first three slots are typed Any? so both shapes can share them,
 * and invoke casts them back according to the selector.
 */
package ir.telvevo

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.SliderColors
import androidx.compose.material3.SliderKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier

class `ChatActivityKt$$ExternalSyntheticLambda154` : Function2<Any?, Any?, Any?> {
    @JvmField
    val `$r8$classId`: Byte
    @JvmField
    val `f$0`: Any?
    @JvmField
    val `f$1`: Any?
    @JvmField
    val `f$2`: Any?
    @JvmField
    val `f$3`: Long
    @JvmField
    val `f$4`: Boolean
    @JvmField
    val `f$5`: Int

    /**
     * Selector 0 marks the string shape, whose Long, Boolean and Int are forwarded unchanged after
     * the three strings.
     */
    constructor(firstText: String?, secondText: String?, thirdText: String?, number: Long, flag: Boolean, changed: Int) {
        `$r8$classId` = 0
        `f$0` = firstText
        `f$1` = secondText
        `f$2` = thirdText
        `f$3` = number
        `f$4` = flag
        `f$5` = changed
    }

    /**
     * The enabled flag and size fill the same Boolean and Long slots the string shape uses, so
     * invoke reads both shapes the same way.
     */
    constructor(source: MutableInteractionSource?, modifier: Modifier?, colors: SliderColors?, enabled: Boolean, size: Long, changed: Int) {
        `$r8$classId` = 1
        `f$0` = source
        `f$1` = modifier
        `f$2` = colors
        `f$4` = enabled
        `f$3` = size
        `f$5` = changed
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val classId = `$r8$classId`
        val third = `f$2`
        val second = `f$1`
        val first = `f$0`
        when (classId.toInt()) {
            0 -> return ChatActivityKt.`$r8$lambda$LRc24HAA8G8nFF4rRnldITyjZuA`(first as String?, second as String?, third as String?, `f$3`, `f$4`, `f$5`, p1 as Composer?, p2 as Int)
            else -> {
                // This branch ignores p2 and ORs the stored changed value with 1 before
                // Updater.updateChangedFlags, so a stored 4 goes in as 5.
                val source = first as MutableInteractionSource?
                val modifier = second as Modifier?
                val colors = third as SliderColors?
                val composer = p1 as Composer?
                SliderKt.`Thumb_9LiSoMs`(source, modifier, colors, `f$4`, `f$3`, composer, Updater.updateChangedFlags(`f$5` or 1))
                // Thumb's result is not returned; this branch always yields Unit.
                return Unit
            }
        }
    }
}
