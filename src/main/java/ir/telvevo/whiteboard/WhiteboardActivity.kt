/*
 * Runs a two-person whiteboard: the activity reads the peer from its intent, announces the board
 * if it started it, and shows WhiteboardScreen, whose close path tells the peer before finishing.
 * The screen keeps all board state in remembered Compose state holders, such as strokes per page,
 * the background image or PDF file, page, zoom, theme, pen settings and the stroke being drawn. It
 * hands those same holders to a broadcast receiver and a pointer handler, so incoming messages and
 * touches both edit them and the UI redraws from them. Clear, theme, zoom, page, background and
 * erase changes made here are also sent through WhiteboardSocketBridge.INSTANCE. The top-level
 * helpers add, extend and remove strokes on a page, batch pen points into stroke messages, erase
 * strokes under a point and render one PDF page; stroke points are treated as fractions of the
 * board size and scaled to pixels when drawn or hit-tested.
 */
package ir.telvevo.whiteboard

import android.content.Context
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.util.Base64
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.AutoFixOff
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Contrast
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Image
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import ir.telvevo.tr
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.compose.ui.graphics.Color as ComposeColor
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.material3.MaterialTheme
import ir.telvevo.Directional

class WhiteboardActivity : ComponentActivity() {

    companion object {
        private const val TAG = "WhiteboardActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Transparent bars, icon style follows the system dark mode
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT),
            navigationBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT),
        )

        // Missing extras become empty strings, except role, which defaults to "initiator", so an
        // intent without a role still sends the open message.
        val peerMobile = intent.getStringExtra("peer_mobile") ?: ""
        val peerName   = intent.getStringExtra("peer_name")   ?: ""
        val role       = intent.getStringExtra("role")        ?: "initiator"

        // Finishing and returning here happens before setContent, so without a peer no screen is
        // composed and nothing is sent.
        if (peerMobile.isEmpty()) {
            Log.e(TAG, "❌ peerMobile is empty — closing")
            finish(); return
        }

        // Only the initiating side announces the whiteboard to the peer
        if (role == "initiator") {
            WhiteboardSocketBridge.INSTANCE.sendOpen(applicationContext, peerMobile)
        }

        setContent {
            MaterialTheme {
                Directional {
                    // The close path sends the close message before finishing; the same onClose
                    // lambda is also passed on to WhiteboardScreenReceiver inside the screen.
                    WhiteboardScreen(
                        peerMobile = peerMobile,
                        peerName   = peerName,
                        onClose    = {
                            WhiteboardSocketBridge.INSTANCE.sendClose(applicationContext, peerMobile)
                            finish()
                        },
                    )
                }
            }
        }
    }
}

/** The page strokes go on: the shown PDF page, or 0 on a plain board. */
internal fun effectivePage(pdfPageCount: MutableState<Int>, currentPage: MutableState<Int>): Int =
    if (pdfPageCount.value > 0) currentPage.value else 0

/**
 * getOrPut creates the page's list on its first stroke, so callers need not prepare pages in
 * advance.
 */
internal fun addStrokeLocal(strokesByPage: SnapshotStateMap<Int, SnapshotStateList<Stroke2D>>, stroke: Stroke2D, page: Int) {
    strokesByPage.getOrPut(page) { mutableStateListOf() }.add(stroke)
}

/**
 * Adds points to the end of an existing stroke; if the page has no list or no stroke with that id,
 * the points are dropped without error.
 */
internal fun appendToStrokeLocal(strokesByPage: SnapshotStateMap<Int, SnapshotStateList<Stroke2D>>, id: String, page: Int,
    points: List<Offset>) {
    val list = strokesByPage[page] ?: return
    val i = list.indexOfFirst { it.id == id }
    // The stroke is replaced with a copy rather than edited in place, because Stroke2D.points is a
    // read-only List and the reassignment makes the snapshot list notify readers so the Canvas
    // redraws.
    if (i >= 0) list[i] = list[i].copy(points = list[i].points + points)
}

internal fun removeStrokeLocal(strokesByPage: SnapshotStateMap<Int, SnapshotStateList<Stroke2D>>, id: String, page: Int) {
    // A missing page does nothing; removeAll drops every stroke with the id, including any
    // duplicates.
    strokesByPage[page]?.removeAll { it.id == id }
}

