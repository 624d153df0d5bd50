/*
 * Publishes a PDF's previously saved thumbnail, its file and its database metadata into Compose
 * state holders and marks it as downloaded. PdfDownloadTask constructs it when a stored thumbnail
 * file exists and invokes it on the main thread.
 */
package ir.telvevo

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.PdfFileEntity
import java.io.File

class ApplyLoadedThumbnail(
    private val loadedThumbnail: Bitmap?,
    private val file: File,
    private val dbEntity: PdfFileEntity,
    private val thumbnail: MutableState<Any?>,
    private val pdfFile: MutableState<Any?>,
    private val isDownloaded: MutableState<Any?>,
    private val pdfName: MutableState<Any?>,
    private val pdfSize: MutableState<Any?>,
    private val pageCount: MutableState<Any?>
) {
    suspend operator fun invoke() {
        // This may be null when BitmapFactory could not decode the stored file, but every other
        // state is still set.
        thumbnail.value = loadedThumbnail
        pdfFile.value = file
        isDownloaded.value = true
        pdfName.value = dbEntity.fileName
        pdfSize.value = dbEntity.fileSize
        pageCount.value = dbEntity.pageCount
    }
}
