/*
 * Captures two MutableState values and a selector. As a one-argument function, it casts its single
 * argument to the type the chosen target expects and forwards it along with both states. Thirty
 * targets across many activity files are reachable, with argument types as varied as Boolean,
 * Float, Offset, IntSize, String, File, LazyListScope, MapView and LatLng. The selector and the
 * argument type must therefore match, because a mismatch throws at the cast before any target
 * runs. The target's result is returned unchanged.
 */
package ir.telvevo

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize

import java.io.File

import org.osmdroid.views.MapView

class `ChatActivityKt$$ExternalSyntheticLambda151`(
    firstState: MutableState<*>?,
    secondState: MutableState<*>?,
    classId: Byte
) : Function1<Any?, Any?> {
    /**
     * Fixed at construction. Values 0 to 28 select listed branches, and any other byte goes to the
     * PrivacyActivityKt function in the else branch.
     */
    @JvmField
    val `$r8$classId`: Byte = classId
    @JvmField
    val `f$0`: MutableState<*>? = firstState
    @JvmField
    val `f$1`: MutableState<*>? = secondState

    /**
     * For example, selector 8 with 0.5f calls a ChatActivityKt function with both states and 0.5f,
     * while a Boolean passed there would fail the Float cast.
     */
    override fun invoke(p1: Any?): Any? {
        return when (`$r8$classId`.toInt()) {
            // Boolean and Float casts are non-null, so a null argument fails on those branches.
            // The nullable casts, such as Offset? or String?, accept null and pass it on.
            0 -> ChatActivityKt.`$r8$lambda$JwfRPElp1D57QUuDGW6tkKu0cNQ`(`f$0`, `f$1`, p1 as Boolean)
            1 -> `CallActivityKt$CallScreen$8$8$1`.`$r8$lambda$0YPoyUk4PszYSzk7yuFSVLOaTpI`(`f$0`, `f$1`, p1 as Offset?)
            2 -> `ChatActivityKt$AudioUrlPlayer$downloadFile$1$1$2$2`.`$r8$lambda$ISECwH654IoluqAV7wJKNKp3gQE`(`f$0`, `f$1`, p1 as Float)
            3 -> `ChatActivityKt$AudioUrlPlayer$downloadFile$1$4`.`$r8$lambda$n0hkQ5vyJb8R5gaKoYyGOe5Q2NI`(`f$0`, `f$1`, p1 as Float)
            4 -> `StoryViewerActivityKt$StoryViewerScreen$19$1`.`$r8$lambda$VR27tvv1EkWP7irk9mwGUiRnupI`(`f$0`, `f$1`, p1 as Offset?)
            5 -> BackupRestoreActivityKt.`$r8$lambda$ZPqpmU4DVSruBSRugEk7H9XZh2k`(`f$0`, `f$1`, p1 as String?)
            6 -> BackupRestoreActivityKt.`$r8$lambda$cwWttrYeWxkXnwgTfTYEJ6UYx60`(`f$0`, `f$1`, p1 as String?)
            7 -> BlockedUsersActivityKt.`$r8$lambda$_ZmlrDqiQANWC7p2wnk9hPbL5VI`(`f$0`, `f$1`, p1 as LazyListScope?)
            8 -> ChatActivityKt.`$r8$lambda$tYwvUXrHP9_irsRyKc_zCFtGdI0`(`f$0`, `f$1`, p1 as Float)
            9 -> ChatActivityKt.`$r8$lambda$li9ftVVJ2PUB2DQRxkS0pxkYNUY`(`f$0`, `f$1`, p1 as IntSize?)
            10 -> ChatActivityKt.`$r8$lambda$R1IkhZnOf_XIpw0Xdboq_1hKqJ8`(`f$0`, `f$1`, p1 as Density?)
            // Selectors 11 and 12 order their arguments differently from the rest: the possibly
            // null Int comes first, ahead of both states.
            11 -> ChatActivityKt.`$r8$lambda$h8eSK17XesIrZYJrPAPVvWABklE`(p1 as Int?, `f$0`, `f$1`)
            12 -> ChatActivityKt.`$r8$lambda$5ENEkNKssqACM3A0nQ7lorZQ5x8`(p1 as Int?, `f$0`, `f$1`)
            13 -> ChatActivityKt.`$r8$lambda$_ZrMqw_vfjVRcj8NkKMgMdh61wY`(`f$0`, `f$1`, p1 as TextLayoutResult?)
            14 -> ChatActivityKt.`$r8$lambda$aEZy7ub8zwL_LWnB_YFzqHpKC1Y`(`f$0`, `f$1`, p1 as DisposableEffectScope?)
            15 -> ChatActivityKt.`$r8$lambda$fWMW_VcHmBKpKyTdoIoOTX9JkDI`(`f$0`, `f$1`, p1 as MapView?)
            16 -> CreateBusinessActivityKt.`$r8$lambda$Ei7THdG81fVqY2gufpqi8UVGbWk`(`f$0`, `f$1`, p1 as Boolean)
            17 -> CreateBusinessActivityKt.`$r8$lambda$t5u2N_hkGgm8QlevX5wUAKBrkoU`(`f$0`, `f$1`, p1 as LatLng?)
            18 -> CreateBusinessActivityKt.`$r8$lambda$ZDOXw82pYLs74S56D6i7e6Q46FQ`(`f$0`, `f$1`, p1 as Boolean)
            19 -> CreateGroupActivityKt.`$r8$lambda$yHuww1SvxpPBTFnUIe9nM10q3XA`(`f$0`, `f$1`, p1 as Boolean)
            20 -> CreateGroupActivityKt.`$r8$lambda$C9YgRaKOICptXswJqhTukdQL0ew`(`f$0`, `f$1`, p1 as LazyListScope?)
            21 -> CreateSantralActivityKt.`$r8$lambda$F_tbXUQ7gfGweiZ8Jl2QztJGegw`(`f$0`, `f$1`, p1 as LazyListScope?)
            22 -> FullscreenVideoActivityKt.`$r8$lambda$69ylwi_Xm8QZMVXwy1htC9Vr1JI`(`f$0`, `f$1`, p1 as Float)
            // The argument is cast to a Map with no checked key or value types, so entries reach
            // the target as they are.
            23 -> InAppCameraActivityKt.`$r8$lambda$mIumUaeGMKnQAZxBGyWQY5Y_EoI`(`f$0`, `f$1`, p1 as Map<*, *>?)
            24 -> InAppCameraActivityKt.`$r8$lambda$09Z0KW2c7yKoOMSEo6iNLkPXcTo`(`f$0`, `f$1`, p1 as File?)
            25 -> InAppCameraActivityKt.`$r8$lambda$vyKSg8Tx_8SoPR82ZRETF2Ity2c`(`f$0`, `f$1`, p1 as File?)
            26 -> LoginActivityKt.`$r8$lambda$rz1XgL0jo5EBHKLmQkT18C4yEEI`(`f$0`, `f$1`, p1 as String?)
            27 -> MiniAppsExploreKt.`$r8$lambda$5zHpFaqzClUM4GO_J_WFS1LZO8k`(`f$0`, `f$1`, p1 as String?)
            28 -> PrivacyActivityKt.`$r8$lambda$9a6AnU0M8mIbuNL8kOqRWxIwHIU`(`f$0`, `f$1`, p1 as String?)
            else -> PrivacyActivityKt.`$r8$lambda$o88xlgJCDg8mbay_xLiz3j5Q1Qw`(`f$0`, `f$1`, p1 as String?)
        }
    }
}
