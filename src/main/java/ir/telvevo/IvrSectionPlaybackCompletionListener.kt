/*
 * Adapts one MediaPlayer completion callback to two handlers: with classId 0 the untyped fields
 * are cast to player and flag states, otherwise to two no-argument callbacks, and passed along
 * with the finished player.
 */
package ir.telvevo

import android.media.MediaPlayer
import androidx.compose.runtime.MutableState

/** Playback completion handler; [classId] selects which screen's handler runs. */
class IvrSectionPlaybackCompletionListener(val first: Any?, val second: Any?, val classId: Byte) : MediaPlayer.OnCompletionListener {

override fun onCompletion(mp: MediaPlayer) = when (classId.toInt()) {
    0 -> SantralTrunkDropdownSectionLambda(first as MutableState<MediaPlayer?>, second as MutableState<Boolean>, mp)
    else -> ChatActivityKt.viewOnceAudioBubbleCompletion(first as () -> Unit, second as () -> Unit, mp)
}}
