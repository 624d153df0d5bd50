package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState

// Loads the next page of the category's channels and appends it to the list.
internal suspend fun loadMoreChannels(context: Context, mobile: String, category: String, isLoadingMore: MutableState<Boolean>, channels: MutableState<List<ChannelInfo>>, hasMore: MutableState<Boolean>) {
    isLoadingMore.value = true
    // The list size before the fetch goes in as n beside the page size 50; with 100 channels
    // loaded, the call gets 50 and 100.
    val n = channels.value.size
    val page = fetchChannelsPage(context, mobile, 50, n, category)
    // The list is read again here and the page is appended after it, so earlier pages stay in
    // front.
    channels.value = channels.value + page.channels
    hasMore.value = page.hasMore
    isLoadingMore.value = false
}
