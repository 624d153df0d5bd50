/*
 * Resolves where chat files live on disk: a TelveVo root under the app's external media directory,
 * or its fallbacks, split into received and sent trees with one subfolder per media kind.
 * Current-layout accessors call mkdirs, so the path exists after each call when creation succeeds,
 * but a failed mkdirs is ignored and the path is returned anyway. Legacy resolvers build paths
 * under the external Downloads base without creating anything. The subfolder is picked from the
 * MIME type or file extension. Deprecated aliases forward to the received side.
 */
package ir.telvevo

import android.content.Context
import android.os.Environment
import java.io.File
import java.util.Locale

object ChatFilePaths {

    private const val ROOT = "TelveVo"

    /* ─────────────────────────────────────────────────────────────────────
     * Root + Base
     * ───────────────────────────────────────────────────────────────────── */

    /** Base حافظه خارجی با fallback: externalMediaDirs → Downloads بیرونی → filesDir/Download. */
    private fun externalBase(c: Context): File =
        c.externalMediaDirs?.firstOrNull { it != null }
            ?: c.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            ?: File(c.filesDir, "Download")

    /** Legacy base: Downloads بیرونی → filesDir/Download. */
    private fun legacyBase(c: Context): File =
        c.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            ?: File(c.filesDir, "Download")

    /**
     * The base is recomputed on every call, so the path follows whichever storage is available
     * right then. legacyRoot skips mkdirs, so probing it leaves no empty folders behind.
     */
    fun root(context: Context): File = File(externalBase(context), ROOT).apply { mkdirs() }
    fun legacyRoot(context: Context): File = File(legacyBase(context), ROOT)

    /* ─────────────────────────────────────────────────────────────────────
     * Receive side
     * ───────────────────────────────────────────────────────────────────── */

    fun receivedRoot(context: Context): File = File(root(context), "received").apply { mkdirs() }
    /**
     * Each accessor rebuilds the chain from root, and every level calls mkdirs, so asking for a
     * leaf also creates its parents.
     */
    fun receivedImages(context: Context): File = File(receivedRoot(context), "images").apply { mkdirs() }
    fun receivedVideos(context: Context): File = File(receivedRoot(context), "videos").apply { mkdirs() }
    fun receivedDocuments(context: Context): File = File(receivedRoot(context), "documents").apply { mkdirs() }
    fun receivedAudio(context: Context): File = File(receivedRoot(context), "audio").apply { mkdirs() }
    fun receivedStories(context: Context): File = File(receivedRoot(context), "stories").apply { mkdirs() }
    fun receivedThumbs(context: Context): File = File(receivedRoot(context), "thumbs").apply { mkdirs() }

    /* ─────────────────────────────────────────────────────────────────────
     * Send side
     * ───────────────────────────────────────────────────────────────────── */

    fun sentRoot(context: Context): File = File(root(context), "sent").apply { mkdirs() }
    fun sentImages(context: Context): File = File(sentRoot(context), "images").apply { mkdirs() }
    fun sentVideos(context: Context): File = File(sentRoot(context), "videos").apply { mkdirs() }
    fun sentDocuments(context: Context): File = File(sentRoot(context), "documents").apply { mkdirs() }
    fun sentAudio(context: Context): File = File(sentRoot(context), "audio").apply { mkdirs() }
    fun sentConverting(context: Context): File = File(sentRoot(context), "_converting").apply { mkdirs() }

    /* ─────────────────────────────────────────────────────────────────────
     * Topic-based dir resolvers
     * ───────────────────────────────────────────────────────────────────── */

    private val IMAGE_EXTS = setOf("jpg", "jpeg", "png", "webp", "gif", "bmp", "heic")
    /**
     * These sets are matched against the lowercased extension, so "PHOTO.JPG" matches "jpg".
     */
    private val VIDEO_EXTS = setOf("mp4", "mov", "mkv", "webm", "3gp", "avi")
    private val AUDIO_EXTS = setOf("mp3", "m4a", "aac", "ogg", "wav", "flac", "opus")

    /**
     * Branches are tried in the order images, videos, audio, and within each the MIME type or the
     * extension is enough. For mime "video/mp4" with the name "x.jpg", the extension matches the
     * image branch first, giving "images". A null MIME type with "Clip.MP4" gives "videos".
     */
    private fun subName(mimeType: String?, fileName: String?): String {
        val mime = (mimeType ?: "").lowercase()
        // A name with no dot gives an empty extension, so only the MIME type can choose.
        // "a.tar.gz" yields "gz", which falls through to "documents".
        val ext = fileName?.substringAfterLast('.', "")?.lowercase() ?: ""
        return when {
            mime.startsWith("image/") || ext in IMAGE_EXTS -> "images"
            mime.startsWith("video/") || ext in VIDEO_EXTS -> "videos"
            mime.startsWith("audio/") || ext in AUDIO_EXTS -> "audio"
            else -> "documents"
        }
    }

    /**
     * receivedDirFor and sentDirFor share this, differing only in the base tree. The chosen
     * subfolder is created here too.
     */
    private fun dirByType(context: Context, mimeType: String?, fileName: String?, sent: Boolean): File {
        val base = if (sent) sentRoot(context) else receivedRoot(context)
        return File(base, subName(mimeType, fileName)).apply { mkdirs() }
    }

    fun receivedDirFor(context: Context, mimeType: String? = null, fileName: String? = null): File =
        dirByType(context, mimeType, fileName, false)

    fun sentDirFor(context: Context, mimeType: String? = null, fileName: String? = null): File =
        dirByType(context, mimeType, fileName, true)

    /**
     * These mirror the current layout under the legacy root, without mkdirs, so a missing old
     * folder stays missing.
     */
    fun legacyReceivedDirFor(context: Context, mimeType: String? = null, fileName: String? = null): File =
        File(File(legacyRoot(context), "received"), subName(mimeType, fileName))

    fun legacySentDirFor(context: Context, mimeType: String? = null, fileName: String? = null): File =
        File(File(legacyRoot(context), "sent"), subName(mimeType, fileName))

    /* ─────────────────────────────────────────────────────────────────────
     * Aliases (Deprecated)
     * ───────────────────────────────────────────────────────────────────── */
    @Deprecated("use received*")
    fun images(context: Context) = receivedImages(context)
    @Deprecated("use received*")
    fun videos(context: Context) = receivedVideos(context)
    @Deprecated("use received*")
    fun documents(context: Context) = receivedDocuments(context)
    @Deprecated("use received*")
    fun audio(context: Context) = receivedAudio(context)
    @Deprecated("use received*")
    fun stories(context: Context) = receivedStories(context)
    /**
     * Both story aliases return the same received/stories directory. The sent tree has no stories
     * folder.
     */
    @Deprecated("use receivedStories")
    fun storiesSent(context: Context): File = receivedStories(context)
    @Deprecated("use receivedStories")
    fun storiesReceived(context: Context): File = receivedStories(context)
    @Deprecated("use receivedThumbs")
    fun thumbs(context: Context) = receivedThumbs(context)
    /**
     * Forwards to the received side only; sent-side callers need sentDirFor.
     */
    @Deprecated("use receivedDirFor(...)")
    fun dirFor(context: Context, mimeType: String? = null, fileName: String? = null): File =
        receivedDirFor(context, mimeType, fileName)
}
