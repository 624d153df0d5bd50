/*
 * Captures the arguments of one settings row, then on invoke forwards them unchanged, together
 * with the composer and changedArg, to one of four item functions picked by `$r8$classId`.
 */
package ir.telvevo

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

// Settings-item lambdas of several screens merged into one class; `$r8$classId` selects the screen.
class ClassSettingsActivityKtExternalSyntheticLambda14(
    icon: ImageVector?,
    title: String?,
    subtitle: String?,
    color: Color?,
    onClick: Function0<Unit>?,
    changed: Int,
    defaultFlags: Int,
    classId: Byte
) : Function2<Any?, Any?, Any?> {
    @JvmField val `$r8$classId`: Byte = classId
    @JvmField val `f$0`: ImageVector? = icon
    @JvmField val `f$1`: String? = title
    @JvmField val `f$2`: String? = subtitle
    @JvmField val `f$3`: Color? = color
    @JvmField val `f$4`: Function0<Unit>? = onClick
    /**
     * Two separate ints are kept: `f$5` is passed ahead of `f$6`, and both come before the
     * composer and changedArg that invoke receives.
     */
    @JvmField val `f$5`: Int = changed
    @JvmField val `f$6`: Int = defaultFlags

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        // Selectors 0 to 2 map to the class, channel and group variants; every other value falls
        // through to santralSettingsItemLambda.
        return when (`$r8$classId`.toInt()) {
            0 -> classSettingsItemLambda(`f$0`, `f$1`, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`, composerArg as Composer, changedArg as Int)
            1 -> channelSettingsItemLambda(`f$0`, `f$1`, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`, composerArg as Composer, changedArg as Int)
            2 -> groupSettingsItemLambda(`f$0`, `f$1`, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`, composerArg as Composer, changedArg as Int)
            else -> santralSettingsItemLambda(`f$0`, `f$1`, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`, composerArg as Composer, changedArg as Int)
        }
    }
}
