/*
 * Saves the video to the gallery, shows the outcome in a short toast, then clears the saving flag.
 */
package ir.telvevo

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState

internal suspend fun saveVideoAndNotify(
    context: Context,
    videoUri: String,
    savingToGallery: MutableState<Boolean>,
) {
    // Progress updates are ignored
    val success = saveVideoToGallery(context, videoUri) { }
    Toast.makeText(
        context,
        tr(
            key = if (success) "video.saved_gallery" else "video.save_failed",
            default = if (success) "ویدیو در گالری ذخیره شد" else "ذخیره ناموفق بود",
        ),
        Toast.LENGTH_SHORT,
    ).show()
    // Reset after the toast whether the save succeeded or failed. An exception from the save would
    // skip it.
    savingToGallery.value = false
}
