/*
 * Opens a PDF file read-only with the platform PdfRenderer and returns a metadata record. The
 * renderer exposes no document metadata, so every field of the result is null whether opening
 * succeeds or fails.
 */
package ir.telvevo

import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.util.Log

import java.io.File

class PdfDocumentParser(private val file: File) {
    fun extractMetadata(): PdfMetadata {
        return try {
            // The use blocks close both the file descriptor and the renderer, even when the
            // renderer's constructor throws.
            ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY).use { fd ->
                PdfRenderer(fd).use { renderer ->
                    // PdfRenderer doesn't expose document metadata,
                    // so every field is left empty
                    PdfMetadata(
                        title = null,
                        author = null,
                        creationDate = null,
                        modificationDate = null,
                        keywords = null
                    )
                }
            }
        } catch (e: Exception) {
            // A missing or unreadable file is only logged, and the caller gets an all-null record
            // instead of an exception.
            android.util.Log.e("PdfDocumentParser", "Error extracting metadata: ${e.message}")
            PdfMetadata()
        }
    }

    data class PdfMetadata(
        val title: String? = null,
        val author: String? = null,
        val creationDate: String? = null,
        val modificationDate: String? = null,
        val keywords: String? = null
    )
}
