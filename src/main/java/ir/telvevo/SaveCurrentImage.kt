/*
 * Saves the shown image to the gallery, reusing the rotated bitmap or reloading it from the model,
 * then toasts the result and clears the saving flag.
 */
package ir.telvevo

import android.content.Context
import android.graphics.Bitmap
import android.widget.Toast
import androidx.compose.runtime.MutableState

/**
 * Suspend function for saving the current image to the gallery.
 */
internal suspend fun saveCurrentImage(
    ctx: Context,
    currentRotatedBitmap: Bitmap?,
    currentModel: Any,
    currentRotation: Int,
    saving: MutableState<Boolean>,
) {
    val bmp = currentRotatedBitmap ?: loadBitmapFromModel(ctx, currentModel, currentRotation)
    // The && short-circuits, so a null bitmap counts as failure without attempting the save.
    val ok = bmp != null && saveImageToGallery(ctx, bmp)
    Toast.makeText(
        ctx,
        if (ok) {
            tr("fullimg.saved_gallery", "عکس در گالری ذخیره شد")
        } else {
            tr("fullimg.save_failed", "ذخیره ناموفق بود")
        },
        Toast.LENGTH_SHORT
    ).show()
    saving.value = false
}
