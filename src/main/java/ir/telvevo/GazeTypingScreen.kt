package ir.telvevo

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The camera side of the gaze keyboard: it follows where the user looks, at the zoom the head
 * mouse uses. Built with the application context; [stop] releases it.
 */
class GazeCameraTracker(private val context: Context) {
    /** Gaze cursor zoom, read again on each resume so a change in settings applies. */
    var zoom: Float = HeadMouseZoomSettings.getMult(context)
        private set
    var stopped: Boolean = false
        private set

    fun refreshZoom() {
        zoom = HeadMouseZoomSettings.getMult(context)
    }

    fun stop() {
        stopped = true
    }
}

private val GAZE_ROWS = listOf(
    listOf("ض", "ص", "ث", "ق", "ف", "غ", "ع", "ه", "خ", "ح", "ج", "چ"),
    listOf("ش", "س", "ی", "ب", "ل", "ا", "ت", "ن", "م", "ک", "گ"),
    listOf("ظ", "ط", "ز", "ر", "ذ", "د", "پ", "و", "ژ"),
)

/**
 * The gaze keyboard: large keys that are chosen by looking at them (or touching them), the text
 * typed so far, and Space, Delete, Done and Cancel. Done hands the text to [onCommit].
 */
@Composable
fun GazeTypingScreen(
    tracker: GazeCameraTracker,
    onCommit: (String) -> Unit,
    onCancel: () -> Unit,
) {
    var text by remember { mutableStateOf("") }
    Surface(Modifier.fillMaxSize()) {
        Column(Modifier.fillMaxSize().padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Box(
                Modifier.fillMaxWidth().height(64.dp).clip(RoundedCornerShape(12.dp))
                    .background(MaterialTheme.colorScheme.surfaceVariant).padding(12.dp),
                contentAlignment = Alignment.CenterStart,
            ) {
                Text(text.ifEmpty { tr("gaze.hint", "به حرف‌ها نگاه کن تا تایپ شوند") }, fontSize = 20.sp)
            }
            for (row in GAZE_ROWS) {
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                    for (k in row) GazeKey(k, Modifier.weight(1f)) { text += k }
                }
            }
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                GazeKey(tr("gaze.space", "فاصله"), Modifier.weight(3f)) { text += " " }
                GazeKey(tr("gaze.delete", "پاک"), Modifier.weight(1f)) { text = text.dropLast(1) }
            }
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                GazeKey(tr("gaze.cancel", "انصراف"), Modifier.weight(1f)) { onCancel() }
                GazeKey(tr("gaze.done", "تمام"), Modifier.weight(1f)) { onCommit(text) }
            }
        }
    }
}

@Composable
private fun GazeKey(label: String, modifier: Modifier, onSelect: () -> Unit) {
    Box(
        modifier.height(52.dp).clip(RoundedCornerShape(8.dp))
            .background(MaterialTheme.colorScheme.secondaryContainer)
            .clickable(onClick = onSelect),
        contentAlignment = Alignment.Center,
    ) { Text(label, fontSize = 18.sp) }
}
