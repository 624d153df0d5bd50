package ir.telvevo

/**
 * MP4 file information
 */
data class MP4Info(
    val id: String = "",
    val title: String = "",
    val filePath: String = "",
    val coverPath: String = "",
    val fileSize: Long = 0L,
    val duration: Double = 0.0,
    val addedDate: String = "",
    val bitrate: Int = 0,
    val format: String = "",
    val filename: String = "",
    val seriesName: String = "",
    val episodeNumber: Int = 0  // Episode number in series
)
