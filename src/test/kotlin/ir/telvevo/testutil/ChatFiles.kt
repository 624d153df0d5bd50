package ir.telvevo.testutil

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import ir.telvevo.tr
import java.net.URLEncoder
import kotlin.math.abs
import java.security.MessageDigest
import org.json.JSONObject
import stubserver.AttachRoutes
import stubserver.StubServer

/**
 * The peer sends [to] a file at [timestamp], as the sender's app writes its chat_file message (UploadOneChatFile's
 * address under /Dubai/file_chat/, the chunk fields of the server's "complete" reply); the file is on the server.
 */
fun PeerSocket.sendsFile(server: StubServer, to: String, timestamp: Long, name: String, mime: String, data: ByteArray) {
    val id = AttachRoutes.state(server).put(name, data)
    val content = JSONObject().put("type", "chat_file")
        .put("url", server.baseUrl() + "/Dubai/file_chat/c/documents/" + URLEncoder.encode(name, "UTF-8").replace("+", "%20"))
        .put("fileName", name).put("mimeType", mime).put("size", data.size)
        .put("sha256", MessageDigest.getInstance("SHA-256").digest(data).joinToString("") { "%02x".format(it) })
        .put("chunkPath", "/get_chat_file_chunk?fileId=$id").put("manifestPath", "/get_chat_file_chunk_manifest?fileId=$id")
        .put("manifestFileName", id).put("fileToken", id).toString()
    send(JSONObject().put("type", "chat_message").put("receiver", to).put("message", content)
        .put("timestamp", timestamp).put("messageId", "f-$timestamp").toString())
    receives("message_ack")
}

/**
 * Presses the download button of the chat's music bubble whose title is [title] (the one nearest to the title), through
 * its click action: the chat's window is small here and an older bubble may sit above the fold.
 */
fun tapMusicDownload(chat: Activity, title: String) {
    ComposeKit.waitForText(chat, title, 20_000)
    val nodes = ComposeKit.nodes(chat)
    val row = nodes.first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == title } }.boundsInWindow
    nodes.filter { n ->
        SemanticsActions.OnClick in n.config &&
            n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(tr("chat.b_download", "دانلود"))
    }.minBy { abs(it.boundsInWindow.center.y - row.center.y) }.config[SemanticsActions.OnClick].action!!.invoke()
    ComposeKit.idle()
}
