package ir.telvevo

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import java.io.File
import kotlin.jvm.internal.Ref

/** اطلاعات PDF دانلودشده — فایل، نام، حجم، تعداد صفحات و thumbnail در state ها */
internal fun loadPdfInfo(
    lf: File, fileName: String, pc: Ref.IntRef, thumb: Ref.ObjectRef<Bitmap?>,
    pdfFile: MutableState<File?>, isDownloaded: MutableState<Boolean>,
    url: String, pdfName: MutableState<String>, pdfSize: MutableState<Long>,
    pageCount: MutableState<Int>, thumbnail: MutableState<Bitmap?>
) {
    setPdfFile(pdfFile,lf); setDownloaded(isDownloaded,true)
    // A blank name falls back to the URL's last path segment, e.g. ".../docs/a.pdf" gives "a.pdf".
    setPdfName(pdfName,fileName.ifBlank{url.substringAfterLast("/")})
    setPdfSize(pdfSize,lf.length()); setPageCount(pageCount,pc.element)
    // A null thumbnail leaves the current thumbnail state unchanged.
    thumb.element?.let{setThumbnail(thumbnail,it)}
}
