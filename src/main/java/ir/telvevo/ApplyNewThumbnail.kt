/*
 * Publishes a freshly rendered first-page thumbnail, along with the PDF file and its database
 * metadata, into Compose state and flags the PDF as downloaded. PdfDownloadTask invokes it on the
 * main thread after saving that thumbnail.
 */
package ir.telvevo

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.PdfFileEntity
import java.io.File

class ApplyNewThumbnail(
    private val newThumbnail: Bitmap,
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
        // Unlike ApplyLoadedThumbnail, this bitmap is never null because it was just rendered.
        thumbnail.value = newThumbnail
        pdfFile.value = file
        isDownloaded.value = true
        pdfName.value = dbEntity.fileName
        pdfSize.value = dbEntity.fileSize
        pageCount.value = dbEntity.pageCount
    }
}
