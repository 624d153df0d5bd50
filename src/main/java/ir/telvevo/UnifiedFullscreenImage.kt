/*
 * Shows one image or a list of images in a full-screen dialog, paged vertically, with pinch zoom,
 * pan, a tap that toggles a toolbar, and a rotation per page that is stored in SharedPreferences.
 * ImmersiveDialogWindow reaches the dialog's platform window, makes it edge-to-edge and shows or
 * hides the system bars. UnifiedFullscreenImage owns the zoom, offset, rotation and busy-flag
 * state, and hands the current model, its rotated bitmap and a busy flag to work it launches in
 * its coroutine scope. The suspend helpers below run their work on Dispatchers.IO, and each
 * catches exceptions and returns false or null instead of throwing.
 */
package ir.telvevo

import android.app.WallpaperManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.provider.MediaStore
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsIgnoringVisibility
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.union
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.RotateRight
import androidx.compose.material.icons.filled.SaveAlt
import androidx.compose.material.icons.filled.Wallpaper
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import androidx.compose.ui.window.SecureFlagPolicy
import androidx.core.content.FileProvider
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import coil3.BitmapImage
import coil3.SingletonImageLoader
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.allowHardware
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * پنجره‌ی دیالوگ را تمام‌صفحه می‌کند و نوارهای سیستم را بر اساس showBars نمایش/پنهان می‌کند
 */
@Composable
fun ImmersiveDialogWindow(showBars: Boolean = false) {
    // The window is found by casting view.parent to DialogWindowProvider. Outside a Dialog that
    // cast yields null, and both effects below then do nothing.
    val view = LocalView.current

    // Keyed on showBars, so each change to the caller's flag shows or hides the status and
    // navigation bars together. Keying on view as well re-applies the state if the host view
    // changes.
    LaunchedEffect(view, showBars) {
        val window = (view.parent as? DialogWindowProvider)?.window ?: return@LaunchedEffect
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        if (showBars) {
            controller.show(WindowInsetsCompat.Type.systemBars())
        } else {
            controller.hide(WindowInsetsCompat.Type.systemBars())
        }
    }

    // Runs the window setup once per view: full-size layout, drawing beyond the screen edges and
    // into display cutouts, no dim and a black background. The bars are hidden here too, so the
    // first frame is immersive even before the effect above runs. onDispose is empty, so these
    // window settings are never undone.
    DisposableEffect(view) {
        val window = (view.parent as? DialogWindowProvider)?.window
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            // layoutInDisplayCutoutMode exists from API 28. ALWAYS needs API 30, so API 28 and 29
            // fall back to SHORT_EDGES.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val attributes = window.attributes
                attributes.layoutInDisplayCutoutMode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
                else WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                window.attributes = attributes
            }
            window.setDimAmount(0f)
            window.setBackgroundDrawable(ColorDrawable(android.graphics.Color.BLACK))
            // With decor fitting off, content draws under the bars. The toolbar therefore pads
            // itself with window insets instead.
            WindowCompat.setDecorFitsSystemWindows(window, false)
            val controller = WindowInsetsControllerCompat(window, window.decorView)
            // A swipe from the edge shows the bars only briefly and does not change showBars. The
            // toolbar stays as it was.
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            controller.hide(WindowInsetsCompat.Type.systemBars())
        }
        onDispose { }
    }
}