/**
 * Sends the points gathered since the last flush as one webrtc_whiteboard_stroke: the first carries is_start, a
 * forced flush ends the stroke (is_end) and forgets its id.
 */
internal fun flushPending(
    pendingPoints: MutableList<Offset>, context: Context, peerMobile: String, currentStrokeId: MutableState<String?>,
    hasSentStart: MutableState<Boolean>, lastFlushAt: MutableState<Long>, penColor: MutableState<ComposeColor>,
    penSize: MutableState<Float>, pdfPageCount: MutableState<Int>, currentPage: MutableState<Int>, force: Boolean,
) {
    // With no stroke in progress nothing is sent, even when forced.
    val id = currentStrokeId.value ?: return
    // An empty batch is skipped unless forced, so a forced flush with no new points still sends
    // the end-of-stroke message.
    if (pendingPoints.isEmpty() && !force) return
    // Start flag is the inverse of hasSentStart and the end flag is force. For example, the first
    // flush of a stroke sends start=true, end=false, and a later forced flush sends start=false,
    // end=true.
    WhiteboardSocketBridge.INSTANCE.sendStroke(context, peerMobile, id, pendingPoints.map { Pair(it.x, it.y) },
        !hasSentStart.value, force, penColor.value.toArgb(), penSize.value, effectivePage(pdfPageCount, currentPage))
    pendingPoints.clear()
    // Order matters: hasSentStart is set only after a send, and the id is cleared only on a forced
    // flush, so a later call does nothing until a new stroke id is set.
    hasSentStart.value = true
    lastFlushAt.value = System.currentTimeMillis()
    if (force) currentStrokeId.value = null
}

/** Erases, here and on the peer's board, each stroke of the page that passes under the eraser at [pos]. */
internal fun erasePartialAt(
    context: Context, peerMobile: String, pdfPageCount: MutableState<Int>, currentPage: MutableState<Int>,
    strokesByPage: SnapshotStateMap<Int, SnapshotStateList<Stroke2D>>, eraserSize: MutableState<Float>,
    pos: Offset, wPx: Float, hPx: Float,
) {
    // Erasing only touches the page currently shown: the PDF page, or page 0 on a plain board.
    val page = effectivePage(pdfPageCount, currentPage)
    val list = strokesByPage[page] ?: return
    val radius = eraserSize.value / 2f
    // A stroke is hit if any of its points, scaled from fractions to pixels, lies within the
    // eraser radius plus half the stroke width. For example, eraserSize 20 and sizePx 4 give a
    // threshold of 10 + 2 = 12 px.
    val hit = list.filter { s -> s.points.any { p -> (Offset(p.x * wPx, p.y * hPx) - pos).getDistance() <= radius + s.sizePx / 2f } }
    // hit is a separate filtered list, so removing from list inside this loop is allowed; each
    // erased stroke sends its own erase message tagged with the page.
    for (s in hit) {
        list.remove(s)
        WhiteboardSocketBridge.INSTANCE.sendEraseStroke(context, peerMobile, s.id, page)
    }
}

internal fun whiteboardScreenCurrentPage(currentPage: MutableState<Int>): Int = currentPage.value

