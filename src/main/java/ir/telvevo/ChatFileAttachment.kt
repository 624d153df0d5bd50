package ir.telvevo

/**
 * Equality and copy() cover every field, so two attachments sharing a url still differ if any
 * metadata differs.
 */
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
     * True only when both secKey and secIv hold non-whitespace text; a key without an IV, or
     * whitespace-only values, count as not secure.
     */
    val isSecure: Boolean get() = secKey.isNotBlank() && secIv.isNotBlank()
}
