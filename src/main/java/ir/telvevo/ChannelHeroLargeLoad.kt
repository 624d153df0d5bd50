/*
 * Loads a channel's large cover image into Compose state. If the target file already decodes, the
 * bitmap is cached under the attachment's sha256 and applied at once. Otherwise a download is
 * started into the target file, and its callback decodes the result later through
 * channelHeroLargeLoadCover.
 */
package ir.telvevo

import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import androidx.compose.runtime.MutableState
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun channelHeroLargeLoad(
    image: ChatFileAttachment, context: Context, target: File,
    full: MutableState<Bitmap?>
) {
    // Decoding happens on IO, and the cache and state writes below run back on the caller's
    // dispatcher.
    val existing = withContext(Dispatchers.IO) { channelHeroLargeDecode(target) }
    if (existing != null) {
        channelCoverCache.put(image.sha256, existing)
        full.value = existing
    } else {
        // Not cached on disk yet: download it, then decode once the download succeeds.
        startChatDownload(context = context, attachment = image, fileName = image.fileName,
            directory = Environment.DIRECTORY_PICTURES,
            downloadId = target.absolutePath.hashCode().toLong(), target = target,
            onResult = channelHeroLargeOnResult(target, image, full))
    }
}

/**
 * On a failed download (ok false), nothing runs, so full keeps its previous value.
 */
private fun channelHeroLargeOnResult(
    target: File, image: ChatFileAttachment,
    full: MutableState<Bitmap?>
): (Boolean) -> Unit = { ok: Boolean ->
    if (ok) {
        // The callback is not suspending, so decoding is launched in the shared transfer scope.
        ChatTransferScope.scope.launch(Dispatchers.IO) {
            channelHeroLargeLoadCover(target, image, full)
        }
    }
}
