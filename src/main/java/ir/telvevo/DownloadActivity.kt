package ir.telvevo

import android.app.DownloadManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.core.content.FileProvider
import ir.telvevo.core.designsystem.theme.TelveVoTheme
import java.io.File
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.dp

/**
 * DownloadActivity — file download interstitial.
 *
 * Enqueues the given URL with the system DownloadManager (forwarding the WebView
 * session cookie and user-agent), then shows a status screen with actions to
 * open or copy the downloaded file.
 */
class DownloadActivity : ComponentActivity() {

    /** A file name that is safe on disk: path separators and reserved characters become '_'. */
    private fun sanitize(name: String): String =
        name.replace(Regex("[\\\\/:*?\"<>|\\p{Cntrl}]"), "_").trim().trim('.').ifBlank { "downloaded_file" }

    /** The MIME type of a file name's extension, or null when it is unknown. */
    private fun mimeOf(fileName: String): String? =
        fileName.substringAfterLast('.', "").lowercase().takeIf { it.isNotEmpty() }
            ?.let { android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(it) }

    private fun copyDownloaded(downloadId: Long?, fileName: String) {
        if (downloadId == null) return
        try {
            val dm = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
            val uri = dm.getUriForDownloadedFile(downloadId) ?: run {
                Toast.makeText(this, tr("download.file_not_found", "فایل پیدا نشد"), Toast.LENGTH_SHORT).show()
                return
            }
            val shareable = toShareableUri(uri) ?: uri
            val clip = ClipData.newUri(contentResolver, fileName, shareable)
            (getSystemService(CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(clip)
            // From API 33 the system shows its own clipboard confirmation, so this toast appears
            // only on older versions.
            if (Build.VERSION.SDK_INT < 33) {
                Toast.makeText(this, tr("download.copied", "کپی شد"), Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            Log.w("DownloadActivity", "copy failed: ${e.message}")
            Toast.makeText(this, tr("download.copy_failed", "کپی نشد"), Toast.LENGTH_SHORT).show()
        }
    }

    /** Enqueues the file with the DownloadManager and returns its download id (or null). */
    private fun enqueue(url: String, fileName: String): Long? {
        return try {
            val dm = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
            val request = DownloadManager.Request(Uri.parse(url))

            // Forward the WebView session cookie.
            CookieManager.getInstance().getCookie(url)
                ?.takeIf { it.isNotBlank() }
                ?.let { request.addRequestHeader("Cookie", it) }
            // Send the WebView user-agent.
            runCatching { WebSettings.getDefaultUserAgent(this) }
                .getOrNull()
                ?.let { request.addRequestHeader("User-Agent", it) }

            mimeOf(fileName)?.let { request.setMimeType(it) }
            request.setTitle(fileName)
            request.setDescription("Onp Chat")
            request.setNotificationVisibility(
                DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
            )
            request.setAllowedOverMetered(true)
            request.setAllowedOverRoaming(true)

            // Public Downloads folder.
            try {
                // This throws when the public Downloads dir can't be used, which triggers the
                // app-dir fallback below.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
            } catch (e: Exception) {
                // Fall back to the app's external files dir if the public dir is rejected.
                Log.w("DownloadActivity", "public dir failed, using app dir: ${e.message}")
                request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, fileName)
            }

            // Any failure above returns null. The status screen still shows, but open and copy
            // then return at once.
            dm.enqueue(request)
        } catch (e: Exception) {
            Log.w("DownloadActivity", "enqueue failed: ${e.message}")
            null
        }
    }

    /** Opens the downloaded document with the user's chosen app. */
    private fun openDownloaded(downloadId: Long?) {
        if (downloadId == null) return
        try {
            val dm = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
            // This is null when the download isn't available. That case returns quietly, since the
            // Downloads fallback runs only on a thrown exception.
            val uri = dm.getUriForDownloadedFile(downloadId)
            if (uri != null) {
                val type = dm.getMimeTypeForDownloadedFile(downloadId) ?: "*/*"
                startActivity(
                    Intent(Intent.ACTION_VIEW)
                        .setDataAndType(uri, type)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                )
                return
            }
        } catch (e: Exception) {
            Log.w("DownloadActivity", "open file failed: ${e.message}")
            openSystemDownloads() // fallback: show the file in the Downloads app
        }
    }

    /** Opens the system Downloads screen (e.g. when there's nothing to download). */
    private fun openSystemDownloads() {
        try {
            startActivity(Intent(DownloadManager.ACTION_VIEW_DOWNLOADS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: Exception) {
            Log.w("DownloadActivity", "open downloads failed: ${e.message}")
        }
    }

    /**
     * Maps a file:// uri to a FileProvider content:// uri so other apps can read it;
     * other schemes pass through. Returns null if the mapping fails.
     */
    private fun toShareableUri(uri: Uri): Uri? {
        if (uri.scheme != "file") return uri
        val path = uri.path ?: return null
        return runCatching {
            // The authority must match the FileProvider declared for this package. A path outside
            // its roots throws, and this returns null.
            FileProvider.getUriForFile(this, "${packageName}.provider", File(path))
        }.getOrNull()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        val url = intent.getStringExtra("url").orEmpty()
        // Without an explicit name, the last URL segment is used with its query stripped and
        // percent-decoded: ".../My%20File.pdf?t=1" gives "My File.pdf".
        val rawName = intent.getStringExtra("fileName").orEmpty().ifBlank {
            Uri.decode(url.substringAfterLast('/').substringBefore('?'))
        }
        val fileName = sanitize(rawName)

        if (url.isBlank()) {
            // No URL — just open the system Downloads screen.
            openSystemDownloads()
            finish()
            return
        }

        // Start the download immediately, then show the status screen for the resulting download id.
        val downloadId: Long? = enqueue(url, fileName)

        setContent {
            TelveVoTheme {
                Directional {
                    DownloadScreen(
                        fileName = fileName,
                        downloadId = downloadId,
                        onClose = { finish() },
                        onOpenFile = { openDownloaded(downloadId) },
                        onCopy = { copyDownloaded(downloadId, fileName) },
                    )
                }
            }
        }
    }

}

/**
 * Status of one DownloadManager download: the file name, the progress while it runs and the
 * open/copy actions once it has finished.
 */
@androidx.compose.runtime.Composable
fun DownloadScreen(
    fileName: String,
    downloadId: Long?,
    onClose: () -> Unit,
    onOpenFile: () -> Unit,
    onCopy: () -> Unit,
) {
    val context = androidx.compose.ui.platform.LocalContext.current
    var status by androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf(-1) }
    var percent by androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf(0) }
    androidx.compose.runtime.LaunchedEffect(downloadId) {
        if (downloadId == null) return@LaunchedEffect
        val dm = context.getSystemService(android.content.Context.DOWNLOAD_SERVICE) as DownloadManager
        while (true) {
            dm.query(DownloadManager.Query().setFilterById(downloadId))?.use { c ->
                if (c.moveToFirst()) {
                    status = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
                    val totalCol = c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)
                    val doneCol = c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)
                    val total = if (totalCol >= 0) c.getLong(totalCol) else 0L
                    if (total > 0 && doneCol >= 0) percent = (c.getLong(doneCol) * 100 / total).toInt()
                } else {
                    status = DownloadManager.STATUS_FAILED
                }
            }
            if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) break
            kotlinx.coroutines.delay(500)
        }
    }
    androidx.compose.foundation.layout.Column(
        modifier = androidx.compose.ui.Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(16.dp, androidx.compose.ui.Alignment.CenterVertically),
        horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally
    ) {
        androidx.compose.material3.Text(fileName)
        when {
            downloadId == null || status == DownloadManager.STATUS_FAILED ->
                androidx.compose.material3.Text(tr("download.failed", "دانلود انجام نشد"))
            status == DownloadManager.STATUS_SUCCESSFUL -> {
                androidx.compose.material3.Text(tr("download.done", "دانلود شد"))
                androidx.compose.material3.Button(onClick = onOpenFile) { androidx.compose.material3.Text(tr("download.open", "باز کردن")) }
                androidx.compose.material3.OutlinedButton(onClick = onCopy) { androidx.compose.material3.Text(tr("download.copy", "کپی")) }
            }
            else -> {
                androidx.compose.material3.LinearProgressIndicator(progress = { percent / 100f })
                androidx.compose.material3.Text(tr("download.downloading", "در حال دانلود…") + " $percent%")
            }
        }
        androidx.compose.material3.TextButton(onClick = onClose) { androidx.compose.material3.Text(tr("common.close", "بستن")) }
    }
}
