package ir.telvevo

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.widget.Toast
import androidx.compose.runtime.MutableState

/**
 * Suspend function for copying the current image to the clipboard.
 */
internal suspend fun copyCurrentImage(
    ctx: Context,
    currentRotatedBitmap: Bitmap?,
    currentModel: Any,
    currentRotation: Int,
    copying: MutableState<Boolean>,
) {
    val bmp = currentRotatedBitmap ?: loadBitmapFromModel(ctx, currentModel, currentRotation)
    // A null bitmap short-circuits to failure without touching the clipboard.
    val ok = bmp != null && copyImageToClipboard(ctx, bmp)
    // Android 13 and later show their own clipboard confirmation, so a success toast there would
    // duplicate it.
    if (!ok || Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
        // On Android 13+ only a failed copy gets a toast.
        Toast.makeText(
            ctx,
            if (ok) {
                tr("fullimg.copied", "عکس کپی شد")
            } else {
                tr("fullimg.copy_failed", "کپی ناموفق بود")
            },
            Toast.LENGTH_SHORT
        ).show()
    }
    copying.value = false
}
