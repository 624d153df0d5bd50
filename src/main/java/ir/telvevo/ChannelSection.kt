package ir.telvevo

/** One category section of channels with its total count. */
data class ChannelSection(val category: String, val total: Int, val channels: List<ChannelInfo>)
