package ir.telvevo

/** tracks a download's progress and state */
data class DownloadState(
    val url: String,
    val fileName: String,
    val downloadedBytes: Long,
    val totalBytes: Long,
    val version: String,
    val isCompleted: Boolean = false,
)
