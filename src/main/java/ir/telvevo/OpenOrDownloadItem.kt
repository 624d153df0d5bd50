/*
 * Resolves a shared-media item to a file on the device (on the IO dispatcher), then either
 * downloads it or opens it inside the app. A missing file starts a download, or cancels one that
 * is already running. When a download finishes, its path is written into the `downloaded` map
 * under the item's rowId, so later lookups find the file. A file that is present opens in one of
 * three ways: images go to the viewer through `viewerDelegate`, videos go to
 * FullscreenVideoActivity, and other attachments go to openChatLocalFile.
 */
package ir.telvevo

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun openOrDownloadItem(
    context: Context,
    item: SharedMediaItem,
    onShowInChat: (SharedMediaItem) -> Unit,
    downloaded: SnapshotStateMap<Long, String>,
    setDelegate: MutableState<SharedMediaSet?>,
    viewerDelegate: MutableState<Triple<List<File>, List<String>, Int>>
) {
    // The path cached in `downloaded` is passed as a hint; a null result means the item is not on
    // the device.
    val local = withContext(Dispatchers.IO) { smLocalFile(context, item, downloaded[item.rowId]) }
    val attachment = item.attachment

    // فایل روی دیوایس نیست → دانلود
    if (local == null) {
        // Tapping an item whose download is running and not cancelled cancels it, so the tap acts
        // as a toggle.
        if (ChatDownloadProgress.get(item.timestamp) != null &&
            !ChatDownloadProgress.isCancelled(item.timestamp)) {
            ChatDownloadProgress.cancel(item.timestamp, context)
            return
        }
        // A null file from the callback leaves the map unchanged. If the download cannot start,
        // the user is sent to the item in the chat instead.
        val started = smStartDownload(context, item) { f -> if (f != null) downloaded[item.rowId] = f.absolutePath }
        if (!started) {
            Toast.makeText(context, smTr("sm.open_from_chat","این مورد از داخل چت باز می شود"), Toast.LENGTH_SHORT).show()
            onShowInChat(item)
        }
        return
    }

    // فایل هست → باز کردن داخل اپ
    if (item.kind == SharedMediaKind.MEDIA && !item.isVideo()) {
        // تصویر → Viewer
        val imgs = setDelegate.value?.media?.filterNot { it.isVideo() }?.reversed() ?: emptyList()
        // Images without a local file are dropped, so the viewer index counts only the images that
        // resolved.
        val resolved: List<Pair<String, File>> = withContext(Dispatchers.IO) {
            imgs.mapNotNull { smLocalFile(context, it, downloaded[it.rowId])?.let { f -> it.key to f } }
        }
        // Example: with three images where the second is missing, tapping the third gives idx 1.
        val idx = resolved.indexOfFirst { it.first == item.key }.takeIf { it >= 0 } ?: 0
        // If no image resolved, only the tapped file is shown.
        viewerDelegate.value =
            if (resolved.isEmpty()) Triple(listOf(local), listOf(item.key), 0)
            else Triple(resolved.map { it.second }, resolved.map { it.first }, idx)
        return
    }

    if (item.kind == SharedMediaKind.MEDIA && item.isVideo()) {
        // ویدیو → FullscreenVideoActivity
        val vids = setDelegate.value?.media?.filter { it.isVideo() }?.reversed() ?: emptyList()
        val list: List<Pair<String, String>> = withContext(Dispatchers.IO) {
            vids.mapNotNull { v -> smLocalFile(context, v, downloaded[v.rowId])?.let { v.key to it.absolutePath } }
        }
        val idx = list.indexOfFirst { it.first == item.key }
        // If the tapped video is not in the resolved list, only its own path is sent, with index
        // 0.
        val finalPaths = if (idx >= 0) list.map { it.second } else listOf(local.absolutePath)
        context.startActivity(
            Intent(context, FullscreenVideoActivity::class.java).apply {
                putStringArrayListExtra("VIDEO_LIST", ArrayList(finalPaths))
                putExtra("CURRENT_INDEX", if (idx >= 0) idx else 0)
                putExtra("IS_LOCAL", true)
            }
        )
        return
    }

    // فایل عمومی → openChatLocalFile
    if (attachment != null) {
        // An item that is neither media nor an attachment does nothing.
        val name = smFileSafeName(attachment)
        openChatLocalFile(
            context, local, attachment.url, name,
            chatFileMimeType(name, attachment.mimeType), attachment
        )
    }
}
