/*
 * Fetches channel details once and copies them, plus their avatar and cover, into the caller's
 * states; a null fetch leaves all three states unchanged.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState

suspend fun loadChannelDetailObserver(
    context: Context, groupId: String, myMobile: String,
    detail: MutableState<ChannelDetailInfo?>,
    currentAvatar: MutableState<String>,
    currentCover: MutableState<String>
) {
    val d = fetchChannelDetail(context, groupId, myMobile)
    if (d != null) {
        detail.value = d
        currentAvatar.value = d.avatar
        currentCover.value = d.cover
    }
}
