/*
 * Applies the result of an image download to Compose state. A decoded bitmap becomes the
 * thumbnail, and its file is recorded as downloaded. A null bitmap instead deletes the file and
 * reports a processing error. In both cases the downloading flag is cleared.
 */
package ir.telvevo

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import java.io.File

private fun downloadImageFinished(
    bitmap: Bitmap?,
    file: File,
    thumbnail: MutableState<Bitmap?>,
    imageFile: MutableState<File?>,
    isDownloaded: MutableState<Boolean>,
    isDownloading: MutableState<Boolean>,
) {
                            // A null bitmap means decoding failed, and only then are thumbnail,
                            // imageFile and isDownloaded left unchanged.
                            if (bitmap != null) {
                                thumbnail.value = bitmap
                                imageFile.value = file
                                isDownloaded.value = true
                                isDownloading.value = false
                                ChatStatusBar.showTransient(
                                    tr("chat.b_image_downloaded", "تصویر با موفقیت دانلود شد")
                                )
                            } else {
                                // The downloaded file could not be decoded, so it is discarded
                                file.delete()
                                isDownloading.value = false
                                ChatStatusBar.showTransient(
                                    tr("chat.b_image_process_error", "خطا در پردازش تصویر"),
                                    error = true
                                )
                            }
}
