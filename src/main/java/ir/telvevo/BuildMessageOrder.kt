/*
 * Orders messages by timestamp, pairing each with its voice-chat flag.
 */
package ir.telvevo

import kotlin.Pair

private fun buildMessageOrder(messages: List<ChatMessage>): List<Pair<Long, Boolean>> =
    messages.sortedBy { it.timestamp }.map { it.timestamp to it.isVoiceChatMessage() }
