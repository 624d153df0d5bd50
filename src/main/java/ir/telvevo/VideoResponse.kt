/*
 * Carries a status, a message and a video list, each of them nullable.
 */
package ir.telvevo

data class VideoResponse(
    val status: String?,
    val message: String?,
    val videos: List<MP4Info>?
)
