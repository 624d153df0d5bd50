package ir.telvevo

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.OpenableColumns

// Inline thumbnails that runChatUpload puts in a sent file's message (the "thumb" key that
// parseChatFileAttachment reads): small JPEG, Base64 without line breaks, "" when none can be made
// (a thumbnail is optional: a file the platform cannot decode just goes without one).
// Same size limits as ThumbBackfill keeps for the thumbs it shrinks (320 px, 16 KiB).

fun generateImageThumbBase64(context: Context, uri: Uri): String = try {
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
    var sample = 1
    while (maxOf(bounds.outWidth, bounds.outHeight) / (sample * 2) >= 320) sample *= 2
    val opts = BitmapFactory.Options().apply { inSampleSize = sample }
    val bmp = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, opts) }
    bmp?.let { b -> toInlineBase64(b, 320, 16384).also { b.recycle() } } ?: ""
} catch (_: Throwable) { "" } // also a LinkageError where no renderer/codec is present

fun generateVideoThumbBase64(context: Context, uri: Uri): String = try {
    val r = MediaMetadataRetriever()
    try {
        r.setDataSource(context, uri)
        r.getFrameAtTime(0)?.let { b -> toInlineBase64(b, 320, 16384).also { b.recycle() } } ?: ""
    } finally { r.release() }
} catch (_: Throwable) { "" } // also a LinkageError where no renderer/codec is present

/** The first page of the PDF on a white ground. */
fun generatePdfThumbBase64(context: Context, uri: Uri): String = try {
    context.contentResolver.openFileDescriptor(uri, "r")?.use { pfd ->
        PdfRenderer(pfd).use { doc ->
            doc.openPage(0).use { page ->
                val scale = 320f / maxOf(page.width, page.height)
                val b = Bitmap.createBitmap((page.width * scale).toInt().coerceAtLeast(1),
                    (page.height * scale).toInt().coerceAtLeast(1), Bitmap.Config.ARGB_8888)
                b.eraseColor(Color.WHITE)
                page.render(b, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                toInlineBase64(b, 320, 16384).also { b.recycle() }
            }
        }
    } ?: ""
} catch (_: Throwable) { "" } // also a LinkageError where no renderer/codec is present

/** Byte length of a file: or content: URI, from the file, the provider's SIZE column or the descriptor; 0 when unknown. */
fun getFileSize(context: Context, uri: Uri): Long {
    if (uri.scheme == "file") return uri.path?.let { java.io.File(it).length() } ?: 0L
    context.contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)?.use { c ->
        if (c.moveToFirst() && !c.isNull(0)) c.getLong(0).takeIf { it > 0 }?.let { return it }
    }
    return context.contentResolver.openAssetFileDescriptor(uri, "r")?.use { it.length.coerceAtLeast(0L) } ?: 0L
}
