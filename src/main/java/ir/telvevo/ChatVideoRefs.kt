package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import ir.telvevo.core.data.resolveChatId
import ir.telvevo.core.network.ServerConfig
import java.io.File

// Builds the newest-first list of every playable video in the open chat — local
// files (sent or downloaded) and not-yet-downloaded server URLs all count — so
// the full-screen player can swipe right/left between videos. VIEW-ONCE videos
// are excluded (see chatVideoRefOf), and so are 1:1 round video notes, which
// are rendered in the chat itself.
internal fun collectChatVideoRefs(
    messages: List<ChatMessage>,
    usermobile: String,
    context: Context,
    myMobile: MutableState<String>,
): List<ChatVideoRef> {
    val out = ArrayList<ChatVideoRef>()
    // asReversed is a view, not a copy. The result is newest-first only if messages is
    // oldest-first.
    for (msg in messages.asReversed()) {
        val ref = chatVideoRefOf(msg, usermobile, context, myMobile) ?: continue
        out.add(ref)
    }
    return out
}

private fun chatVideoRefOf(
    msg: ChatMessage,
    usermobile: String,
    context: Context,
    myMobile: MutableState<String>,
): ChatVideoRef? {
    // View-once media and local previews are left out of the feed: opening the
    // viewer would consume the single view of a video never actually played.
    if (msg.viewOnce || msg.messageId.startsWith("preview_")) return null
    val att = parseChatFileAttachment(msg.content, false)
    if (att?.viewOnce == true) return null
    // A 1:1 round video note renders in the chat itself and is not part of
    // the feed.
    if (att?.isVideoNote == true) return null
    // Plain videos are openable both before (URL) and after (file) download…
    val drivenUrl = att?.url?.takeIf { chatUrlIsVideo(it) }
    // …secure videos ONLY by their decrypted local clip; the plaintext URL is
    // a link, not a video.
    if (att?.isSecure == true &&
        att.mimeType.startsWith("video/") &&
        !msg.localVideoPath.isNullOrBlank() &&
        File(msg.localVideoPath).exists()
    ) {
        // No URL is passed, so the player can only use the decrypted clip and never the plaintext
        // link.
        return ChatVideoRef(msg.messageId, msg.localVideoPath, null, msg.timestamp)
    }
    // A secure video that isn't decrypted yet is NEVER openable from here, so
    // it must not fall through to the plaintext-URL branches below.
    if (att?.isSecure == true) return null
    // drivenUrl is computed before the secure check but only used after it, so secure attachments
    // never reach this return.
    if (drivenUrl != null) {
        return ChatVideoRef(msg.messageId, msg.localVideoPath, drivenUrl, msg.timestamp)
    }
    // The remaining case is bare content; for example "VIDEO:clip.mp4" gives fileName "clip.mp4".
    if (!msg.content.startsWith("VIDEO:")) return null
    val fileName = msg.content.removePrefix("VIDEO:")
    // Without our own mobile no chat id can be built, so the ref then carries only local paths.
    val serverUrl = if (myMobile.value.isNotBlank()) {
        val chatId = resolveChatId(myMobile.value, usermobile)
        "${ServerConfig.getBaseUrl(context)}/Dubai/file_chat/$chatId/documents/$fileName"
    } else null
    // A downloaded plain video's file lives in imagePath, so it serves as the
    // thumbnail of a video already on disk.
    val thumb = msg.imagePath ?: msg.localVideoPath
    return ChatVideoRef(msg.messageId, thumb, serverUrl, msg.timestamp)
}
