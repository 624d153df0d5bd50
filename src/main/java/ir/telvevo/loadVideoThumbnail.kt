/*
 * Builds a video thumbnail and caches successful results under the file's absolute path. Android Q
 * and later request a 400x400 size; older versions use MINI_KIND.
 */
package ir.telvevo

import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.os.Build
import android.provider.MediaStore
import android.util.Size
import java.io.File

/** Creates a video thumbnail bitmap and stores it in the video thumbnail cache. */
fun loadVideoThumbnail(videoFile: File): Bitmap? {
    val bmp = try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            ThumbnailUtils.createVideoThumbnail(videoFile, Size(400, 400), null)
        else ThumbnailUtils.createVideoThumbnail(
            videoFile.absolutePath, MediaStore.Images.Thumbnails.MINI_KIND,
        )
    } catch (_: Exception) {
        // On failure it returns null and caches nothing, so a later call tries again.
        null
    }
    if (bmp != null) videoThumbCache.put(videoFile.absolutePath, bmp)
    return bmp
}
