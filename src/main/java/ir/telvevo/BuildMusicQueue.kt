/*
 * Turns chat messages into a flat list of audio tracks, kept in message order. A message whose
 * content parses as a channel card adds one track per audio item. Any other message adds at most
 * one track, and only when it parses as a file attachment with an audio MIME type. Parse
 * exceptions count as no match.
 */
package ir.telvevo

internal fun buildMusicQueue(messages: List<ChatMessage>): List<MusicQueue.Track> {
    val tracks = mutableListOf<MusicQueue.Track>()

    messages.forEach { message ->
        val card = try { parseChannelCardAttachment(message.content) } catch (e: Exception) { null }
        if (card != null) {
            // itemIndex counts every card item, not just audio ones, so an image then an audio
            // item in a card at timestamp 1000 gives uid 1001.
            card.items.forEachIndexed { itemIndex, item ->
                if (item is ChannelCardItem.Audio) {
                    // Each audio item in a card gets its own timestamp-based id
                    val uid = message.timestamp + itemIndex
                    // kind becomes preview only when the item label contains the marker text.
                    // Otherwise it becomes full.
                    tracks.add(
                        MusicQueue.Track(
                            key = "${item.file.url}_$uid",
                            timestamp = uid,
                            kind = if (item.label.contains("پیش\u200cنمایش", ignoreCase = false)) "preview" else "full",
                            url = item.file.url,
                            attachment = item.file
                        )
                    )
                }
            }
        } else {
            // Only tried for non-card content, so a card with no audio items adds nothing.
            val audioData = try { parseChatFileAttachment(message.content) } catch (e: Exception) { null }
            if (audioData?.mimeType?.startsWith("audio", ignoreCase = false) == true) {
                tracks.add(
                    MusicQueue.Track(
                        key = "${audioData.url}_${message.timestamp}",
                        timestamp = message.timestamp,
                        kind = "full",
                        url = audioData.url,
                        attachment = audioData
                    )
                )
            }
        }
    }

    return tracks
}
