/*
 * Immutable status entry with its media link, type, caption, time and viewed flag.
 */
package ir.telvevo

data class StatusItem(val id: String, val mediaUrl: String, val mediaType: String, val caption: String, val createdAt: String, val viewed: Boolean, val docId: String = "", val coverUrl: String = "")