/**
 * Builds the pager from images only when it has two or more entries; otherwise it shows model
 * alone. Descriptions pair with images by index and also key the stored rotations. When the screen
 * is secure and canEdit is false, save, copy and wallpaper go through onEdit with an action name
 * and a continuation to run.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun UnifiedFullscreenImage(
    model: Any, // Uri, String, File یا Bitmap
    onDismiss: () -> Unit,
    text: String? = null,
    showActions: Boolean = true,
    images: List<Any> = emptyList(),
    descriptions: List<String> = emptyList(),
    initialIndex: Int = 0,
    canEdit: Boolean = false,
    onEdit: ((String, () -> Unit) -> Unit)? = null  // در حالت امن، عملیات از این مسیر عبور می‌کند
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    // The secure flag is read on each composition. It drives the dialog's FLAG_SECURE policy and
    // whether the action chips appear.
    val isSecure = SecureScreenState.INSTANCE.secure
    // The chips show only if showActions is true and at least one of these holds: the screen is
    // not secure, canEdit is true, or onEdit is supplied. For example, a secure screen with
    // canEdit false and no onEdit hides them.
    val actionsEnabled = showActions && (!isSecure || canEdit || onEdit != null)
    // Hands the action to onEdit only when the screen is secure, canEdit is false and onEdit
    // exists; in every other case it runs proceed at once. Remembered on those three keys so the
    // lambda tracks them.
    val guardAction: (String, () -> Unit) -> Unit = remember(isSecure, canEdit, onEdit) {
        { action, proceed ->
            if (isSecure && !canEdit && onEdit != null) onEdit(action, proceed) else proceed()
        }
    }

    // A list with exactly one entry is ignored in favour of model. So images = [a] with model b
    // shows b. imageList always has at least one element.
    val imageList = remember(images, model) { if (images.size > 1) images else listOf(model) }
    // Descriptions are used only for a multi-image list of exactly matching length. With 3 images
    // and 2 descriptions, all three pages get text, or "" when text is null.
    val descList = remember(imageList, descriptions, text) {
        if (imageList.size > 1 && descriptions.size == imageList.size) descriptions
        else List(imageList.size) { text ?: "" }
    }

    // Clamps the start page into range. For example, 7 with 3 images gives 2, and -1 gives 0;
    // lastIndex is at least 0 because the list is never empty.
    val safeInitialIndex = remember(imageList, initialIndex) { initialIndex.coerceIn(0, imageList.lastIndex) }

    // چرخش عکس‌ها - هر عکس index جداگانه + persist با SharedPreferences
    val prefs = remember { context.getSharedPreferences("image_rotation", Context.MODE_PRIVATE) }
    // Maps page index to degrees and is rebuilt when the lists change. The stored angle is looked
    // up under "rot_" plus the description's hashCode, so pages with the same description share
    // one angle. Pages with a blank description always start at 0.
    val rotations = remember(imageList, descList) {
        mutableStateMapOf<Int, Int>().also { map ->
            for (i in imageList.indices) {
                val desc = descList.getOrNull(i)?.takeIf { it.isNotBlank() } ?: ""
                map[i] = if (desc.isBlank()) 0 
                else prefs.getInt("rot_${desc.hashCode()}", 0)
            }
        }
    }

    // The three busy flags are kept as MutableState holders so the holder itself can be passed to
    // the launched calls. The delegates below read and write the same values for the UI.
    val saving = remember { mutableStateOf(false) }
    val copying = remember { mutableStateOf(false) }
    val settingWallpaper = remember { mutableStateOf(false) }
    var isSaving by saving
    var isCopying by copying
    var isSettingWallpaper by settingWallpaper
    // controlsVisible starts false, so the toolbar and system bars stay hidden until the first
    // tap.
    var showWallpaperConfirm by remember { mutableStateOf(false) }
    var controlsVisible by remember { mutableStateOf(false) }

    // Back dismisses, while taps outside are ignored. The platform width and decor fitting are
    // turned off so the window can span the screen. SecureOn marks the window secure; Inherit
    // takes the policy from the parent window.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = false, securePolicy = if (isSecure) SecureFlagPolicy.SecureOn else SecureFlagPolicy.Inherit, usePlatformDefaultWidth = false, decorFitsSystemWindows = false)
    ) {
        // Ties the system bars to the toolbar, so one tap shows or hides both.
        ImmersiveDialogWindow(showBars = controlsVisible)

        // The page count lambda reads imageList.size, so the pager follows the remembered list.
        val pagerState = rememberPagerState(initialPage = safeInitialIndex) { imageList.size }

        // rememberPagerState uses initialPage only when first created. This effect jumps to the
        // new clamped index whenever the list or start index changes.
        LaunchedEffect(imageList, safeInitialIndex) {
            pagerState.scrollToPage(safeInitialIndex)
        }
        
        // zoom و جابجایی صفحه‌ی فعلی
        var zoom by remember { mutableFloatStateOf(1f) }
        // One zoom and offset are shared by the whole dialog and applied only to the current page.
        var offsetX by remember { mutableFloatStateOf(0f) }
        var offsetY by remember { mutableFloatStateOf(0f) }

        // Resets whenever the settled page changes, so a newly reached page starts at 1x and
        // centred.
        LaunchedEffect(pagerState.currentPage) {
            zoom = 1f
            offsetX = 0f
            offsetY = 0f
        }

        // چرخش عکس فعلی
        val currentIndex = pagerState.currentPage.coerceIn(0, imageList.lastIndex)
        // The current model, angle and rotated bitmap are captured here for the toolbar actions.
        // currentBitmap is non-null only for Bitmap models; other models reach the actions as
        // model plus angle. A 100x50 Bitmap at 90 degrees is rebuilt as 50x100.
        val currentModel = imageList[currentIndex]
        val rotationAngle = rotations[currentIndex] ?: 0
        val currentBitmap = remember(currentModel, rotationAngle) {
            val original = currentModel as? Bitmap
            if (original == null || rotationAngle == 0) original
            else {
                val matrix = Matrix().apply { postRotate(rotationAngle.toFloat()) }
                Bitmap.createBitmap(original, 0, 0, original.width, original.height, matrix, true)
            }
        }

        Box(
            modifier = Modifier.fillMaxSize().background(Color.Black)
        ) {
            // Paging is disabled once zoom goes above 1.01, so a drag pans the image instead. The
            // small margin above 1 absorbs rounding left over after pinching back down.
            VerticalPager(state = pagerState, modifier = Modifier.fillMaxSize(), userScrollEnabled = zoom <= 1.01f) { page ->
                val pageModel = imageList[page]
                val pageRotation = rotations[page] ?: 0
                // Only the current page uses the shared zoom and offset. Neighbouring pages seen
                // during a swipe draw at 1x with no shift.
                val isCurrentPage = page == currentIndex
                
                val pageZoom = if (isCurrentPage) zoom else 1f
                val pageOffsetX = if (isCurrentPage) offsetX else 0f
                val pageOffsetY = if (isCurrentPage) offsetY else 0f

                // Same rotation step as currentBitmap, cached per page so swiping back does not
                // rebuild the bitmap unless the angle changed.
                val pageBitmap = remember(pageModel, pageRotation) {
                    val original = pageModel as? Bitmap
                    if (original == null || pageRotation == 0) original
                    else {
                        val matrix = Matrix().apply { postRotate(pageRotation.toFloat()) }
                        Bitmap.createBitmap(original, 0, 0, original.width, original.height, matrix, true)
                    }
                }

                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        // Zoom compounds across gestures: two pinches of 1.5 give 2.25. Pan
                        // adds raw pixel deltas to the offset while zoomed; at 1x a drag is left
                        // to the pager, which pages with it.
                        .transformable(rememberTransformableState { gestureZoom, pan, _ ->
                            zoom *= gestureZoom
                            offsetX += pan.x
                            offsetY += pan.y
                        }, canPan = { zoom > 1.01f })
                        .pointerInput(page) {
                            // Keyed on page so the detector restarts for each page. A double tap
                            // returns to 1x and centred; a single tap toggles the toolbar and,
                            // through ImmersiveDialogWindow, the bars.
                            detectTapGestures(
                                onDoubleTap = {
                                    zoom = 1f
                                    offsetX = 0f
                                    offsetY = 0f
                                },
                                onTap = { controlsVisible = !controlsVisible }
                            )
                        }
                ) {
                    // Bitmap models already hold rotated pixels, so their layer has no rotationZ.
                    // Other models are loaded by Coil and turned through rotationZ on the layer
                    // instead.
                    if (pageModel is Bitmap) {
                        Image(
                            bitmap = (pageBitmap ?: pageModel).asImageBitmap(),
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxSize()
                                .graphicsLayer(
                                    scaleX = pageZoom,
                                    scaleY = pageZoom,
                                    translationX = pageOffsetX,
                                    translationY = pageOffsetY
                                ),
                            contentScale = ContentScale.Fit
                        )
                    } else {
                        AsyncImage(
                            model = ImageRequest.Builder(context).data(pageModel).build(),
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxSize()
                                .graphicsLayer(
                                    scaleX = pageZoom,
                                    scaleY = pageZoom,
                                    translationX = pageOffsetX,
                                    translationY = pageOffsetY,
                                    rotationZ = pageRotation.toFloat()
                                ),
                            contentScale = ContentScale.Fit
                        )
                    }
                }
            }

            // The top padding uses status-bar insets that ignore visibility, joined with the
            // display cutout and limited to the top. This keeps the toolbar below that area even
            // while the bars are hidden.
            if (controlsVisible) {
                Column(
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .fillMaxWidth()
                        .background(Color(0xFF23232A).copy(alpha = 0.94f))
                        .windowInsetsPadding(
                            WindowInsets.statusBarsIgnoringVisibility
                                .union(WindowInsets.displayCutout)
                                .only(WindowInsetsSides.Top)
                        )
                ) {
                    Row(modifier = Modifier.fillMaxWidth().systemBarsPadding().padding(horizontal = 6.dp, vertical = 4.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                        IconButton(onClick = onDismiss) { Icon(Icons.Default.Close, contentDescription = null, tint = Color.White) }
                        Row(horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.End), verticalAlignment = Alignment.CenterVertically) {
                            // Adds 90 degrees modulo 360, so 270 becomes 0. Updating the map
                            // recomposes the current angle and both bitmap caches. The angle is
                            // stored only when the page has a non-blank description.
                            IconButton(onClick = {
                                val newRotation = (rotationAngle + 90) % 360
                                rotations[currentIndex] = newRotation
                                descList.getOrNull(currentIndex)?.takeIf { it.isNotBlank() }?.let { desc ->
                                    prefs.edit().putInt("rot_${desc.hashCode()}", newRotation).apply()
                                }
                            }) { Icon(Icons.Default.RotateRight, contentDescription = null, tint = Color.White) }

                            if (actionsEnabled) {
                                Row(
                                    modifier = Modifier
                                        .clip(RoundedCornerShape(20.dp))
                                        .background(Color.White.copy(alpha = 0.1f))
                                        .clickable(enabled = !isSaving) {
                                            // The busy flag is set before launching, which
                                            // disables the chip through clickable(enabled =
                                            // !isSaving) on the next frame. The same holder is
                                            // handed to the call.
                                            guardAction("save") {
                                                isSaving = true
                                                coroutineScope.launch { saveCurrentImage(context, currentBitmap, currentModel, rotationAngle, saving) }
                                            }
                                        }
                                        .padding(horizontal = 10.dp, vertical = 6.dp),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Icon(Icons.Default.SaveAlt, null, modifier = Modifier.size(18.dp), tint = Color.White)
                                    Spacer(Modifier.width(5.dp))
                                    Text(tr("common.save", "ذخیره"), color = Color.White, fontSize = 12.sp, maxLines = 1)
                                }

                                Row(
                                    modifier = Modifier
                                        .clip(RoundedCornerShape(20.dp))
                                        .background(Color.White.copy(alpha = 0.1f))
                                        .clickable(enabled = !isCopying) {
                                            // Same pattern as save: set copying, then launch with
                                            // the same state holder.
                                            guardAction("copy") {
                                                isCopying = true
                                                coroutineScope.launch { copyCurrentImage(context, currentBitmap, currentModel, rotationAngle, copying) }
                                            }
                                        }
                                        .padding(horizontal = 10.dp, vertical = 6.dp),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Icon(Icons.Default.ContentCopy, null, modifier = Modifier.size(18.dp), tint = Color.White)
                                    Spacer(Modifier.width(5.dp))
                                    Text(tr("common.copy", "کپی"), color = Color.White, fontSize = 12.sp, maxLines = 1)
                                }

                                Row(
                                    modifier = Modifier
                                        .clip(RoundedCornerShape(20.dp))
                                        .background(Color.White.copy(alpha = 0.1f))
                                        .clickable(enabled = !isSettingWallpaper) {
                                            // Only opens the confirm dialog, guarded under the
                                            // action name "save". The actual work starts from the
                                            // confirm button.
                                            guardAction("save") { showWallpaperConfirm = true }
                                        }
                                        .padding(horizontal = 10.dp, vertical = 6.dp),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Icon(Icons.Default.Wallpaper, null, modifier = Modifier.size(18.dp), tint = Color.White)
                                    Spacer(Modifier.width(5.dp))
                                    Text(tr("fullimg.wallpaper", "پس\u200Cزمینه"), color = Color.White, fontSize = 12.sp, maxLines = 1)
                                }
                            }
                        }
                    }
                    // A 1dp translucent line separates the toolbar from the image.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(1.dp)
                            .background(Color.White.copy(alpha = 0.12f))
                    )
                }
            }

        }

        // دیالوگ تنظیم والپیپر
        if (showWallpaperConfirm) {
            // On confirm, the dialog hides, the wallpaper flag is set and the work is launched. It
            // uses the bitmap, model and angle captured in the composition where the button was
            // pressed.
            AlertDialog(
                onDismissRequest = { showWallpaperConfirm = false },
                title = { Text("تنظیم تصویر پس‌زمینه؟") },
                text = { Text("آیا می‌خواهید این تصویر را به‌عنوان تصویر پس‌زمینه صفحه‌ی خانه تنظیم کنید؟") },
                confirmButton = {
                    TextButton(onClick = {
                        showWallpaperConfirm = false
                        isSettingWallpaper = true
                        coroutineScope.launch { setCurrentImageAsWallpaper(context, currentBitmap, currentModel, rotationAngle, settingWallpaper) }
                    }) { Text("بله") }
                },
                dismissButton = {
                    TextButton(onClick = { showWallpaperConfirm = false }) { Text("انصراف") }
                }
            )
        }
    }
}

/**
 * عکس رو با BLUR BACKDROP + FIT TO SCREEN به‌عنوان تصویر پس‌زمینه تنظیم می‌کنه
 * - عکس کامل نمایش داده می‌شه (بدون برش)
 * - پس‌زمینه با نسخه‌ی کوچک‌شده‌ی عکس پر می‌شه
 * - FLAG_SYSTEM و FLAG_LOCK برای home و lock screen
 */
