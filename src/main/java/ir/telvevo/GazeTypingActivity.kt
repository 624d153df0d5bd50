package ir.telvevo

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import ir.telvevo.core.designsystem.theme.TelveVoTheme

/**
 * Eye-gaze / head-tracking typing surface. On selection the typed text
 * returns via RESULT_OK/EXTRA_TYPED_TEXT; cancelling returns RESULT_CANCELED.
 */
class GazeTypingActivity : ComponentActivity() {

    companion object {
        const val EXTRA_TYPED_TEXT = "typed_text"
    }

    /**
     * Built on first use with the application context, so the tracker keeps no reference to this
     * activity.
     */
    private val tracker by lazy { GazeCameraTracker(applicationContext) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            TelveVoTheme {
                GazeTypingScreen(
                    tracker = tracker,
                    onCommit = { text ->
                        setResult(RESULT_OK, Intent().putExtra(EXTRA_TYPED_TEXT, text))
                        finish()
                    },
                    onCancel = { setResult(RESULT_CANCELED); finish() },
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Suppress the global head-tracking service while this screen is in
        // front, so the two don't act on the same screen at once.
        HeadTrackingService.setSuppressed(this, true)
        tracker.refreshZoom()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stopped before suppression lifts so the service never resumes while the tracker runs.
        // Suppression ends only here, so it also covers time spent paused or stopped.
        tracker.stop()
        HeadTrackingService.setSuppressed(this, false)
    }
}
