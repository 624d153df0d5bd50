/*
 * Immutable result of one chunked upload: file facts, chunk layout and manifest location, with
 * optional token and publisher.
 */
package ir.telvevo.core.data

data class ChatChunkedUploadResult(
    val filePath: String,
    val fileSize: Long,
    val sha256: String,
    val chunkSize: Long,
    val totalChunks: Int,
    val chunkPath: String,
    val manifestPath: String,
    val manifestFileName: String,
    val fileToken: String = "",
    val publisherUsername: String = "",
)