internal suspend fun applyAsWallpaper(context: Context, source: Bitmap): Boolean = withContext(Dispatchers.IO) {
    // Composes a screen-sized bitmap, then calls setBitmap with no crop hint, backup allowed, and
    // both FLAG_SYSTEM and FLAG_LOCK so the home and lock screens change together. Any exception,
    // such as a missing wallpaper permission, yields false.
    try {
        val wm = WallpaperManager.getInstance(context)
        
        // ساخت bitmap آماده برای wallpaper با BLUR BACKDROP
        val wallpaperBitmap = fitToScreenWithBlurBackdrop(context, source)
        
        // تنظیم به‌عنوان تصویر پس‌زمینه (هم برای home و lock screen)
        wm.setBitmap(wallpaperBitmap, null, true, WallpaperManager.FLAG_SYSTEM or WallpaperManager.FLAG_LOCK)
        true
    } catch (_: Exception) {
        false
    }
}

/**
 * Each call writes the bitmap as a JPEG at quality 95 into cache/clipboard. It then puts a
 * FileProvider content uri on the clipboard from the main thread. Failures are logged and return
 * false.
 */
internal suspend fun copyImageToClipboard(context: Context, bitmap: Bitmap): Boolean = withContext(Dispatchers.IO) {
    try {
        val cacheDir = File(context.cacheDir, "clipboard")
        cacheDir.mkdirs()
        // Deletes earlier files first, so only the newest copy stays on disk. A uri copied before
        // no longer resolves.
        cacheDir.listFiles()?.forEach { it.delete() }
        val file = File(cacheDir, "telvevo_${System.currentTimeMillis()}.jpg")
        FileOutputStream(file).use { out ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out)
        }
        // The authority must match a FileProvider declared for this cache path. Otherwise
        // getUriForFile throws, and the catch returns false.
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.provider", file)
        withContext(Dispatchers.Main) {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // newUri asks the content resolver for the uri's MIME type, so the clip is described
            // as a JPEG image.
            val clip = ClipData.newUri(context.contentResolver, "تصویر", uri)
            clipboard.setPrimaryClip(clip)
        }
        true
    } catch (e: Exception) {
        android.util.Log.w("FullscreenImage", "copy to clipboard failed", e)
        false
    }
}

