package ir.telvevo

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import java.io.File

/** اطلاعات PDF دانلودشده — فایل، نام، حجم، تعداد صفحات و thumbnail در state ها */
internal fun loadPdfInfo(
    lf: File, fileName: String, pc: Int, thumb: Bitmap?,
    pdfFile: MutableState<Any?>, isDownloaded: MutableState<Any?>,
    url: String, pdfName: MutableState<Any?>, pdfSize: MutableState<Any?>,
    pageCount: MutableState<Any?>, thumbnail: MutableState<Any?>
) {
    pdfFile.value = lf; isDownloaded.value = true
    // A blank name falls back to the URL's last path segment, e.g. ".../docs/a.pdf" gives "a.pdf".
    pdfName.value = fileName.ifBlank{url.substringAfterLast("/")}
    pdfSize.value = lf.length(); pageCount.value = pc
    // A null thumbnail leaves the current thumbnail state unchanged.
    thumb?.let{thumbnail.value = it}
}
