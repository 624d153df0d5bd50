/*
 * Wraps one captured MutableState in a one-argument function whose target is chosen by classId.
 * This lets text changes, focus and layout events, permission results and image load outcomes
 * share one class. Each call casts the argument to the type its branch expects and returns
 * whatever the chosen top-level function returns. Because the state is stored untyped, the state's
 * contents must suit the handler that the classId given at construction selects.
 */
package ir.telvevo

import android.widget.VideoView

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.text.TextLayoutResult

import coil3.compose.AsyncImagePainter.State.Error
import coil3.compose.AsyncImagePainter.State.Success

/** Dispatches to one of several lambdas over a single state, selected by [classId]. */
public class StatusTabKtExternalSyntheticLambda57(@JvmField val state: MutableState<*>, @JvmField val classId: Byte) : Function1<Any?, Any?> {
    public override fun invoke(p: Any?): Any? {
        when (this.classId.toInt()) {
            0 -> {
                return StatusTabKt.onStatusCaptionChanged(this.state, p as String)
            }
            1 -> {
                return SantralWorkHoursKt.onWorkHoursTextChanged(this.state, p as String)
            }
            2 -> {
                // Branch 2 takes a Map rather than a String, so any other argument throws
                // ClassCastException here.
                return SettingsActivityKt.onPermissionsResult(this.state, p as Map<*, *>)
            }
            3 -> {
                return ShareReceiverActivityKt.onShareSearchChanged(this.state, p as String)
            }
            4 -> {
                return ShareReceiverActivityKt.onShareCaptionChanged(this.state, p as String)
            }
            5 -> {
                return SharedMediaKt.onSharedMediaQueryChanged(this.state, p as String)
            }
            6 -> {
                return SharedMediaKt.onSharedMediaFilterChanged(this.state, p as String)
            }
            7 -> {
                return SharedMediaKt.onSharedMediaSelectionChanged(this.state, p as String)
            }
            8 -> {
                return StatusTabKt.onStatusVideoViewCreated(this.state, p as VideoView)
            }
            9 -> {
                // Returns the handler's result directly, which a DisposableEffect caller needs as
                // its dispose result.
                return StatusTabKt.statusVideoDisposableEffect(this.state, p as DisposableEffectScope)
            }
            10 -> {
                return StoryViewerActivityKt.onStoryReplyFocusChanged(this.state, p as FocusState)
            }
            11 -> {
                return StoryViewerActivityKt.onStoryReplyTextChanged(this.state, p as String)
            }
            12 -> {
                // Branches 12 and 13 send Coil's success and error states to separate handlers
                // over the same captured state.
                return StoryViewerActivityKt.onStoryImageSuccess(this.state, p as Success)
            }
            13 -> {
                return StoryViewerActivityKt.onStoryImageError(this.state, p as Error)
            }
            14 -> {
                // Branches 14 and 15 receive the text layout result after layout, not a user edit.
                return UserInfoActivityKt.onUserInfoBioLayout(this.state, p as TextLayoutResult)
            }
            15 -> {
                return UserProfileActivityKt.onUserProfileBioLayout(this.state, p as TextLayoutResult)
            }
            16 -> {
                return UserSelectionActivityKt.onUserSelectionQueryChanged(this.state, p as String)
            }
            17 -> {
                return UserSelectionActivityKt.onUserSelectionNameChanged(this.state, p as String)
            }
            18 -> {
                return UserSelectionActivityKt.onUserSelectionPhoneChanged(this.state, p as String)
            }
            else -> {
                // Any classId outside 0 to 18 lands here and treats the argument as a String.
                return UserSelectionActivityKt.onUserSelectionNoteChanged(this.state, p as String)
            }
        }
    }
}
