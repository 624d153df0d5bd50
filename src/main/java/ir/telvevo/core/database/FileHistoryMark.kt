/*
 * Plain value, not a Room table, tying a message id to a sha256 string and an exists flag.
 */
package ir.telvevo.core.database

data class FileHistoryMark(
    val messageId: String,
    val sha256: String,
    val exists: Boolean
)
