package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun loadChannelDetailAction(
    context: Context,
    groupId: String,
    myMobile: String,
    detail: MutableState<ChannelDetailInfo?>
) {
    // Waits 800 ms before fetching.
    delay(800)
    val result = fetchChannelDetail(context, groupId, myMobile)
    // A null result leaves the earlier detail in place.
    if (result != null) detail.value = result
}
