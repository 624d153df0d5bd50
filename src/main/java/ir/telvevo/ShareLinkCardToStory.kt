/*
 * Converts the captured layer to a bitmap, writes it to a file on the IO dispatcher, then fills
 * StoryComposeRequest's pending URI and caption before switching to the story tab; every failure
 * ends in a toast.
 */
package ir.telvevo

import android.net.Uri

import androidx.compose.ui.graphics.asAndroidBitmap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Rasterize the link card and stage it as a story, with the URL pre-filled
 * as the caption.
 */
internal suspend fun shareLinkCardToStory(
    graphicsLayer: androidx.compose.ui.graphics.layer.GraphicsLayer,
    urlCopy: String,
    goToStoryTab: () -> Unit,
    appCtx: android.content.Context,
) {
    try {
        val bmp = graphicsLayer.toImageBitmap().asAndroidBitmap()
        val file = withContext(Dispatchers.IO) { saveLinkCardBitmap(appCtx, bmp) }
        // A null result from saveLinkCardBitmap gets its own failure toast, separate from the
        // exception path.
        if (file != null) {
            StoryComposeRequest.pendingShareUris.value = listOf(Uri.fromFile(file))
            StoryComposeRequest.pendingCaption.value = urlCopy
            goToStoryTab()
        } else {
            android.widget.Toast.makeText(appCtx, tr("share.link_image_failed", "ساختِ تصویرِ لینک ناموفق بود"), android.widget.Toast.LENGTH_SHORT).show()
        }
    } catch (e: kotlinx.coroutines.CancellationException) {
        // Rethrown so that coroutine cancellation propagates instead of being caught below and
        // shown as an error toast.
        throw e
    } catch (e: Exception) {
        android.widget.Toast.makeText(appCtx, tr("share.link_story_error", "خطا در ساختِ استوریِ لینک"), android.widget.Toast.LENGTH_SHORT).show()
    }
}
