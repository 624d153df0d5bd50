/*
 * Feeds a shared ExoPlayer's events into the Compose state of the story viewer. Only
 * onPlaybackStateChanged and onPlayerError do any work, and every other Player.Listener callback
 * is an empty override. Setting imageLoaded is what releases storyProgressJob, which waits on that
 * flag before it starts its timer. When playback ends, the listener moves the same currentIndex
 * that storyProgressJob and StoryTapGestureHandler also move, or it calls onClose on the last
 * story.
 */
package ir.telvevo

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.media3.common.AudioAttributes
import androidx.media3.common.DeviceInfo
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.text.Cue
import androidx.media3.common.text.CueGroup
import androidx.media3.exoplayer.ExoPlayer

/** Story audio listener: records the duration once ready and advances to the next story when playback ends. */
@Suppress("NAME_SHADOWING", "UNUSED_PARAMETER", "UNUSED_ANONYMOUS_PARAMETER", "PropertyName")
private class StoryPlayerListener(
    private val sharedExoPlayer: ExoPlayer,
    private val editableStatuses: SnapshotStateList<StatusItem>,
    private val onClose: () -> Unit,
    private val videoDurationMs: MutableState<Long>,
    private val imageLoaded: MutableState<Boolean>,
    private val currentIndex: MutableState<Int>
) : Player.Listener {
    /**
     * Empty overrides like this one keep the listener limited to playback state and errors.
     */
    override fun onAudioAttributesChanged(audioAttributes: AudioAttributes) { }

    override fun onAudioSessionIdChanged(audioSessionId: Int) { }

    override fun onAvailableCommandsChanged(availableCommands: Player.Commands) { }

    override fun onCues(cueGroup: CueGroup) { }

    override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) { }

    override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) { }

    /**
     * Events are taken from the individual callbacks below, not from this batched one.
     */
    override fun onEvents(player: Player, events: Player.Events) { }

    override fun onIsLoadingChanged(isLoading: Boolean) { }

    override fun onIsPlayingChanged(isPlaying: Boolean) { }

    override fun onLoadingChanged(isLoading: Boolean) { }

    override fun onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs: Long) { }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) { }

    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) { }

    override fun onMetadata(metadata: Metadata) { }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) { }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) { }

    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            Player.STATE_READY -> {
                // The duration is read from the shared player when the state is handled, so it
                // belongs to whatever media is loaded at that moment.
                val realDur = sharedExoPlayer.duration
                // Media3 reports an unknown duration as a negative value, so only a positive one
                // is stored. It is stored only while videoDurationMs still holds 0, so the first
                // recorded duration is never overwritten.
                if (realDur > 0L && videoDurationMs.value == 0L) {
                    videoDurationMs.value = realDur
                }
                // This is set on every READY, even when the duration was unknown or was already
                // stored.
                imageLoaded.value = true
            }
            Player.STATE_ENDED -> {
                // For example, with 3 statuses, index 0 or 1 steps to 1 or 2, and index 2 closes
                // the viewer. An empty list gives size - 1 = -1, so it closes too.
                if (currentIndex.value < editableStatuses.size - 1) currentIndex.value++
                else onClose()
            }
            else -> { }
        }
    }

    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) { }

    override fun onPlayerError(error: PlaybackException) {
        // The error code and message are only logged, and the player is not retried or released
        // here.
        Log.e("StoryViewer", "audio ExoPlayer error: ${error.errorCode} - ${error.message}")
        // Let the progress timer start even when audio playback fails.
        imageLoaded.value = true
    }

    /**
     * Also fires with null when an error clears; imageLoaded is not reset here.
     */
    override fun onPlayerErrorChanged(error: PlaybackException?) { }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) { }

    override fun onPlaylistMetadataChanged(mediaMetadata: MediaMetadata) { }

    override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) { }

    override fun onPositionDiscontinuity(reason: Int) { }

    override fun onRenderedFirstFrame() { }

    override fun onRepeatModeChanged(repeatMode: Int) { }

    override fun onSeekBackIncrementChanged(seekBackIncrementMs: Long) { }

    override fun onSeekForwardIncrementChanged(seekForwardIncrementMs: Long) { }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) { }

    override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) { }

    override fun onSurfaceSizeChanged(width: Int, height: Int) { }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) { }

    override fun onTrackSelectionParametersChanged(parameters: TrackSelectionParameters) { }

    override fun onTracksChanged(tracks: Tracks) { }

    override fun onVideoSizeChanged(videoSize: VideoSize) { }

    override fun onVolumeChanged(volume: Float) { }

    /**
     * This list-based overload stays empty, as the CueGroup one does.
     */
    override fun onCues(cues: List<Cue>) { }
}
