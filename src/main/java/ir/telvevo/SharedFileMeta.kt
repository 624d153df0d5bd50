package ir.telvevo

/**
 * Minimal file metadata needed to classify an uploaded file into a shared-media
 * bucket ([SharedMediaClassifier]).
 *
 * @param url    file URL
 * @param fileName display/original file name (may be empty)
 * @param mimeType MIME type (may be empty)
 * @param isVoiceMessage true when the sender flagged this as a voice note
 * @param viewOnce true for view-once media, which is never classified
 */
data class SharedFileMeta(
    val url: String,
    val fileName: String,
    val mimeType: String,
    val isVoiceMessage: Boolean = false,
    val viewOnce: Boolean = false,
)
