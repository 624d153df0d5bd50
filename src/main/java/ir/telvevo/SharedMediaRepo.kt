package ir.telvevo

import android.content.Context
import android.util.Log

import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.ChatMessageDao
import ir.telvevo.core.database.ChatMessageEntity

import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads and bins a conversation's messages into Shared-media categories. The
 * binned sets are memoized per conversation and reused only while the
 * conversation's data stamp is unchanged.
 */
object SharedMediaRepo {

    // Page size for scanning candidates page-by-page.
    private const val PAGE = 200

    // Message statuses whose rows are never listed.
    private val EXCLUDED_STATUS = setOf(
        ChatMessageEntity.MESSAGE_STATUS_RECEIVING,
        ChatMessageEntity.MESSAGE_STATUS_FAILED,
        ChatMessageEntity.MESSAGE_STATUS_SCHEDULED,
    )

    /** key = conversation, value = (stamp, bins). */
    private val cache = ConcurrentHashMap<String, Pair<String, SharedMediaSet>>()

    /** Returns the memoized bins instantly when fresh, else rebuilds (off the main thread). */
    suspend fun load(context: Context, conversation: String): SharedMediaSet = withContext(Dispatchers.IO) {
        if (conversation.isBlank()) return@withContext SharedMediaSet()
        val dao = AppDatabase.getInstance(context).chatMessageDao()
        // A null stamp or failed stamp query becomes empty, which never hits the cache and is
        // never stored, so each load rebuilds.
        val stamp = try { dao.getSharedMediaStamp(conversation) ?: "" } catch (_: Exception) { "" }
        // The memo is reused only when the stored stamp equals the current one exactly.
        cache[conversation]?.let { (memStamp, bins) ->
            if (stamp.isNotEmpty() && memStamp == stamp) return@withContext bins
        }
        val built = try {
            build(dao, conversation)
        } catch (e: Exception) {
            // On failure the previous bins are returned without replacing them, or an empty set if
            // none exist.
            Log.w("SharedMedia", "build failed: ${e.message}")
            // If binning fails, keep the UI usable with the last good
            // snapshot instead of an empty grid.
            return@withContext cache[conversation]?.second ?: SharedMediaSet()
        }
        // Bins built under an empty stamp are not memoized, since a later change could not be
        // detected.
        if (stamp.isNotEmpty()) cache[conversation] = stamp to built
        built
    }

    /** Cached bins for instant display, or null if not yet built. */
    fun peek(conversation: String): SharedMediaSet? = cache[conversation]?.second

    private suspend fun build(dao: ChatMessageDao, conversation: String): SharedMediaSet {
        val media = ArrayList<SharedMediaItem>()
        val files = ArrayList<SharedMediaItem>()
        val links = ArrayList<SharedMediaItem>()
        val music = ArrayList<SharedMediaItem>()
        val voices = ArrayList<SharedMediaItem>()
        val seen = HashSet<String>()

        // Keyset-paginate newest→oldest. History with a blank messageId gets
        // a synthetic key so distinct rows never collapse into one.
        var cursorTime = Long.MAX_VALUE
        // The start cursor uses the largest Long and a high-sorting id, so the scan begins at the
        // newest row.
        var cursorId = "\uFFFF"
        scan@ while (true) {
            val page = dao.getSharedMediaCandidates(conversation, cursorTime, cursorId, PAGE)
            for (m in page) {
                // Skipped rows still count toward the page size and still advance the cursor
                // below.
                if (m.messageStatus in EXCLUDED_STATUS) continue
                val key = m.messageId.ifBlank { "${m.timestamp}_${m.senderMobile}" }
                // Only the first occurrence of a key is kept, which is the newest one because
                // pages run newest to oldest.
                if (!seen.add(key)) continue
                val item = toItem(m) ?: continue
                when (item.kind) {
                    SharedMediaKind.MEDIA -> media.add(item)
                    SharedMediaKind.FILE -> files.add(item)
                    SharedMediaKind.LINK -> links.add(item)
                    SharedMediaKind.MUSIC -> music.add(item)
                    SharedMediaKind.VOICE -> voices.add(item)
                }
            }
            // A short page ends the scan. For example, 450 rows give pages of 200, 200 and 50, and
            // the scan stops after the third. An empty page also breaks here before last() is
            // reached.
            if (page.size < PAGE) break
            val last = page.last()
            // Stop if the cursor would not advance.
            if (last.timestamp == cursorTime && last.messageId == cursorId) break
            cursorTime = last.timestamp
            cursorId = last.messageId
        }
        // Bins stay newest-first.
        return SharedMediaSet(media, files, links, music, voices)
    }

    /**
     * Builds a playable ChatMessage for a voice note launched from the grid.
     */
    private fun toChatMessageForPlayer(m: ChatMessageEntity): ChatMessage =
        ChatMessage(
            content = m.message,
            isFromMe = m.isFromMe,
            timestamp = m.timestamp,
            messageId = m.messageId,
            messageStatus = m.messageStatus,
            senderName = m.senderName,
            senderMobile = m.senderMobile,
            localVideoPath = m.localVideoPath,
            thumbPath = m.thumbPath,
            voicePlayed = m.voicePlayed,
        )

    private fun toItem(m: ChatMessageEntity): SharedMediaItem? {
        val payload = m.message
        // The persisted payload is what decides the category: a JSON file/media
        // payload is a file/voice/music, a JSON link-preview is a link, and a
        // plain bubble is scanned for link text.
        parseChatFileAttachment(payload, false)?.let { fa ->
            val cls = SharedMediaClassifier.classifyFile(
                SharedFileMeta(fa.url, fa.fileName, fa.mimeType, fa.isVoiceMessage, fa.viewOnce)
            ) ?: return null
            // A rejected attachment has already returned null here, without trying link parsing.
            return SharedMediaItem(
                rowId = m.id,
                messageId = m.messageId,
                timestamp = m.timestamp,
                isFromMe = m.isFromMe,
                senderName = m.senderName,
                kind = cls.kind,
                isVideo = cls.isVideo,
                attachment = fa,
                localPath = m.localVideoPath,
                thumbPath = m.thumbPath,
                // Voice-only: the message that drives the player.
                voiceMessage = if (cls.kind == SharedMediaKind.VOICE)
                    toChatMessageForPlayer(m) else null,
            )
        }
        // A JSON payload that is not a link preview with a URL is excluded and is never scanned as
        // plain text.
        if (payload.trimStart().startsWith("{")) {
            val link = parseLinkPreviewAttachment(payload)
            return if (link != null && link.url.isNotBlank()) SharedMediaItem(
                rowId = m.id,
                messageId = m.messageId,
                timestamp = m.timestamp,
                isFromMe = m.isFromMe,
                senderName = m.senderName,
                kind = SharedMediaKind.LINK,
                links = listOf(link.url),
                linkTitle = link.title,
                linkText = link.caption,
            ) else null
        }
        // Plain bubble — only links qualify.
        val urls = SharedMediaClassifier.extractLinks(payload)
        if (urls.isEmpty()) return null
        // The caption keeps the whole bubble text, and the title defaults to empty.
        return SharedMediaItem(
            rowId = m.id,
            messageId = m.messageId,
            timestamp = m.timestamp,
            isFromMe = m.isFromMe,
            senderName = m.senderName,
            kind = SharedMediaKind.LINK,
            links = urls,
            linkTitle = m.previewTitle ?: "",
            linkText = payload,
        )
    }
}
