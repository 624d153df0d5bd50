/*
 * Orders chat messages by the sender's interaction score, highest first. Senders missing from the
 * map count as score 0.
 */
package ir.telvevo

import ir.telvevo.core.database.ChatInteractionScore
import ir.telvevo.core.database.ChatMessageEntity

private class ShareScreenScoreComparator(
    private val scoreByMobile: Map<String, ChatInteractionScore>
) : Comparator<ChatMessageEntity> {
    override fun compare(a: ChatMessageEntity, b: ChatMessageEntity): Int {
        val aScore = scoreByMobile[a.senderMobile]?.score ?: 0L
        val bScore = scoreByMobile[b.senderMobile]?.score ?: 0L
        // The arguments are swapped to sort in descending order, so scores 5 and 2 put 5 first.
        return compareValues(bScore, aScore)
    }
}
