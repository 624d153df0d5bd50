/*
 * Publishes a downloaded image to three Compose states: its bitmap, its file and the downloaded
 * flag.
 */
package ir.telvevo

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import java.io.File

fun showDownloadedImage(
    thumbnail: MutableState<Bitmap?>,
    bitmap: Bitmap,
    imageFile: MutableState<File?>,
    found: File,
    isDownloaded: MutableState<Boolean>
) {
    thumbnail.value = bitmap
    imageFile.value = found
    isDownloaded.value = true
}
