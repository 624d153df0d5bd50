/*
 * Decodes a freshly downloaded cover, caches it by sha256 and posts it to Compose state; an
 * undecodable file changes nothing.
 */
package ir.telvevo

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.runtime.MutableState
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun channelHeroLargeLoadCover(
    target: File, image: ChatFileAttachment,
    full: MutableState<Bitmap?>
) {
    val bmp = try { BitmapFactory.decodeFile(target.absolutePath) } catch (e: Exception) { null }
    if (bmp != null) {
        channelCoverCache.put(image.sha256, bmp)
        // The caller runs this on IO, so the state write switches to Main.
        withContext(Dispatchers.Main) {
            channelHeroLargeApplyBitmap(bmp, full)
        }
    }
}
