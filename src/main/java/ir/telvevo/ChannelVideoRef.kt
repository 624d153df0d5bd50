package ir.telvevo

/** A video shared in the channel. */
data class ChannelVideoRef(
    val messageId: String,
    val url: String,
    val caption: String,
    val timestamp: Long,
)
