/*
 * Connects a shared ExoPlayer's events to the Compose state of a story viewer. When playback
 * becomes ready, it records the real duration once and marks the media as loaded. When playback
 * ends, it moves to the next story, or calls the close callback after the last one. Errors are
 * logged with the media URL and set both the error flag and the loaded flag. Every other callback
 * is overridden as a no-op.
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

/**
 * Holds only references to state that the caller owns. It writes currentIndex, videoDurationMs,
 * imageLoaded and videoError, and reads editableStatuses only for its size.
 */
class StoryViewerPlayerListener(
    private val sharedExoPlayer: ExoPlayer,
    private val editableStatuses: SnapshotStateList<*>,
    private val onClose: () -> Unit,
    private val videoDurationMs: MutableState<Long>,
    private val imageLoaded: MutableState<Boolean>,
    private val currentIndex: MutableState<Int>,
    private val mediaFullUrl: String,
    private val videoError: MutableState<Boolean>
) : Player.Listener {

    /**
     * Only READY and ENDED are handled, so IDLE and BUFFERING pass through the when without
     * effect.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            Player.STATE_READY -> {
                val realDuration = sharedExoPlayer.duration
                // ExoPlayer reports an unknown duration as a negative constant, which the > 0
                // check skips. The == 0L check means only the first known duration is stored, so a
                // later READY after buffering or seeking does not overwrite it.
                if (realDuration > 0 && videoDurationMs.value == 0L) {
                    videoDurationMs.value = realDuration
                }
                // Set on every READY, even when the duration was already recorded.
                imageLoaded.value = true
            }
            // With three stories, indexes 0 and 1 advance; at index 2 the check 2 < 2 fails and
            // onClose runs. An empty list gives size - 1 = -1, so onClose is called straight away.
            Player.STATE_ENDED -> {
                // Advance to the next story, or close after the last one
                if (currentIndex.value < editableStatuses.size - 1) currentIndex.value += 1
                else onClose()
            }
        }
    }

    /**
     * Sets imageLoaded as well as videoError, so the loaded flag becomes true even when READY
     * never arrives for this media.
     */
    override fun onPlayerError(error: PlaybackException) {
        Log.e("StoryViewer", "ExoPlayer error: ${error.errorCode} - ${error.message}, url=$mediaFullUrl")
        videoError.value = true
        imageLoaded.value = true
    }

    /**
     * The remaining overrides do nothing, so only playback state changes and errors touch the
     * viewer's state.
     */
    override fun onVideoSizeChanged(videoSize: VideoSize) {}
    override fun onAudioSessionIdChanged(audioSessionId: Int) {}
    override fun onPositionDiscontinuity(reason: Int) {}
    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {}
    override fun onTimelineChanged(timeline: Timeline, reason: Int) {}
    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {}
    override fun onPlaylistMetadataChanged(playlistMetadata: MediaMetadata) {}
    override fun onIsLoadingChanged(isLoading: Boolean) {}
    override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {}
    override fun onTrackSelectionParametersChanged(parameters: TrackSelectionParameters) {}
    override fun onAudioAttributesChanged(audioAttributes: AudioAttributes) {}
    override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {}
    override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {}
    override fun onPlayerErrorChanged(error: PlaybackException?) {}
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {}
    override fun onTracksChanged(tracks: Tracks) {}
    override fun onVolumeChanged(volume: Float) {}
    override fun onCues(cues: List<Cue>) {}
    override fun onIsPlayingChanged(isPlaying: Boolean) {}
    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {}
    override fun onSurfaceSizeChanged(width: Int, height: Int) {}
    override fun onEvents(player: Player, events: Player.Events) {}
    override fun onCues(cueGroup: CueGroup) {}
    override fun onMetadata(metadata: Metadata) {}
    override fun onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs: Long) {}
    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {}
    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {}
    override fun onRenderedFirstFrame() {}
    override fun onRepeatModeChanged(repeatMode: Int) {}
    override fun onSeekBackIncrementChanged(seekBackIncrementMs: Long) {}
    override fun onSeekForwardIncrementChanged(seekForwardIncrementMs: Long) {}
    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}
    override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {}
    override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {}
    override fun onLoadingChanged(isLoading: Boolean) {}
}