/**
 * Fit TO SCREEN WITH BLUR BACKDROP - عکس کامل وسط صفحه جاسازی می‌شه
 * - عکس بدون برش در صفحه جا می‌گیره
 * - پس‌زمینه با نسخه‌ی کوچک‌شده و کشیده‌ی عکس پر می‌شه
 */
private fun fitToScreenWithBlurBackdrop(context: Context, source: Bitmap): Bitmap {
    // The width and height are clamped to at least 1 so createBitmap never gets a zero size.
    val displayMetrics = context.resources.displayMetrics
    val targetW = displayMetrics.widthPixels.coerceAtLeast(1)
    val targetH = displayMetrics.heightPixels.coerceAtLeast(1)
    
    val result = Bitmap.createBitmap(targetW, targetH, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(result)
    val paint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG)
    
    // 1. پس‌زمینه blur - عکس رو خیلی کوچک کن و روی کل صفحه بکش
    val thumbWidth = 32 // کاهش برای blur
    // Integer math keeps the aspect ratio at a width of 32. A 4000x3000 source gives 3000*32/4000
    // = 24, while a 1000x10 source rounds to 0 and is clamped to 1.
    val smallH = (source.height * thumbWidth / source.width.coerceAtLeast(1)).coerceAtLeast(1)
    val scaledForBg = Bitmap.createScaledBitmap(source, thumbWidth, smallH, true)
    // Taking the larger ratio covers the whole screen. On 1080x2400 with a 32x24 thumbnail, the
    // scale is max(33.75, 100) = 100, giving 3200x2400 centred at left -1060 with the sides
    // cropped. Stretching that small thumbnail is what blurs it.
    val bgScale = maxOf(targetW.toFloat() / thumbWidth, targetH.toFloat() / smallH)
    val bgW = thumbWidth * bgScale
    val bgH = smallH * bgScale
    canvas.drawBitmap(scaledForBg, null, RectF((targetW - bgW)/2,(targetH - bgH)/2,(targetW + bgW)/2,(targetH + bgH)/2), paint)
    // A black layer at alpha 70 of 255, about 27 percent, darkens the backdrop under the image.
    canvas.drawColor(android.graphics.Color.argb(70, 0, 0, 0))
    // createScaledBitmap can return the source itself when the size already matches. This check
    // keeps the caller's bitmap from being recycled.
    if (scaledForBg != source) scaledForBg.recycle()
    
    // 2. عکس اصلی - فراخ‌سازی به صفحه (FIT)
    val fitScale = minOf(targetW.toFloat()/source.width, targetH.toFloat()/source.height)
    val fitW = source.width * fitScale
    val fitH = source.height * fitScale
    canvas.drawBitmap(source, null, RectF((targetW - fitW)/2,(targetH - fitH)/2,(targetW + fitW)/2,(targetH + fitH)/2), paint)
    
    return result
}