/** One PDF page as a bitmap [widthPx] wide. */
internal fun renderSinglePdfPage(f: File, page: Int, widthPx: Int): ImageBitmap? = try {
    // Descriptor, renderer and page are each closed by use. Any exception yields null, including
    // the one coerceIn throws when the file has zero pages and the range becomes 0..-1.
    ParcelFileDescriptor.open(f, ParcelFileDescriptor.MODE_READ_ONLY).use { pfd ->
        PdfRenderer(pfd).use { renderer ->
            renderer.openPage(page.coerceIn(0, renderer.pageCount - 1)).use { p ->
                val bmp = Bitmap.createBitmap(widthPx, (widthPx.toLong() * p.height / p.width.coerceAtLeast(1)).toInt().coerceAtLeast(1),
                    Bitmap.Config.ARGB_8888)
                // A new ARGB bitmap starts transparent, so it is filled white first; otherwise
                // empty areas of the page would show the board colour through.
                bmp.eraseColor(android.graphics.Color.WHITE)
                p.render(bmp, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                bmp.asImageBitmap()
            }
        }
    }
} catch (e: Exception) {
    null
}

/**
 * The shared board: strokes drawn here go to the peer as they are drawn and the peer's show here (the socket's
 * webrtc_whiteboard_* messages through [WhiteboardScreenReceiver]); pen and eraser, clear, an image or a PDF as
 * background with its pages, zoom and a light or dark board, all mirrored to the peer.
 */
@Composable
fun WhiteboardScreen(peerMobile: String, peerName: String, onClose: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Pen colour and size and eraser size start from the stored settings, loaded once for the life
    // of this composition.
    val settings = remember { WhiteboardPrefs.load(context) }
    // Strokes are keyed by page index. The plain board and a single image both use page 0, as
    // effectivePage returns.
    val strokesByPage = remember { mutableStateMapOf<Int, SnapshotStateList<Stroke2D>>() }
    val pdfChunks = remember { mutableStateMapOf<String, Array<ByteArray?>>() }
    val backgroundImage = remember { mutableStateOf<ImageBitmap?>(null) }
    val backgroundImageBytes = remember { mutableStateOf<ByteArray?>(null) }
    val pdfFile = remember { mutableStateOf<File?>(null) }
    val pdfPageCount = remember { mutableStateOf(0) }
    val currentPage = remember { mutableStateOf(0) }
    // Typed Any? and read back with as? ImageBitmap, so any value that is not an ImageBitmap falls
    // back to backgroundImage when drawn.
    val currentPdfPage = remember { mutableStateOf<Any?>(null) }
    val scale = remember { mutableStateOf(1f) }
    val offset = remember { mutableStateOf(Offset.Zero) }
    val isDarkTheme = remember { mutableStateOf(true) }
    val pendingPdfBytes = remember { mutableStateOf<ByteArray?>(null) }
    val tool = remember { mutableStateOf(Tool.PEN) }
    val penColor = remember { mutableStateOf(ComposeColor(settings.penColorArgb)) }
    val penSize = remember { mutableStateOf(settings.penSize) }
    val eraserSize = remember { mutableStateOf(settings.eraserSize) }
    // Together with pendingPoints below, these hold the stroke being drawn; flushPending reads and
    // resets them, and the pointer handler shares the same holders.
    val currentStrokeId = remember { mutableStateOf<String?>(null) }
    val hasSentStart = remember { mutableStateOf(false) }
    val lastFlushAt = remember { mutableStateOf(0L) }
    val pendingPoints = remember { mutableListOf<Offset>() }

    // Keyed on Unit, so the receiver is registered once for as long as the screen is shown.
    // RECEIVER_NOT_EXPORTED limits it to broadcasts from this app. The returned
    // WhiteboardDisposable is the effect's dispose result and is given the receiver and the PDF
    // file holder.
    DisposableEffect(Unit) {
        val receiver = WhiteboardScreenReceiver(strokesByPage, onClose, context, pdfChunks, backgroundImage, backgroundImageBytes,
            pdfFile, pdfPageCount, currentPage, currentPdfPage, scale, offset, isDarkTheme, pendingPdfBytes)
        ContextCompat.registerReceiver(context, receiver, IntentFilter(WhiteboardSocketBridge.ACTION_INCOMING),
            ContextCompat.RECEIVER_NOT_EXPORTED)
        WhiteboardDisposable(context, receiver, pdfFile)
    }
    // A PDF (picked here or received whole from the peer) becomes the background, from its first page.
    LaunchedEffect(pendingPdfBytes.value) {
        val bytes = pendingPdfBytes.value ?: return@LaunchedEffect
        // Writing and counting the PDF runs on the IO dispatcher, away from the main thread.
        val (f, count) = withContext(Dispatchers.IO) { countPdfPages(context, bytes) }
        // The previous PDF file is deleted before being replaced. Strokes are cleared because
        // their page indices belonged to the old document.
        pdfFile.value?.delete()
        pdfFile.value = f
        backgroundImage.value = null
        strokesByPage.clear()
        currentPage.value = 0
        pdfPageCount.value = count
        // The holder is cleared only if it still holds these bytes; if another PDF arrived
        // meanwhile, its bytes are left for the effect to handle.
        if (pendingPdfBytes.value === bytes) pendingPdfBytes.value = null
    }
    // The page image is re-rendered whenever the file or the page changes; with no file the
    // rendered page is cleared.
    LaunchedEffect(pdfFile.value, currentPage.value) {
        val f = pdfFile.value
        currentPdfPage.value = if (f == null) null else withContext(Dispatchers.IO) { renderCurrentPage(f, currentPage) }
    }
    // A null uri means the picker was cancelled.
    val pickImage = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri ?: return@rememberLauncherForActivityResult
        scope.launch {
            val bytes = withContext(Dispatchers.IO) { context.contentResolver.openInputStream(uri)?.use { it.readBytes() } } ?: return@launch
            // The MIME type decides the path. A PDF goes through pendingPdfBytes, the same path as
            // a received one, and is sent to the peer in chunks. Anything else is treated as an
            // image and sent whole as NO_WRAP Base64.
            if (uri.let { context.contentResolver.getType(it) } == "application/pdf") {
                pendingPdfBytes.value = bytes
                WhiteboardSocketBridge.INSTANCE.sendPdfChunked(context, peerMobile, bytes)
            } else {
                // Bytes that do not decode as a bitmap stop here silently, with no state changed
                // and nothing sent.
                val bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return@launch
                backgroundImage.value = bmp.asImageBitmap()
                backgroundImageBytes.value = bytes
                // An image background replaces any PDF: its file is deleted, the page count drops
                // to 0 so effectivePage returns 0, and all strokes are cleared.
                pdfFile.value?.delete()
                pdfFile.value = null
                pdfPageCount.value = 0
                currentPage.value = 0
                strokesByPage.clear()
                WhiteboardSocketBridge.INSTANCE.sendImage(context, peerMobile, Base64.encodeToString(bytes, Base64.NO_WRAP))
            }
        }
    }

    val boardColor = if (isDarkTheme.value) ComposeColor(0xFF1E1E1E) else ComposeColor.White
    // Read once per composition; the Canvas below draws only this page's strokes.
    val page = effectivePage(pdfPageCount, currentPage)
    Column(Modifier.fillMaxSize().background(boardColor)) {
        Row(Modifier.fillMaxWidth().statusBarsPadding().padding(horizontal = 4.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onClose) { Icon(Icons.Filled.Close, tr("common.close", "بستن"), tint = ComposeColor.Gray) }
            Text(peerName.ifBlank { peerMobile }, color = ComposeColor.Gray, modifier = Modifier.weight(1f), maxLines = 1)
            IconButton(onClick = { tool.value = Tool.PEN }) {
                Icon(Icons.Filled.Edit, tr("whiteboard.pen", "قلم"), tint = if (tool.value == Tool.PEN) penColor.value else ComposeColor.Gray)
            }
            IconButton(onClick = { tool.value = Tool.ERASER }) {
                Icon(Icons.Filled.AutoFixOff, tr("whiteboard.eraser", "پاک‌کن"),
                    tint = if (tool.value == Tool.ERASER) ComposeColor(0xFF42A5F5) else ComposeColor.Gray)
            }
            // The picker accepts any type; the MIME check after picking chooses between the PDF
            // and image paths.
            IconButton(onClick = { pickImage.launch("*/*") }) { Icon(Icons.Filled.Image, tr("whiteboard.add_image", "تصویر یا PDF"), tint = ComposeColor.Gray) }
            IconButton(onClick = {
                isDarkTheme.value = !isDarkTheme.value
                WhiteboardSocketBridge.INSTANCE.sendTheme(context, peerMobile, isDarkTheme.value)
            }) { Icon(Icons.Filled.Contrast, tr("whiteboard.theme", "تیره / روشن"), tint = ComposeColor.Gray) }
            // Clear resets every piece of board state locally, including zoom and offset, before
            // telling the peer.
            IconButton(onClick = {
                strokesByPage.clear()
                backgroundImage.value = null
                backgroundImageBytes.value = null
                pdfFile.value?.delete()
                pdfFile.value = null
                pdfPageCount.value = 0
                currentPage.value = 0
                scale.value = 1f; offset.value = Offset.Zero
                WhiteboardSocketBridge.INSTANCE.sendClear(context, peerMobile)
            }) { Icon(Icons.Filled.Delete, tr("whiteboard.clear", "پاک کردنِ تخته"), tint = ComposeColor.Gray) }
        }
        Box(
            Modifier.weight(1f).fillMaxWidth().clipToBounds()
                .pointerInput(Unit) {
                    // Only the zoom factor is used; pan, centroid and rotation are ignored. The
                    // offset sent with the zoom is the current one, which this gesture never
                    // changes.
                    detectTransformGestures { _, _, zoom, _ ->
                        if (zoom != 1f) {
                            // Scale is clamped to 0.5–5. For example, a scale of 4 with a 1.5
                            // pinch gives 6, which is stored as 5.
                            scale.value = (scale.value * zoom).coerceIn(0.5f, 5f)
                            WhiteboardSocketBridge.INSTANCE.sendZoom(context, peerMobile, scale.value, offset.value.x, offset.value.y)
                        }
                    }
                }
                .graphicsLayer(scaleX = scale.value, scaleY = scale.value,
                    translationX = offset.value.x, translationY = offset.value.y)
                .semantics { contentDescription = tr("whiteboard.board", "تخته") }
                .pointerInput(peerMobile, WhiteboardPointerHandler(pendingPoints, 40L, currentStrokeId, context, peerMobile, hasSentStart,
                    lastFlushAt, penColor, penSize, pdfPageCount, currentPage, scale, offset, tool, strokesByPage, eraserSize)),
        ) {
            // A rendered PDF page takes precedence over an image background.
            val bg = (currentPdfPage.value as? ImageBitmap) ?: backgroundImage.value
            if (bg != null) Image(bg, null, Modifier.fillMaxSize(), contentScale = ContentScale.Fit)
            Canvas(Modifier.fillMaxSize()) {
                // orEmpty covers a page that has no strokes yet.
                for (s in strokesByPage[page].orEmpty()) {
                    val color = ComposeColor(s.colorArgb)
                    // A path with only a moveTo draws nothing, so a one-point stroke is drawn as a
                    // dot whose diameter is the stroke width.
                    if (s.points.size == 1) {
                        // Points are fractions of the board size. For example, (0.5, 0.25) on a
                        // 1000×800 board is drawn at (500, 200).
                        drawCircle(color, s.sizePx / 2f, Offset(s.points[0].x * size.width, s.points[0].y * size.height))
                        continue
                    }
                    val path = Path()
                    s.points.forEachIndexed { i, p ->
                        if (i == 0) path.moveTo(p.x * size.width, p.y * size.height) else path.lineTo(p.x * size.width, p.y * size.height)
                    }
                    drawPath(path, color, style = Stroke(width = s.sizePx, cap = StrokeCap.Round, join = StrokeJoin.Round))
                }
            }
        }
        // Page navigation appears only for a PDF with more than one page.
        if (pdfPageCount.value > 1) {
            Row(Modifier.fillMaxWidth().navigationBarsPadding(), horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically) {
                // The bounds check keeps the index within 0..count−1. Only an actual change is
                // sent to the peer.
                IconButton(onClick = {
                    if (currentPage.value > 0) {
                        currentPage.value--
                        WhiteboardSocketBridge.INSTANCE.sendPage(context, peerMobile, currentPage.value)
                    }
                }) { Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, tr("whiteboard.prev_page", "صفحه‌ی قبل"), tint = ComposeColor.Gray) }
                // Pages are shown 1-based. For example, index 0 of 3 reads "1 / 3".
                Text("${currentPage.value + 1} / ${pdfPageCount.value}", color = ComposeColor.Gray)
                IconButton(onClick = {
                    if (currentPage.value < pdfPageCount.value - 1) {
                        currentPage.value++
                        WhiteboardSocketBridge.INSTANCE.sendPage(context, peerMobile, currentPage.value)
                    }
                }) { Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, tr("whiteboard.next_page", "صفحه‌ی بعد"), tint = ComposeColor.Gray) }
            }
        }
    }
}
