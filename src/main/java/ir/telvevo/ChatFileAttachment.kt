/*
 * Chat file messages travel as JSON text: buildChatFileAttachmentMessage writes one,
 * parseChatFileAttachment reads it back into a ChatFileAttachment, and deleteLocalChatFile uses
 * the parser to find the file name to remove. The parser has fallbacks for the keys the builder
 * uses ("size" for fileSize, "sendAsPhoto" for photo, "publisher_username"), so a built message
 * round-trips. Keys missing from a message become empty strings, zeros or false, not nulls.
 */
package ir.telvevo

data class ChatFileAttachment(
    val url: String,
    val fileName: String,
    val mimeType: String,
    val caption: String,
    val isVideoNote: Boolean = false,
    val fileSize: Long = 0L,
    val sha256: String = "",
    val chunkSize: Long = 0L,
    val totalChunks: Int = 0,
    val chunkPath: String = "",
    val manifestPath: String = "",
    val manifestFileName: String = "",
    val sourceLink: ChatSourceLink? = null,
    val waveform: List<Int> = emptyList(),
    val thumb: String = "",
    val photo: Boolean = false,
    val fileToken: String = "",
    val publisherName: String = "",
    val publisherUsername: String = "",
    val duration: Long = 0L,
    val isVoiceMessage: Boolean = false,
    val isForwarded: Boolean = false,
    val viewOnce: Boolean = false,
    val viewOnceKey: String = "",
    val viewOnceIv: String = "",
    val walkieTalkie: Boolean = false,
    val secKey: String = "",
    val secIv: String = ""
) {
    /**
     * Both the key and the IV must be non-blank; having only one of them gives false.
     */
    val isSecure: Boolean get() = secKey.isNotBlank() && secIv.isNotBlank()
}

/**
 * Reads a chat file message ({"type":"chat_file", ...}) into a [ChatFileAttachment]; null for any
 * other text. With strict false, a JSON object that has a url but no type is taken too.
 */
fun parseChatFileAttachment(text: String?, strict: Boolean = true): ChatFileAttachment? {
    // Leading and trailing whitespace is trimmed, so " {…}" still parses; null text gives null.
    val t = text?.trim() ?: return null
    if (!t.startsWith("{")) return null
    // Malformed JSON returns null instead of throwing.
    val j = try { org.json.JSONObject(t) } catch (_: Exception) { return null }
    val type = j.optString("type")
    // With strict, only type "chat_file" passes. Without strict, {"url":"a"} passes, but
    // {"type":"x","url":"a"} and {} are both rejected.
    if (type != "chat_file" && (strict || type.isNotEmpty() || j.optString("url").isBlank())) return null
    // A source link whose url is blank is dropped to null, even if its other fields are set.
    val src = j.optJSONObject("sourceLink")?.let {
        ChatSourceLink(it.optString("url"), it.optString("title"), it.optString("description"),
            it.optString("domain"), it.optString("author"))
    }?.takeIf { it.url.isNotBlank() }
    // optInt yields 0 for entries that are not numbers, so the list length always matches the
    // array.
    val wave = j.optJSONArray("waveform")?.let { a -> List(a.length()) { a.optInt(it) } } ?: emptyList()
    // Two-key fallbacks: fileSize reads "size", falling back to "fileSize". photo reads "photo",
    // falling back to "sendAsPhoto". publisherUsername reads "publisher_username", falling back to
    // "publisherUsername".
    return ChatFileAttachment(
        url = j.optString("url"),
        fileName = j.optString("fileName"),
        mimeType = j.optString("mimeType"),
        caption = j.optString("caption"),
        isVideoNote = j.optBoolean("isVideoNote"),
        fileSize = j.optLong("size", j.optLong("fileSize")),
        sha256 = j.optString("sha256"),
        chunkSize = j.optLong("chunkSize"),
        totalChunks = j.optInt("totalChunks"),
        chunkPath = j.optString("chunkPath"),
        manifestPath = j.optString("manifestPath"),
        manifestFileName = j.optString("manifestFileName"),
        sourceLink = src,
        waveform = wave,
        thumb = j.optString("thumb"),
        photo = j.optBoolean("photo", j.optBoolean("sendAsPhoto")),
        fileToken = j.optString("fileToken"),
        publisherName = j.optString("publisher_name"),
        publisherUsername = j.optString("publisher_username", j.optString("publisherUsername")),
        duration = j.optLong("duration"),
        isVoiceMessage = j.optBoolean("isVoiceMessage"),
        isForwarded = j.optBoolean("isForwarded"),
        viewOnce = j.optBoolean("viewOnce"),
        viewOnceKey = j.optString("viewOnceKey"),
        viewOnceIv = j.optString("viewOnceIv"),
        walkieTalkie = j.optBoolean("walkieTalkie"),
        secKey = j.optString("secKey"),
        secIv = j.optString("secIv"),
    )
}

