/*
 * Wraps one MutableState and, when invoked with one argument, casts that argument to the type the
 * chosen target expects. It then passes the argument and the state to one of thirty functions
 * picked by the stored id. The targets are spread over several files and take the state either
 * first or second, depending on the id. The target's result is returned unchanged.
 */
package ir.telvevo

import android.content.Context
import android.location.Location
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.input.TextFieldValue
import coil3.compose.AsyncImagePainter

// R8-compressed lambda entry point.
class `CallLogTabKt$$ExternalSyntheticLambda6`(
    @JvmField val `f$0`: MutableState<*>,
    @JvmField val `$r8$classId`: Byte
) : Function1<Any?, Any?> {
    /**
     * The argument arrives untyped, so the cast in each branch is the only check; an Int given to
     * an id that expects a String throws ClassCastException before its target runs.
     */
    override fun invoke(value: Any?): Any? {
        val mutableState = `f$0`
        return when (`$r8$classId`) {
            // Ids 0 and 9 both send a String with the state to CallLogTabKt, but to different
            // functions.
            0.toByte() -> {
                CallLogTabKt.`$r8$lambda$ToXpLHVcYFUFXPVrHufbtKIuqhk`(mutableState, value as String)
            }
            // Here the Int comes first and the state second; ids 5 and 27 share this reversed
            // order, so moving code between branches must keep it.
            1.toByte() -> {
                `ChannelInfoActivityKt$ChannelInfoScreen$coverLauncher$1$1$1`.`$r8$lambda$Zb_zwMiOCMTZOS2N9mWeppKVtYo`(value as Int, mutableState)
            }
            2.toByte() -> {
                `ChatActivityKt$AudioUrlPlayer$downloadFile$1$1$2$2`.`$r8$lambda$PSALe3B9ZkNUg1OHXlyjMa21qvE`(mutableState, value as Boolean)
            }
            3.toByte() -> {
                `ChatActivityKt$AudioUrlPlayer$downloadFile$1$4`.`$r8$lambda$UsjGrGYohB9arNmzI5vvFrK49mI`(mutableState, value as Boolean)
            }
            4.toByte() -> {
                ConversationsActivityKt.`$r8$lambda$dth_Dslxd2uUgl0FFCQw2T7EW0I`(mutableState, value as ChatFilter)
            }
            5.toByte() -> {
                `StoryViewerActivityKt$StoryViewerScreen$20$1$1$result$1`.`$r8$lambda$RBGdhidpx_Fovnw612_hQFwdNGs`(value as Int, mutableState)
            }
            6.toByte() -> {
                `UnifiedFullscreenImageKt$UnifiedFullscreenImage$1$3$1$2$1`.`$r8$lambda$8A1OI8_PFh4eplXqz8uAsFSN0xs`(mutableState, value as Offset)
            }
            7.toByte() -> {
                BackupRestoreActivityKt.`$r8$lambda$iYU6P4yFNbTpR_seE8mT73Mr61Y`(mutableState, value as String)
            }
            // Id 8 takes a DisposableEffectScope, unlike its neighbours, which take plain values.
            8.toByte() -> {
                BackupRestoreActivityKt.`$r8$lambda$HYe_Cb8MSFUgoHbNKgrlhllkG_Y`(mutableState, value as DisposableEffectScope)
            }
            9.toByte() -> {
                CallLogTabKt.`$r8$lambda$_mw5iygrxqmFNbAQotz9xpZMFqM`(mutableState, value as String)
            }
            10.toByte() -> {
                ChannelInfoActivityKt.`$r8$lambda$h5BRD_C8XVlMfuVFpBU47daJwGw`(mutableState, value as String)
            }
            11.toByte() -> {
                ChannelInfoActivityKt.`$r8$lambda$qEGqrrjUS8WbsgkIJ_fTwRPAmvs`(mutableState, value as String)
            }
            12.toByte() -> {
                ChannelSearchActivityKt.`$r8$lambda$RrAUoDld2GKkPF8nxzrnUfnfPTk`(mutableState, value as String)
            }
            13.toByte() -> {
                ChannelSettingsActivityKt.`$r8$lambda$dXaISqgZh6GUFXOyppfUtDl5Pos`(mutableState, value as String)
            }
            // Ids 13 to 15 all target ChannelSettingsActivityKt; 14 differs from its neighbours by
            // taking a TextFieldValue rather than a String.
            14.toByte() -> {
                ChannelSettingsActivityKt.`$r8$lambda$vAgjUmkH01iuRYW4UFzWe8wosbM`(mutableState, value as TextFieldValue)
            }
            15.toByte() -> {
                ChannelSettingsActivityKt.`$r8$lambda$_4Lp9E9Ge9YlWni98_laUI2o0uI`(mutableState, value as String)
            }
            16.toByte() -> {
                ChatActivityKt.`$r8$lambda$Q__zXOXc3gCF6v6MMMv67IkZpZQ`(mutableState, value as String)
            }
            17.toByte() -> {
                // Only the Success subtype of AsyncImagePainter.State is accepted; any other
                // painter state throws at the cast.
                ChatActivityKt.`$r8$lambda$9vZsc9W_UUwx2QW0WjGKck_g9dA`(mutableState, value as AsyncImagePainter.State.Success)
            }
            18.toByte() -> {
                ChatActivityKt.`$r8$lambda$8pbFPBuKPFGY9FP3gLh13vwAIhg`(mutableState, value as String)
            }
            19.toByte() -> {
                // The map is cast with star projections, so its keys and values are not
                // type-checked here.
                ChatActivityKt.`$r8$lambda$2n7S8qWwFfeRM7XzLgvsEYKw1eU`(mutableState, value as Map<*, *>)
            }
            20.toByte() -> {
                ChatActivityKt.`$r8$lambda$hqSOYQzeN8GzLdKGh4mXaSaWlLk`(mutableState, value as Boolean)
            }
            21.toByte() -> {
                ChatActivityKt.`$r8$lambda$XNX_H7bC0Cl4fedrLp0hK95dGxE`(mutableState, value as FocusState)
            }
            22.toByte() -> {
                // Ids 22 to 25 all take a Uri, and each goes to a different function.
                ChatActivityKt.`$r8$lambda$ovYqAvAH3391k5CRZN4UY58EAAo`(mutableState, value as Uri)
            }
            23.toByte() -> {
                ChatActivityKt.`$r8$lambda$Q1zTso5Kvjw6Oy66qYFbfx5nifM`(mutableState, value as Uri)
            }
            24.toByte() -> {
                ChatActivityKt.`$r8$lambda$3sDc_abjnCY9sXOkcUE5DE_oPu8`(mutableState, value as Uri)
            }
            25.toByte() -> {
                ChatActivityKt.`$r8$lambda$NL2hXTOKaURzs5tJuDwaTNxdxAU`(mutableState, value as Uri)
            }
            26.toByte() -> {
                ChatActivityKt.`$r8$lambda$jo87XFAl71Uh1bQgFS4xhoS6YtU`(mutableState, value as Location)
            }
            27.toByte() -> {
                // The Context goes first here, ahead of the state.
                ChatActivityKt.`$r8$lambda$8KG6vXdmSlk__IcRO3bePNuSuOM`(value as Context, mutableState)
            }
            28.toByte() -> {
                ChatActivityKt.`$r8$lambda$k_518cjwcLknljcCYiD77mVfZ98`(mutableState, value as TextLayoutResult)
            }
            else -> {
                // Id 29 and every id outside 0 to 28 reach this branch, which expects an
                // ActivityResult.
                ChatActivityKt.`$r8$lambda$ymY2780sXdmtvfuOphkTkhmop88`(mutableState, value as ActivityResult)
            }
        }
    }
}
