package ir.telvevo

/**
 * Classification of files and links for the Shared Media screen.
 * Buckets: Media (photo|video), Files, Links, Music, Voice.
 */
object SharedMediaClassifier {

    /**
     * Classify an uploaded file. Returns null for anything that must NOT appear in the
     * shared-media index: blank URLs and view-once media.
     *
     * Check order matters: voice is decided first so a voice note that also carries an
     * audio mime is bucketed as VOICE (not MUSIC).
     */
    fun classifyFile(meta: SharedFileMeta): SharedFileClass? {
        if (meta.viewOnce) return null
        if (meta.url.isBlank()) return null

        // A name or URL containing "AUDIO_" counts as voice even when the sender flag is false.
        val isAudioFlag = meta.isVoiceMessage ||
            meta.fileName.contains("AUDIO_") ||
            meta.url.contains("AUDIO_")
        if (isAudioFlag) return SharedFileClass(kind = SharedMediaKind.VOICE)

        // Original-quality videos sent as files are bucketed as FILE rather than media.
        if (meta.mimeType == SharedMediaClassifier.ORIGINAL_VIDEO_AS_FILE_MIME) {
            return SharedFileClass(kind = SharedMediaKind.FILE)
        }

        val rawName = meta.fileName.ifBlank {
            meta.url.substringBefore('?').substringBefore('#').substringAfterLast('/')
        }
        return when (chatFileKind(rawName, meta.mimeType)) {
            ChatFileKind.IMAGE -> SharedFileClass(kind = SharedMediaKind.MEDIA, isVideo = false)
            ChatFileKind.VIDEO -> SharedFileClass(kind = SharedMediaKind.MEDIA, isVideo = true)
            ChatFileKind.AUDIO -> SharedFileClass(kind = SharedMediaKind.MUSIC)
            else -> SharedFileClass(kind = SharedMediaKind.FILE)
        }
    }

    /** Mime marking an original-quality video sent as a file. */
    const val ORIGINAL_VIDEO_AS_FILE_MIME = "application/x-original-video"

    // Trailing sentence punctuation + bracket/quote characters that are almost
    // never part of a URL when it appears at the very end of a chat line.
    private const val TRAILING_PUNCT = ".,;:!?)]}»«\"'،؛؟…"
    private val URL_REGEX = Regex("https?://[^\\s\"'<>]+")

    /**
     * Extract human web links from a text-message body for the Links bucket.
     * Skips protocol payloads (`{...`, `LiveLoc_`, stickers, gifs) and uploaded
     * file URLs.
     */
    fun extractLinks(body: String): List<String> {
        val decoded = body.trim()
        if (decoded.isEmpty()) return emptyList()
        if (decoded.startsWith("{") ||
            decoded.startsWith("LiveLoc_") ||
            decoded.startsWith("sticker://") ||
            decoded.startsWith("gif://")
        ) return emptyList()

        return URL_REGEX.findAll(decoded)
            .map { match -> match.value.trimEnd { c -> TRAILING_PUNCT.contains(c) } }
            .filter { it.length > 8 && !it.contains("/Dubai/file_chat/") }
            .filter { linkDomain(it).contains('.') }
            .distinct()
            .toList()
    }

    /** Host part of an http(s) url, lowercased and stripped of a leading `www.`. */
    fun linkDomain(url: String): String {
        // Without "://", the whole string is treated as host and path.
        val afterScheme = url.substringAfter("://", url)
        val hostPort = afterScheme.substringBefore('/').substringBefore('?').substringBefore('#')
        val host = hostPort.substringAfterLast('@').substringBefore(':').lowercase()
        return host.removePrefix("www.")
    }
}
