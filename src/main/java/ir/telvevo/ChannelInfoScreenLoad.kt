/*
 * Reloads one channel's details into the screen states, with isLoading raised around a single
 * fetch.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState

internal suspend fun loadChannelInfoScreen(
    context: Context,
    groupId: String,
    myMobile: String,
    isLoading: MutableState<Boolean>,
    channelGone: MutableState<Boolean>,
    detail: MutableState<ChannelDetailInfo?>,
    currentAvatar: MutableState<String>,
    currentCover: MutableState<String>,
) {
    isLoading.value = true
    // Cleared first so a flag from an earlier load can't outlast a successful fetch.
    channelGone.value = false
    val d = fetchChannelDetail(context, groupId, myMobile) {
        channelGone.value = true
    }
    detail.value = d
    // A null result blanks both image paths.
    currentAvatar.value = d?.avatar ?: ""
    currentCover.value = d?.cover ?: ""
    isLoading.value = false
}
