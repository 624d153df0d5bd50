/*
 * Publishes a finished PDF download to Compose state. It stores the thumbnail, entity, file, name
 * and page count, sets the flags to downloaded and not downloading, then shows a success status.
 */
package ir.telvevo

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.PdfFileEntity
import java.io.File
import kotlin.jvm.internal.Ref

internal fun pdfDownloadSuccess(
    newThumbnail: Ref.ObjectRef<*>,
    newPdfEntity: PdfFileEntity,
    file: File,
    fileName: String,
    pdfPageCount: Ref.IntRef,
    thumbnail: MutableState<Bitmap?>,
    pdfEntity: MutableState<PdfFileEntity?>,
    pdfFile: MutableState<File?>,
    isDownloaded: MutableState<Boolean>,
    isDownloading: MutableState<Boolean>,
    pdfName: MutableState<String>,
    pageCount: MutableState<Int>,
) {
    // The untyped ref is cast to a nullable Bitmap, so any other element type throws
    // ClassCastException.
    thumbnail.value = newThumbnail.element as Bitmap?
    pdfEntity.value = newPdfEntity
    pdfFile.value = file
    isDownloaded.value = true
    isDownloading.value = false
    pdfName.value = fileName
    pageCount.value = pdfPageCount.element
    ChatStatusBar.showTransient(tr("chat.e_pdf_downloaded", "فایل PDF با موفقیت دانلود شد"))
}
