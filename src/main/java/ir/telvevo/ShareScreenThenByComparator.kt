/*
 * Adds a tie-breaker to another message comparator: when that comparator reports equal, messages
 * are ordered by sender name in ascending order.
 */
package ir.telvevo

import ir.telvevo.core.database.ChatMessageEntity

private class ShareScreenThenByComparator(
    private val first: Comparator<ChatMessageEntity>
) : Comparator<ChatMessageEntity> {
    override fun compare(a: ChatMessageEntity, b: ChatMessageEntity): Int {
        val primary = first.compare(a, b)
        if (primary != 0) return primary
        return compareValues(a.senderName, b.senderName)
    }
}
