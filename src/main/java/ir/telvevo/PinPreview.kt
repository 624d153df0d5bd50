/*
 * Bundles a pinned message entity with a sender string and a text string.
 */
package ir.telvevo

import ir.telvevo.core.database.PinnedMessageEntity

data class PinPreview(val pin: PinnedMessageEntity, val sender: String, val text: String)
