/*
 * Loads a PDF's file, metadata and first-page thumbnail, trying a caller-supplied local path first
 * and then a database record keyed by URL. A nonempty local file has its first page rendered 900
 * pixels wide, and the result goes to loadPdfInfo. Otherwise the record's file is checked: a
 * missing file resets its download info, a stored thumbnail is reused through
 * ApplyLoadedThumbnail, and failing that a 200-pixel thumbnail is rendered, saved as JPEG,
 * recorded and published through ApplyNewThumbnail. Each publishing call runs inside
 * withContext(Dispatchers.Main).
 */
package ir.telvevo

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.util.Log
import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.PdfFileDao
import java.io.File
import java.io.FileOutputStream
import java.util.Objects
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * This is the render width in pixels on the local-path route, and the height follows the page's
 * aspect ratio.
 */
private const val THUMB_W = 900
/**
 * This is the width in pixels of the thumbnail that the database route renders and saves to disk.
 */
private const val THUMB_SIZE = 200

@Suppress("MaxLineLength", "CyclomaticComplexMethod", "NestedBlockDepth")
class PdfDownloadTask(
    private val localPath: String?,
    private val pdfDao: PdfFileDao,
    private val url: String,
    private val context: Context,
    private val fileName: String,
    private val pdfFile: MutableState<Any?>,
    private val isDownloaded: MutableState<Any?>,
    private val pdfName: MutableState<Any?>,
    private val pdfSize: MutableState<Any?>,
    private val pageCount: MutableState<Any?>,
    private val thumbnail: MutableState<Any?>
) {
    suspend fun load() {
        try {
            // A nonempty existing local file takes priority and always ends the call, so the
            // database is then never consulted.
            if (!localPath.isNullOrEmpty()) {
                val localFile = File(localPath)
                if (localFile.exists() && localFile.length() > 0) {
                    var thumb: Bitmap? = null
                    var count = 0
                    // Open or render failures are swallowed here, so loadPdfInfo still runs, with
                    // count 0 and no thumbnail, or with the page count but no image if rendering
                    // failed later.
                    try {
                        val r = PdfRenderer(
                            ParcelFileDescriptor.open(
                                localFile,
                                ParcelFileDescriptor.MODE_READ_ONLY
                            )
                        )
                        try {
                        count = r.pageCount
                        if (count > 0) {
                            val pg = r.openPage(0)
                            try {
                            // A 612x792 page gives 792/612*900 ≈ 1164. coerceAtLeast(1) stops a
                            // very wide page from producing a zero height, which createBitmap
                            // rejects.
                            val h = (pg.height.toFloat() / pg.width.toFloat() * THUMB_W.toFloat()).toInt().coerceAtLeast(1)
                            val bmp = Bitmap.createBitmap(
                                THUMB_W,
                                h,
                                Bitmap.Config.ARGB_8888
                            )
                            // The bitmap is filled white first so that areas the page leaves
                            // unpainted show as paper rather than transparent.
                            Canvas(bmp).drawColor(android.graphics.Color.WHITE)
                            val matrix = Matrix().apply {
                                postScale(THUMB_W.toFloat() / pg.width.toFloat(), h.toFloat() / pg.height.toFloat())
                            }
                            pg.render(
                                bmp,
                                null,
                                matrix,
                                PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY
                            )
                            thumb = bmp
                            } finally {
                                pg.close()
                            }
                        }
                        } finally {
                            r.close()
                        }
                    } catch (e: Exception) {
                    }
                    withContext(Dispatchers.Main) {
                        loadPdfInfo(localFile, fileName, count, thumb, pdfFile, isDownloaded, url, pdfName, pdfSize, pageCount, thumbnail)
                    }
                    return
                }
            }

            val entity = pdfDao.getPdf(url)
            // If there is no record, or the record is not marked downloaded, the call returns
            // without touching any state.
            if (entity == null || !entity.isDownloaded) return

            // A null stored path makes requireNonNull throw, and the outer catch only logs it.
            val file = File(Objects.requireNonNull(entity.localPath))
            if (!file.exists()) {
                // The record claims a file that no longer exists, so it is reset to not downloaded
                // with both paths cleared.
                pdfDao.updateDownloadInfo(url, false, null, null)
                return
            }
            val thumbPath = entity.thumbnailPath
            if (thumbPath != null) {
                val thumbFile = File(thumbPath)
                if (thumbFile.exists()) {
                    // decodeFile yields null for an unreadable image, and that null is what gets
                    // published.
                    val thumb = BitmapFactory.decodeFile(thumbPath)
                    withContext(Dispatchers.Main) {
                        ApplyLoadedThumbnail(thumb, file, entity, thumbnail, pdfFile, isDownloaded, pdfName, pdfSize, pageCount)()
                    }
                    return
                }
            }

            val renderer = PdfRenderer(
                ParcelFileDescriptor.open(
                    file,
                    ParcelFileDescriptor.MODE_READ_ONLY
                )
            )
            if (renderer.pageCount <= 0) {
                renderer.close()
                return
            }
            val page = renderer.openPage(0)
            // For a 612x792 page this gives 792/612*200 ≈ 258 pixels high.
            val h = (page.height.toFloat() / page.width.toFloat() * THUMB_SIZE.toFloat()).toInt()
            val bitmap = Bitmap.createBitmap(
                THUMB_SIZE,
                h,
                Bitmap.Config.ARGB_8888
            )
            Canvas(bitmap).apply { drawColor(android.graphics.Color.WHITE) }
            val matrix = Matrix().apply {
                postScale(THUMB_SIZE.toFloat() / page.width.toFloat(), h.toFloat() / page.height.toFloat())
            }
            page.render(
                bitmap,
                null,
                matrix,
                PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY
            )
            page.close()
            renderer.close()

            val thumbDir = File(context.filesDir, "downloads/pdf/thumbnails")
            thumbDir.mkdirs()
            // The thumbnail is named after the record's file name, so later calls find it through
            // thumbnailPath and skip rendering.
            val thumbFile = File(thumbDir, entity.fileName + "_thumb.jpg")
            FileOutputStream(
                thumbFile
            ).use {
                bitmap.compress(
                    Bitmap.CompressFormat.JPEG,
                    90,
                    it
                )
            }
            // Recording the thumbnail path while keeping the downloaded flag and local path makes
            // the next load take the cached-thumbnail branch.
            pdfDao.updateDownloadInfo(url, true, entity.localPath, thumbFile.absolutePath)
            withContext(Dispatchers.Main) {
                ApplyNewThumbnail(bitmap, file, entity, thumbnail, pdfFile, isDownloaded, pdfName, pdfSize, pageCount)()
            }
        } catch (e: Exception) {
            // Failures from the DAO, the renderer or the file writes on the database route end
            // here; they are logged and not rethrown.
            Log.e(
                "PdfDownloader",
                "Error loading PDF info: " + e.message
            )
        }
    }
}