/**
 * بارگذاری Bitmap از model و اعمال چرخش
 */
internal suspend fun loadBitmapFromModel(context: Context, model: Any, rotation: Int): Bitmap? {
    // Loads through Coil's singleton loader with hardware bitmaps off. The result is then a
    // software bitmap that can be drawn on a Canvas or compressed. A failed request or a
    // non-bitmap image gives null.
    return try {
        val req = ImageRequest.Builder(context).data(model).allowHardware(false).build()
        val result = SingletonImageLoader.get(context).execute(req)
        val loaded = (result.image as? BitmapImage)?.bitmap ?: return null
        // An angle of 0 returns the loaded bitmap unchanged. Any other angle builds a new filtered
        // copy, and 90 or 270 swaps width and height.
        if (rotation == 0) loaded else {
            val matrix = Matrix().apply { postRotate(rotation.toFloat()) }
            Bitmap.createBitmap(loaded, 0, 0, loaded.width, loaded.height, matrix, true)
        }
    } catch (_: Exception) { null }
}

/**
 * ذخیره‌سازی در گالری با IS_PENDING
 */
internal suspend fun saveImageToGallery(context: Context, bitmap: Bitmap): Boolean = withContext(Dispatchers.IO) {
    // On API 29 and later the row is inserted under Pictures with IS_PENDING 1, which keeps it
    // hidden until the write ends and the flag is cleared. Older versions use the legacy
    // collection with no pending step.
    try {
        val resolver = context.contentResolver
        val imageCollection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) 
            MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val contentValues = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "dubai_${System.currentTimeMillis()}.jpg")
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/DubaiApp")
                put(MediaStore.Images.Media.IS_PENDING, 1)
            }
        }
        val uri = resolver.insert(imageCollection, contentValues) ?: return@withContext false
        // A null output stream or a failed compress counts as not written. The inserted row is
        // then deleted so no empty entry is left behind.
        val wrote = resolver.openOutputStream(uri)?.use { os -> bitmap.compress(Bitmap.CompressFormat.JPEG, 95, os) } ?: false
        if (!wrote) { resolver.delete(uri, null, null); return@withContext false }
        // Clearing IS_PENDING publishes the finished file to other apps and the gallery.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val done = ContentValues().apply { put(MediaStore.Images.Media.IS_PENDING, 0) }
            resolver.update(uri, done, null, null)
        }
        true
    } catch (_: Exception) {
        false
    }
}
