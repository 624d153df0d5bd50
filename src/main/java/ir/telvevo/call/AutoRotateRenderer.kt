package ir.telvevo.call

import android.content.Context
import android.util.AttributeSet
import org.webrtc.RendererCommon
import org.webrtc.SurfaceViewRenderer
import org.webrtc.VideoFrame

/**
 * A [SurfaceViewRenderer] that rotates landscape frames by 270° while the screen is in portrait
 * orientation, and switches the scaling type whenever that rotation state changes.
 */
class AutoRotateRenderer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SurfaceViewRenderer(context, attrs) {

    /**
     * Starts as null so the first frame always schedules a scaling update. It is volatile because
     * frames arrive off the UI thread, while the posted code runs on it.
     */
    @Volatile
    private var isCurrentlyRotated: Boolean? = null

    override fun onFrame(frame: VideoFrame) {
        val frameIsLandscape = frame.rotatedWidth > frame.rotatedHeight
        val screenIsPortrait = resources.configuration.orientation ==
                android.content.res.Configuration.ORIENTATION_PORTRAIT

        val shouldRotate = frameIsLandscape && screenIsPortrait

        // Only update scaling type when the rotation state changes
        if (isCurrentlyRotated != shouldRotate) {
            isCurrentlyRotated = shouldRotate
            post { applyScaling(shouldRotate, this) }
        }

        if (!shouldRotate) {
            super.onFrame(frame)
            return
        }

        // rotate the frame by 270° so it displays upright on portrait screen
        frame.buffer.retain()
        // The wrapper shares the buffer, so the retain above balances the release below and leaves
        // the caller's reference intact. For example, rotation 90 becomes 0 and rotation 0 becomes
        // 270.
        val rotatedFrame = VideoFrame(
            frame.buffer,
            (frame.rotation + 270) % 360,
            frame.timestampNs
        )
        try {
            super.onFrame(rotatedFrame)
        } finally {
            rotatedFrame.release()
        }
    }

    companion object {
        private fun applyScaling(rotated: Boolean, renderer: AutoRotateRenderer) {
            if (rotated) {
                renderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT)
            } else {
                renderer.setScalingType(
                    RendererCommon.ScalingType.SCALE_ASPECT_FILL,
                    RendererCommon.ScalingType.SCALE_ASPECT_FIT
                )
            }
        }
    }
}
