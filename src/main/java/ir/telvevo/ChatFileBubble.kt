package ir.telvevo

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Environment
import android.text.format.Formatter
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.FileProvider
import coil3.compose.AsyncImage
import java.io.File

/**
 * A file, photo or video message of the chat screen: its name, size and caption. A tap fetches the file by its chunk
 * manifest (startChatDownload) into the downloads folder that ShareChatMessages looks in, then opens it: a video in
 * the chat's video player (buildChatVideoIntent), a photo in the bubble and full screen (UnifiedFullscreenImage), any other file in the app that views its type.
 */
@Composable
internal fun ChatFileBubble(message: ChatMessage, attachment: ChatFileAttachment) {
    val context = LocalContext.current
    val isVideo = attachment.mimeType.startsWith("video") || chatUrlIsVideo(attachment.fileName)
    val isImage = attachment.mimeType.startsWith("image")
    val file = remember(message.timestamp) {
        val dir = if (isVideo) "downloads/videos" else if (isImage) "downloads/images" else "downloads/files"
        File(File(context.filesDir, dir), File(attachment.fileName).name.ifEmpty { "${message.timestamp}" })
    }
    var ready by remember(message.timestamp) { mutableStateOf(file.length() > 0) }
    var showImage by remember { mutableStateOf(false) }
    val percent = ChatDownloadProgress.get(message.timestamp)
    val open = {
        if (isImage) {
            showImage = true
        } else if (isVideo) {
            context.startActivity(buildChatVideoIntent(context, message.messageId, file.absolutePath))
        } else {
            try {
                val uri = FileProvider.getUriForFile(context, "${context.packageName}.provider", file)
                context.startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(uri, attachment.mimeType.ifBlank { "*/*" })
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(context, tr("shared.open_failed", "باز کردن ممکن نشد"), Toast.LENGTH_SHORT).show()
            }
        }
    }
    Column(Modifier.clickable {
        if (ready) open()
        else if (percent == null) startChatDownload(ChatTransferScope.scope, context, attachment, file.name,
            Environment.DIRECTORY_DOWNLOADS, message.timestamp, file) { ok -> ready = ok; if (ok) open() }
    }) {
        if (isImage && ready) {
            AsyncImage(model = file, contentDescription = attachment.fileName, modifier = Modifier.widthIn(max = 240.dp).heightIn(max = 240.dp))
        }
        Text((if (isVideo) "🎬 " else if (isImage) "🖼 " else "📄 ") + attachment.fileName, color = Color.Black)
        Text(
            when {
                ready -> Formatter.formatShortFileSize(context, file.length())
                percent != null -> "$percent%"
                else -> tr("chat.b_download", "دانلود") + " · " + Formatter.formatShortFileSize(context, attachment.fileSize)
            },
            fontSize = 11.sp, color = Color.Gray,
        )
        if (attachment.caption.isNotBlank()) Text(attachment.caption, color = Color.Black)
    }
    // In a secure chat the full-screen photo's save and copy ask the peer first (the chat's export gate).
    val gate = SecurePermKt.getLocalSecureExportGate().current
    if (showImage) UnifiedFullscreenImage(file, { showImage = false }, text = attachment.caption.ifBlank { null },
        onEdit = gate?.let { g -> { action: String, proceed: () -> Unit -> g.invoke(action, message.messageId, proceed) } })
}
