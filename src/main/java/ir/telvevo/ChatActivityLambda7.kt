/*
 * Holds one captured object and, when invoked without arguments, casts it to the type its classId
 * target expects and returns that target's result. Ids 0 through 28 are matched explicitly, and
 * any other byte goes to NetworkMonitor.onCallback. If the id and the captured type disagree, a
 * ClassCastException is thrown at the cast.
 */
package ir.telvevo

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.MutableIntState
import androidx.navigation.NavHostController
import com.airbnb.lottie.compose.LottieAnimatable
import com.daasuu.mp4compose.composer.Mp4Composer

// classId selects which callback this instance forwards to.
class ChatActivityLambda7(
    val first: Any?,
    val classId: Byte,
) : Function0<Any?> {
    /**
     * Byte.toInt keeps the sign, so a negative id such as -1 falls through to the NetworkMonitor
     * branch.
     */
    override operator fun invoke(): Any? = when (classId.toInt()) {
        0 -> ChatActivityKt.lottieProgress(first as LottieAnimatable)
        1 -> ChatBottomBarLambda.onTextFieldAction(first as TextFieldState)
        2 -> StickerPickerPanelLambda.gridStateAction(first as LazyGridState)
        3 -> CompressVideoLambda.composerAction(first as Mp4Composer)
        4 -> StartChatUploadLambda.uploadAction(first as PendingChatUpload)
        5 -> StoryViewerScreenLambda.animatableAction(first as Animatable<*, *>)
        // For ids 6 through 22 and 26 through 28, the component itself is handed to its own
        // class's static onCallback.
        6 -> AboutUsActivity.onCallback(first as AboutUsActivity)
        7 -> ApkDownloadService.onCallback(first as ApkDownloadService)
        8 -> BrushAlarmActivity.onCallback(first as BrushAlarmActivity)
        9 -> ChannelInfoActivity.onCallback(first as ChannelInfoActivity)
        10 -> ChannelPreviewVideoActivity.onCallback(first as ChannelPreviewVideoActivity)
        11 -> ChannelSettingsActivity.onCallback(first as ChannelSettingsActivity)
        12 -> ClassInfoActivity.onCallback(first as ClassInfoActivity)
        13 -> ClassSettingsActivity.onCallback(first as ClassSettingsActivity)
        14 -> ContactDetailsActivity.onCallback(first as ContactDetailsActivity)
        15 -> ContactsActivity.onCallback(first as ContactsActivity)
        16 -> CreateBusinessActivity.onCallback(first as CreateBusinessActivity)
        17 -> CreateClassActivity.onCallback(first as CreateClassActivity)
        18 -> DialerActivity.onCallback(first as DialerActivity)
        19 -> DownloadActivity.onCallback(first as DownloadActivity)
        20 -> GroupInfoActivity.onCallback(first as GroupInfoActivity)
        21 -> GroupSettingsActivity.onCallback(first as GroupSettingsActivity)
        22 -> InAppCameraActivity.onCallback(first as InAppCameraActivity)
        // Ids 23 to 25 forward a state holder, a view model or a navigation controller instead of
        // a component.
        23 -> InAppCameraActivityKt.intStateAction(first as MutableIntState)
        24 -> LoginActivityKt.viewModelAction(first as LoginViewModel)
        25 -> LoginActivityKt.navControllerAction(first as NavHostController)
        26 -> MediaControlBridge.onCallback(first as MediaControlBridge)
        27 -> MediaPickerActivity.onCallback(first as MediaPickerActivity)
        28 -> MediaPreviewActivity.onCallback(first as MediaPreviewActivity)
        else -> NetworkMonitor.onCallback(first as NetworkMonitor)
    }
}
