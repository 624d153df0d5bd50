package ir.telvevo.whiteboard

import android.content.Context
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import java.io.File

/**
 * Writes [bytes] to a cache file and returns it together with the page count.
 */
internal suspend fun countPdfPages(
    context: Context,
    bytes: ByteArray
): Pair<File, Int> {
    // The file is returned, not deleted, so the caller owns it and can render pages from it later.
    val f = File.createTempFile("wb_pdf_", ".pdf", context.cacheDir).apply {
        writeBytes(bytes)
    }
    val pfd = ParcelFileDescriptor.open(f, ParcelFileDescriptor.MODE_READ_ONLY)
    val renderer = try {
        PdfRenderer(pfd)
    } catch (e: Throwable) {
        pfd.close()
        f.delete()
        throw e
    }
    val count = renderer.pageCount
    renderer.close()
    pfd.close()
    return f to count
}
