/*
 * Keeps the chat's current image list in Compose-observable state and locates an image's file on
 * disk. ChatImageGallery.entries is replaced as a whole by publish or clear, so readers recompose
 * on each change. chatUrlIsImage checks a URL's extension after dropping the query and fragment.
 * chatImageLocalFile tries a fixed list of candidate paths and returns the first non-empty file,
 * or null.
 */
package ir.telvevo

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import android.content.Context
import android.os.Environment
import java.io.File

/** لیست تصاویر منتشرشدهٔ چت */
object ChatImageGallery {
    var entries by mutableStateOf<List<ChatImageRef>>(emptyList())
        private set

    fun publish(list: List<ChatImageRef>) {
        entries = list
    }

    fun clear() {
        entries = emptyList()
    }
}

private val CHAT_IMAGE_EXTS = setOf("jpg", "jpeg", "png", "webp", "gif", "heic", "heif")

fun chatUrlIsImage(url: String): Boolean {
    // For "a/b.JPG?x=1" the clean path is "a/b.JPG", whose extension lowercases to "jpg", so the
    // result is true.
    val clean = url.substringBefore('?').substringBefore('#')
    return clean.substringAfterLast('.', "").lowercase() in CHAT_IMAGE_EXTS
}

fun chatImageLocalFile(
    context: Context,
    url: String,
    localPath: String?,
    fallbackName: String
): File? {
    return try {
        // Characters outside letters, digits, dot, underscore and hyphen become "_", so "my
        // photo.jpg" turns into "my_photo.jpg".
        val remoteName = url.substringAfterLast("/")
        val safeName =
            (remoteName.ifBlank { fallbackName })
                .replace(Regex("[^A-Za-z0-9._-]"), "_")
                .ifBlank { "file_${url.hashCode()}" }

        // Possible on-disk locations of the image, checked in this order
        val candidates = buildList {
            if (!localPath.isNullOrBlank()) add(File(localPath))
            add(File(ChatFilePaths.receivedImages(context), safeName))
            add(File(ChatFilePaths.sentImages(context), safeName))
            // The raw remote name is tried too, but only when sanitizing changed it.
            if (remoteName != safeName) {
                add(File(ChatFilePaths.receivedImages(context), remoteName))
                add(File(ChatFilePaths.sentImages(context), remoteName))
            }
            val downloads = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                ?: File(context.filesDir, "Download")
            add(File(File(downloads, "Messenger"), safeName))
            add(File(File(context.filesDir,"downloads/images"), remoteName))
        }

        // The first existing, non-empty file wins; any exception while building or checking paths
        // yields null.
        candidates.firstOrNull { it.isFile && it.length() > 0 }
    } catch (_: Exception) {
        null
    }
}
