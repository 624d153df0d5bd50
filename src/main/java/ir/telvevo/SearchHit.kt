package ir.telvevo

/** A search result: either a channel or a group. */
sealed class SearchHit {
    /**
     * Sealed, so adding a subtype breaks every exhaustive when over SearchHit.
     */
    data class Channel(val info: ChannelInfo) : SearchHit()
    data class Group(val info: GroupInfo) : SearchHit()
}
