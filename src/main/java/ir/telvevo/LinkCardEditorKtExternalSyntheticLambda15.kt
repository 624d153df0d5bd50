/*
 * Stores a string and a long at construction. When called with a Composer and an Int, it forwards
 * all four values unchanged to the function that the selector byte picks.
 */
package ir.telvevo

import androidx.compose.runtime.Composer

// Dispatches to one of several composable lambda bodies, selected by $r8$classId.
class `LinkCardEditorKt$$ExternalSyntheticLambda15` : Function2<Any?, Any?, Any?> {
    @JvmField
    val `$r8$classId`: Byte

    @JvmField
    val `f$0`: String

    @JvmField
    val `f$1`: Long

    constructor(s: String, l: Long, b: Byte) {
        `$r8$classId` = b
        `f$0` = s
        `f$1` = l
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val b = `$r8$classId`
        val composer = p1 as Composer
        val intValue = p2 as Int
        // Selector 0 reaches LinkCardEditorKt, 1 reaches the first ClassInfoActivityKt function,
        // and every other byte, negatives included, reaches the second. A p1 that is not a
        // Composer or a p2 that is not an Int throws ClassCastException.
        return when (b.toInt()) {
            0 -> LinkCardEditorKt.`$r8$lambda$BcLs32nkc42r3LiVHtLeTef_JZI`(`f$0`, `f$1`, composer, intValue)
            1 -> ClassInfoActivityKt.`$r8$lambda$P0HvU1z80gNtvzDgah6iD8TGTAI`(`f$0`, `f$1`, composer, intValue)
            else -> ClassInfoActivityKt.`$r8$lambda$_Zgq0kM04A6YCMiGjFX_bKFPAKM`(`f$0`, `f$1`, composer, intValue)
        }
    }
}