/**
 * Writes a chat file message ({"type":"chat_file", ...}) under the keys that [parseChatFileAttachment]
 * reads back; the file key and IV of a secure chat go as secKey/secIv, a view-once key as viewOnceKey/Iv.
 */
fun buildChatFileAttachmentMessage(
    url: String, fileName: String, mimeType: String, caption: String,
    fileSize: Long = 0L, sha256: String = "", chunkSize: Long = 0L, totalChunks: Int = 0,
    chunkPath: String = "", manifestPath: String = "", manifestFileName: String = "",
    waveform: List<Int> = emptyList(), fileToken: String = "", publisherName: String = "",
    publisherUsername: String = "", publisherMobile: String = "", durationMs: Long = 0L,
    isVoice: Boolean = false, viewOnce: Boolean = false, voKeyB64: String = "", voIvB64: String = "",
    walkieTalkie: Boolean = false, e2eKeyB64: String = "", e2eIvB64: String = "",
    isVideoNote: Boolean = false, thumb: String = "", sendAsPhoto: Boolean = false, senderUsername: String = "",
    forwardedFrom: String = "", sourceLink: ChatSourceLink? = null, category: String = "",
): String = org.json.JSONObject().apply {
    // Every key is written even when empty or zero, so the parser sees "" or 0 rather than a
    // missing key.
    put("type", "chat_file"); put("url", url); put("fileName", fileName); put("mimeType", mimeType)
    put("caption", caption); put("size", fileSize); put("sha256", sha256); put("chunkSize", chunkSize)
    put("totalChunks", totalChunks); put("chunkPath", chunkPath); put("manifestPath", manifestPath)
    // The waveform list is written as a JSON array of numbers, which the parser reads back with
    // optInt.
    put("manifestFileName", manifestFileName); put("waveform", org.json.JSONArray(waveform))
    put("fileToken", fileToken); put("publisher_name", publisherName)
    put("publisher_username", publisherUsername); put("publisher_mobile", publisherMobile)
    put("duration", durationMs); put("isVoiceMessage", isVoice); put("viewOnce", viewOnce)
    put("viewOnceKey", voKeyB64); put("viewOnceIv", voIvB64); put("walkieTalkie", walkieTalkie)
    put("secKey", e2eKeyB64); put("secIv", e2eIvB64)
    put("isVideoNote", isVideoNote); put("thumb", thumb); put("sendAsPhoto", sendAsPhoto)
    put("senderUsername", senderUsername); put("forwardedFrom", forwardedFrom); put("category", category)
    // The sourceLink object is written only when a link is given. The parser discards it if its
    // url is blank.
    sourceLink?.let { l -> put("sourceLink", org.json.JSONObject().put("url", l.url).put("title", l.title)
        .put("description", l.description).put("domain", l.domain).put("author", l.author)) }
}.toString()

/**
 * Deletes what this device keeps of a message's file: the image, video and thumbnail paths it
 * stored, and the copy under the chat folders (sent and received) with the attachment's name.
 */
fun deleteLocalChatFile(
    context: android.content.Context,
    messageText: String,
    imagePath: String?,
    videoPath: String?,
    thumbPath: String?,
) {
    listOfNotNull(imagePath, videoPath, thumbPath).filter { it.isNotBlank() }.forEach { p ->
        try { java.io.File(p.removePrefix("file://")).takeIf { it.isFile }?.delete() } catch (_: Exception) { }
    }
    // Text that is not a chat file message stops here, after the stored paths above are handled.
    val att = parseChatFileAttachment(messageText) ?: return
    // Without a file name, the last URL segment is used, so ".../files/a.pdf" gives "a.pdf".
    val name = att.fileName.ifBlank { att.url.substringAfterLast('/') }
    if (name.isBlank()) return
    for (dir in listOf(ChatFilePaths.sentDirFor(context, att.mimeType, name),
        ChatFilePaths.receivedDirFor(context, att.mimeType, name))) {
        try {
            val f = java.io.File(dir, name)
            // The root ends with a separator so that a sibling folder whose name shares the
            // prefix, such as "sent2" next to "sent", does not match.
            val root = java.io.File(dir, ".").canonicalPath + java.io.File.separator
            // A name such as "../x" resolves outside the folder, fails the prefix check, and is
            // left alone.
            if (f.isFile && f.canonicalPath.startsWith(root)) f.delete()
        } catch (_: Exception) { }
    }
}
