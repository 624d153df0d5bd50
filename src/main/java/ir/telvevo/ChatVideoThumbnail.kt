/*
 * Shows a video file's thumbnail in a black box with a play icon drawn over it. The bitmap comes
 * from videoThumbCache when an entry exists for the file's absolute path; otherwise it is loaded
 * on the IO dispatcher. Until a bitmap arrives, only a larger play icon is drawn.
 */
package ir.telvevo

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

@Composable
fun ChatVideoThumbnail(videoFile: File, modifier: Modifier = Modifier) {
    // produceState is keyed on videoFile, so a different file restarts the lookup and the bitmap
    // goes back to null until the new result is set.
    val bitmap by produceState<Bitmap?>(initialValue = null, videoFile) {
        val cached = videoThumbCache[videoFile.absolutePath]
        value = cached ?: withContext(Dispatchers.IO) {
            loadVideoThumbnail(videoFile)
        }
    }

    Box(modifier = modifier.background(Color.Black), contentAlignment = Alignment.Center) {
        // Copied into a local val so the null check can smart-cast, which the delegated property
        // does not allow.
        val bmp = bitmap
        if (bmp != null) {
            Image(
                bitmap = bmp.asImageBitmap(),
                contentDescription = "my video thumb",
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxSize()
            )
            // آیکن پلی روی بندانگشتی
            Box(Modifier.size(48.dp).clip(CircleShape)
                    .background(Color.Black.copy(alpha = 0.5f)),
                contentAlignment = Alignment.Center) {
                // A 28dp icon inside a 48dp circle leaves a translucent ring around it.
                Icon(Icons.Default.PlayArrow, null, tint = Color.White, modifier = Modifier.size(28.dp))
            }
        } else {
            // وقتی thumbnail هنوز آماده نیست
            Icon(Icons.Default.PlayArrow, null, tint = Color.White, modifier = Modifier.size(48.dp))
        }
    }
}
