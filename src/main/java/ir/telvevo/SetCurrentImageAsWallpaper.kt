/*
 * Applies the shown image as wallpaper by the same route as saving: the rotated bitmap or a reload
 * from the model, a toast for success or failure, then the flag reset.
 */
package ir.telvevo

import android.content.Context
import android.graphics.Bitmap
import android.widget.Toast
import androidx.compose.runtime.MutableState

/**
 * Suspend function for setting the current image as the device wallpaper.
 */
internal suspend fun setCurrentImageAsWallpaper(
    ctx: Context,
    currentRotatedBitmap: Bitmap?,
    currentModel: Any,
    currentRotation: Int,
    settingWallpaper: MutableState<Boolean>,
) {
    val bmp = currentRotatedBitmap ?: loadBitmapFromModel(ctx, currentModel, currentRotation)
    val ok = bmp != null && applyAsWallpaper(ctx, bmp)
    Toast.makeText(
        ctx,
        if (ok) {
            tr("fullimg.wallpaper_set", "پس\u200cزمینه تنظیم شد")
        } else {
            tr("fullimg.wallpaper_failed", "تنظیم پس\u200cزمینه ناموفق بود")
        },
        Toast.LENGTH_SHORT
    ).show()
    // Reset after the toast on success and failure alike, ending the caller's busy state.
    settingWallpaper.value = false
}
