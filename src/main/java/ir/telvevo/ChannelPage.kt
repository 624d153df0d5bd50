package ir.telvevo

/** One page of channels. */
data class ChannelPage(
    val channels: List<ChannelInfo>,
    val hasMore: Boolean
)
