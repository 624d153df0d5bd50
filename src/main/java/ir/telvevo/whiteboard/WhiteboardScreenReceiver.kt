/*
 * Takes broadcast intents whose "payload" extra is a JSON command and applies each command type to
 * Compose state holders supplied by the caller, so the whiteboard UI recomposes from them. Strokes
 * are kept per page and extended segment by segment by matching stroke id. Clear and image
 * commands reset the PDF, page, zoom and stroke state. PDF data arrives as base64 chunks keyed by
 * transfer id, and once every slot is filled it is joined and handed off through pendingPdfBytes.
 * Malformed messages are logged and dropped.
 */
package ir.telvevo.whiteboard

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.util.Base64
import android.util.Log
import android.widget.Toast

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.toArgb

import ir.telvevo.tr

import java.io.File

import org.json.JSONObject

/**
 * BroadcastReceiver for incoming whiteboard commands from the WebRTC peer.
 */
internal class WhiteboardScreenReceiver(
    private val strokesByPage: SnapshotStateMap<Int, SnapshotStateList<Stroke2D>>,
    private val onClose: () -> Unit,
    private val context: Context,
    private val pdfChunks: SnapshotStateMap<String, Array<ByteArray?>>,
    private val backgroundImage: MutableState<ImageBitmap?>,
    private val backgroundImageBytes: MutableState<ByteArray?>,
    private val pdfFile: MutableState<File?>,
    private val pdfPageCount: MutableState<Int>,
    private val currentPage: MutableState<Int>,
    private val currentPdfPage: MutableState<Any?>,
    private val scale: MutableState<Float>,
    private val offset: MutableState<Offset>,
    private val isDarkTheme: MutableState<Boolean>,
    private val pendingPdfBytes: MutableState<ByteArray?>
) : BroadcastReceiver() {

    /**
     * An intent without a payload is ignored, and so is an unknown "type". The early returns
     * inside the branches leave onReceive entirely rather than just the branch.
     */
    override fun onReceive(ctx: Context, intent: Intent?) {
        val payload = intent?.getStringExtra("payload") ?: return
        try {
            // A payload that is not valid JSON throws here and ends in the outer catch, which only
            // logs it.
            val json = JSONObject(payload)
            when (json.optString("type")) {
                "webrtc_whiteboard_stroke" -> {
                    val strokeId = json.optString("stroke_id")
                    // A stroke without an id is dropped, because later segments and erase commands
                    // find strokes by id.
                    if (strokeId.isEmpty()) return
                    val isStart   = json.optBoolean("is_start", false)
                    val colorArgb = json.optInt("color", Color.White.toArgb())
                    val strokeSize = json.optDouble("size", 4.0).toFloat()
                    val pageNum   = json.optInt("page", 0)

                    // Points are expected as an array of [x, y] pairs. Entries that are not
                    // arrays, or have fewer than two elements, are skipped.
                    val pointsArray = json.optJSONArray("points")
                    val points = mutableListOf<Offset>()
                    pointsArray?.let { arr ->
                        for (i in 0 until arr.length()) {
                            val pair = arr.optJSONArray(i) ?: continue
                            if (pair.length() >= 2) {
                                points.add(Offset(pair.optDouble(0).toFloat(), pair.optDouble(1).toFloat()))
                            }
                        }
                    }

                    // getOrPut creates an observable list the first time a page receives a stroke.
                    val pageStrokes = strokesByPage.getOrPut(pageNum) { mutableStateListOf() }
                    val existingIdx = pageStrokes.indexOfFirst { it.id == strokeId }
                    // A continuation segment for a known id appends its points to that stroke; for
                    // example, 3 stored points plus 2 incoming points gives 5. The element is
                    // replaced with a copy so the state list reports the change. A start segment
                    // always adds a new entry, and so does a continuation whose id is not yet on
                    // that page.
                    if (existingIdx >= 0 && !isStart) {
                        val existing = pageStrokes[existingIdx]
                        pageStrokes[existingIdx] = existing.copy(points = existing.points + points)
                    } else {
                        pageStrokes.add(Stroke2D(strokeId, points.toList(), colorArgb, strokeSize))
                    }
                }
                "webrtc_whiteboard_clear" -> {
                    // Clear wipes every page's strokes and the background, deletes the PDF file
                    // from disk, and resets paging and zoom.
                    strokesByPage.clear()
                    backgroundImage.value = null
                    backgroundImageBytes.value = null
                    pdfFile.value?.delete()
                    pdfFile.value = null
                    pdfPageCount.value = 0
                    currentPage.value = 0
                    currentPdfPage.value = null
                    scale.value = 1f; offset.value = Offset.Zero
                }
                "webrtc_whiteboard_page" -> {
                    val pageNum = json.optInt("page", 0)
                    // The page is only applied while a PDF is loaded, and it is clamped to the
                    // valid range; with 5 pages, page 9 becomes 4.
                    if (pdfPageCount.value > 0) currentPage.value = pageNum.coerceIn(0, pdfPageCount.value - 1)
                }
                "webrtc_whiteboard_image" -> {
                    val imgB64 = json.optString("image_b64", "")
                    if (imgB64.isEmpty()) return
                    try {
                        val bytes = Base64.decode(imgB64, Base64.NO_WRAP)
                        // decodeByteArray returns null for data it cannot decode. In that case no
                        // state changes; otherwise the image replaces any PDF and clears all
                        // strokes.
                        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                        if (bitmap != null) {
                            backgroundImage.value = bitmap.asImageBitmap()
                            backgroundImageBytes.value = bytes
                            pdfFile.value?.delete()
                            pdfFile.value = null
                            pdfPageCount.value = 0
                            currentPage.value = 0
                            currentPdfPage.value = null
                            scale.value = 1f; offset.value = Offset.Zero
                            strokesByPage.clear()
                        }
                    } catch (e: Exception) {
                        Log.e("WhiteboardScreen", "image decode error: ${e.message}")
                    }
                }
                "webrtc_whiteboard_pdf_chunk" -> {
                    val transferId = json.optString("id")
                    val index      = json.optInt("index", -1)
                    val total      = json.optInt("count", 0)
                    val b64        = json.optString("data", "")
                    // Chunks missing an id, with a negative index, a non-positive count or empty
                    // data are dropped.
                    if (transferId.isEmpty() || index < 0 || total <= 0 || b64.isEmpty()) return
                    val chunks = try {
                        // The buffer is sized by the count in the first chunk seen for an id;
                        // later chunks reuse it even if they carry a different count. A huge count
                        // can fail the allocation, which is caught here.
                        pdfChunks.getOrPut(transferId) { arrayOfNulls<ByteArray>(total) }
                    } catch (e: OutOfMemoryError) {
                        Log.e("WhiteboardScreen", "chunk buffer error: ${e.message}")
                        return
                    }
                    // An index past the end of the buffer is ignored.
                    if (index < chunks.size) {
                        try {
                            chunks[index] = Base64.decode(b64, Base64.NO_WRAP)
                        } catch (e: Exception) {
                            Log.e("WhiteboardScreen", "chunk decode error: ${e.message}")
                            return
                        }
                        // Chunks may arrive in any order; with count 3, arriving as 2, 0, 1,
                        // assembly happens on chunk 1. The bytes are joined in index order, and
                        // removing the entry lets a later transfer reuse the id.
                        if (chunks.all { it != null }) {
                            val full = chunks.filterNotNull().fold(ByteArray(0)) { acc, c -> acc + c }
                            pdfChunks.remove(transferId)
                            pendingPdfBytes.value = full
                        }
                    }
                }
                "webrtc_whiteboard_erase" -> {
                    val strokeId = json.optString("stroke_id")
                    val pageNum  = json.optInt("page", 0)
                    // The erase is passed to removeStrokeLocal with the page it targets.
                    if (strokeId.isNotEmpty()) removeStrokeLocal(strokesByPage, strokeId, pageNum)
                }
                "webrtc_whiteboard_zoom" -> {
                    // The scale is clamped, so 8.0 becomes 5.0; the offset is applied unclamped
                    // and defaults to zero.
                    val newScale = json.optDouble("scale", 1.0).toFloat().coerceIn(0.5f, 5.0f)
                    scale.value = newScale
                    offset.value = Offset(
                        json.optDouble("offset_x", 0.0).toFloat(),
                        json.optDouble("offset_y", 0.0).toFloat()
                    )
                }
                "webrtc_whiteboard_theme" -> isDarkTheme.value = json.optBoolean("dark", true)
                "webrtc_whiteboard_close" -> onClose()
                "webrtc_whiteboard_declined" -> {
                    // The message comes from tr with an inline fallback text, and the board closes
                    // after it is shown.
                    Toast.makeText(context, tr("whiteboard.peer_declined",
                        "طرف مقابل درخواست تخته رو رد کرد"), Toast.LENGTH_SHORT).show()
                    onClose()
                }
            }
        } catch (e: Exception) { Log.e("WhiteboardScreen", "parse error: ${e.message}") }
    }

}
