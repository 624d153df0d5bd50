/*
 * Dispatches by classId to a CallService action that takes a Long, or to pause and start handlers
 * for a camera EncoderImpl. The handlers switch on the encoder's state ordinal and track pause
 * spans in mActivePauseResumeTimeRanges. A pause appends a range left open at Long.MAX_VALUE, and
 * a resume closes the newest range at the resume time. A start also records mStartStopTimeRangeUs,
 * starts the MediaCodec and turns byte-buffer input back on.
 */
package ir.telvevo

import android.media.MediaCodec
import android.os.Bundle
import android.util.Range

import androidx.camera.camera2.internal.`Camera2CameraImpl$$ExternalSyntheticOutline0`
import androidx.camera.video.`Recorder$$ExternalSyntheticOutline1`
import androidx.camera.video.internal.compat.quirk.AudioEncoderIgnoresInputTimestampQuirk
import androidx.camera.video.internal.compat.quirk.DeviceQuirks
import androidx.camera.video.internal.compat.quirk.VideoEncoderSuspendDoesNotIncludeSuspendTimeQuirk
import androidx.camera.video.internal.encoder.EncoderImpl
import androidx.camera.video.internal.encoder.`EncoderImpl$ByteBufferInput`

import coil3.util.readableUs

import kotlin.jdk7.checkState

import okio.d
import okio.`Path$$ExternalSyntheticBUOutline0`

class CallServiceRunnable24(
    private val target: Any,
    private val value: Long,
    private val classId: Byte
) : Runnable {
    override fun run() {
        when (classId.toInt()) {
            // target must match classId, a CallService for 0 and an EncoderImpl otherwise, or the
            // cast throws ClassCastException.
            0 -> runActionWithLong(target as CallService, value)
            1 -> pauseEncoder(target as EncoderImpl, value)
            else -> startEncoder(target as EncoderImpl, value)
        }
    }

    private fun pauseEncoder(impl: EncoderImpl, timeUs: Long) {
        when (`Camera2CameraImpl$$ExternalSyntheticOutline0`.ordinal(impl.mState)) {
            0, 2, 3, 5, 7 -> {
            }
            1 -> {
                d(impl.mTag, "Pause on " + readableUs(timeUs))
                // The open upper bound Long.MAX_VALUE marks this pause as not yet resumed, and the
                // resume step looks for it.
                impl.mActivePauseResumeTimeRanges.addLast(Range.create(timeUs, Long.MAX_VALUE))
                impl.setState(3)
            }
            4 -> impl.setState(6)
            // Ordinals 6 and 8 pass an "Encoder is released" message on, and any other ordinal
            // passes a message that names the raw state.
            6, 8 -> `Path$$ExternalSyntheticBUOutline0`.m("Encoder is released")
            else -> `Path$$ExternalSyntheticBUOutline0`.m(
                "Unknown state: " + `Recorder$$ExternalSyntheticOutline1`.`stringValueOf$8`(impl.mState)
            )
        }
    }

    // Starts the encoder from the configured state, or resumes it after a pause.
    private fun startEncoder(impl: EncoderImpl, timeUs: Long) {
        when (`Camera2CameraImpl$$ExternalSyntheticOutline0`.ordinal(impl.mState)) {
            0 -> {
                impl.mLastDataStopTimestamp = null
                d(impl.mTag, "Start on " + readableUs(timeUs))
                try {
                    // When this flag is set, reset() runs before the codec is started again.
                    if (impl.mIsFlushedAfterEndOfStream) {
                        impl.reset()
                    }
                    // The start range stays open at Long.MAX_VALUE.
                    impl.mStartStopTimeRangeUs = Range.create(timeUs, Long.MAX_VALUE)
                    impl.mMediaCodec.start()
                } catch (e: MediaCodec.CodecException) {
                    impl.handleEncodeError(1, e.message, e)
                    // On a codec error the state is left unchanged, so the encoder stays at
                    // ordinal 0.
                    return
                }
                val encoderInput = impl.mEncoderInput
                if (encoderInput is `EncoderImpl$ByteBufferInput`) {
                    encoderInput.setActive(true)
                }
                impl.setState(2)
            }
            1, 4, 7 -> {
            }
            2 -> {
                impl.mLastDataStopTimestamp = null
                // The newest range must exist and still be open, and only a prior pause leaves it
                // that way.
                val range = impl.mActivePauseResumeTimeRanges.removeLast() as Range<Long>?
                checkState(
                    "There should be a \"pause\" before \"resume\"",
                    range != null && range.upper == Long.MAX_VALUE
                )
                val lower = range!!.lower
                // Example: with a pause at 1,000,000 µs and a resume at 3,500,000 µs, the range
                // becomes [1,000,000, 3,500,000] and the paused duration is 2,500,000 µs.
                impl.mActivePauseResumeTimeRanges.addLast(Range.create(lower, timeUs))
                d(
                    impl.mTag,
                    "Resume on " + readableUs(timeUs) + "\nPaused duration = " + readableUs(timeUs - lower)
                )
                // Video encoders turn input back on here only when
                // VideoEncoderSuspendDoesNotIncludeSuspendTimeQuirk is absent, and audio encoders
                // only when AudioEncoderIgnoresInputTimestampQuirk is absent.
                if ((impl.mIsVideoEncoder
                            || DeviceQuirks.sQuirks.get(AudioEncoderIgnoresInputTimestampQuirk::class.java) == null)
                    && (!impl.mIsVideoEncoder
                            || DeviceQuirks.sQuirks.get(VideoEncoderSuspendDoesNotIncludeSuspendTimeQuirk::class.java) == null)
                ) {
                    val bundle = Bundle()
                    // drop-input-frames is MediaCodec's suspend key, and 0 makes the codec accept
                    // input again.
                    bundle.putInt("drop-input-frames", 0)
                    impl.mMediaCodec.setParameters(bundle)
                    val encoderInput = impl.mEncoderInput
                    if (encoderInput is `EncoderImpl$ByteBufferInput`) {
                        encoderInput.setActive(true)
                    }
                }
                if (impl.mIsVideoEncoder) {
                    // A key frame lets the resumed video decode without any earlier frames.
                    impl.requestKeyFrameToMediaCodec()
                }
                impl.setState(2)
            }
            // Ordinals 3 and 5 both move to state code 5.
            3, 5 -> impl.setState(5)
            6, 8 -> `Path$$ExternalSyntheticBUOutline0`.m("Encoder is released")
            else -> `Path$$ExternalSyntheticBUOutline0`.m(
                "Unknown state: " + `Recorder$$ExternalSyntheticOutline1`.`stringValueOf$8`(impl.mState)
            )
        }
    }
}
