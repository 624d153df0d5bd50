/*
 * Turns ExoPlayer events into changes to Compose states and player commands for fullscreen
 * playback. Only playback state changes and errors do any work. Buffering is tracked on every
 * state change. When playback ends, the constructor flags choose between three outcomes: restart
 * the same video, pause at its start with the controls shown, or stop and hand off through
 * onVideoEnded. The listener sends commands to the exoPlayer it was built with, not to the player
 * that raised the event, so it must be registered on that same player.
 */
package ir.telvevo

import android.util.Log
import androidx.compose.runtime.MutableState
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

class FullscreenVideoListener(
    private val isSingleVideo: Boolean,
    private val repeatAll: Boolean,
    private val autoAdvanceMode: VideoAutoAdvanceMode,
    private val exoPlayer: ExoPlayer,
    private val onVideoEnded: () -> Unit,
    private val enableLoop: Boolean,
    private val isBuffering: MutableState<Boolean>,
    private val isPlaying: MutableState<Boolean>,
    private val showControls: MutableState<Boolean>,
    private val videoUri: String,
    ) : Player.Listener {
    /**
     * Every callback except onPlaybackStateChanged and onPlayerError is empty. In particular,
     * isPlaying is never updated from onIsPlayingChanged, only in the ended branches below.
     */
    override fun onCues(cueGroup: CueGroup) {
    }

    override fun onAudioAttributesChanged(audioAttributes: AudioAttributes) {
    }

    override fun onAudioSessionIdChanged(audioSessionId: Int) {
    }

    override fun onAvailableCommandsChanged(available: Player.Commands) {
    }

    @Deprecated("Deprecated in Java")
    override fun onCues(cues: List<Cue>) {
    }

    override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {
    }

    override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {
    }

    override fun onEvents(player: Player, events: Player.Events) {
    }

    override fun onIsLoadingChanged(isLoading: Boolean) {
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
    }

    @Deprecated("Deprecated in Java")
    override fun onLoadingChanged(isLoading: Boolean) {
    }

    override fun onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs: Long) {
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
    }

    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
    }

    override fun onMetadata(metadata: Metadata) {
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        // Written before the switch on every state change, so it is true only in STATE_BUFFERING
        // and false for idle, ready and ended.
        isBuffering.value = playbackState == Player.STATE_BUFFERING
        when (playbackState) {
            Player.STATE_ENDED -> {
                when {
                    // The right half needs repeatAll to be false, so repeatAll can be true here
                    // only when isSingleVideo is true. Example: isSingleVideo false, repeatAll
                    // false, mode SINGLE enters this branch. isSingleVideo false with repeatAll
                    // true goes to the stop branch whatever the mode.
                    isSingleVideo || (!repeatAll && autoAdvanceMode == VideoAutoAdvanceMode.SINGLE) -> {
                        // Either flag makes it loop. With isSingleVideo true and repeatAll true,
                        // the video restarts even when enableLoop is false.
                        if (enableLoop || repeatAll) {
                            // Rewinds and then resumes. isPlaying is set by hand because this
                            // listener does not follow onIsPlayingChanged.
                            exoPlayer.seekTo(0L)
                            exoPlayer.setPlayWhenReady(true)
                            isPlaying.value = true
                            Log.d("LoopDebug", "Restarting single video")
                        } else {
                            // playWhenReady is cleared before the seek, so rewinding out of the
                            // ended state does not start playback again. The video rests paused at
                            // position zero with the controls visible.
                            isPlaying.value = false
                            showControls.value = true
                            exoPlayer.setPlayWhenReady(false)
                            exoPlayer.seekTo(0L)
                        }
                    }

                    else -> {
                        // isPlaying is cleared before the player stops, so it is already false
                        // when onVideoEnded runs.
                        isPlaying.value = false
                        exoPlayer.stop()
                        onVideoEnded()
                    }
                }
            }
        }
    }

    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {
    }

    override fun onPlayerError(error: PlaybackException) {
        Log.e("VideoDebug", "❌ ExoPlayer Error: ${error.message}")
        Log.e("VideoDebug", "❌ Error code: ${error.errorCode}")
        Log.e("VideoDebug", "❌ Cause: ${error.cause?.message}")
        Log.e("VideoDebug", "❌ Video URL was: $videoUri")
        // Clears buffering so a failure during loading does not leave it true. isPlaying and
        // showControls keep their values.
        isBuffering.value = false
    }

    override fun onPlayerErrorChanged(error: PlaybackException?) {
    }

    @Deprecated("Deprecated in Java")
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
    }

    override fun onPlaylistMetadataChanged(mediaMetadata: MediaMetadata) {
    }

    @Deprecated("Deprecated in Java")
    override fun onPositionDiscontinuity(reason: Int) {
    }

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int,
    ) {
    }

    override fun onRenderedFirstFrame() {
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
    }

    override fun onSeekBackIncrementChanged(seekBackIncrementMs: Long) {
    }

    override fun onSeekForwardIncrementChanged(seekForwardIncrementMs: Long) {
    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
    }

    override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {
    }

    override fun onSurfaceSizeChanged(width: Int, height: Int) {
    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
    }

    override fun onTrackSelectionParametersChanged(parameters: TrackSelectionParameters) {
    }

    override fun onTracksChanged(tracks: Tracks) {
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
    }

    override fun onVolumeChanged(volume: Float) {
    }
}
