/*
 * Waits 800 ms, then refetches channel details into detail, keeping the previous value if the
 * fetch returns null.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun refreshChannelDetailAfterDelay(
    context: Context, groupId: String, myMobile: String,
    detail: MutableState<ChannelDetailInfo?>
) {
    delay(800)
    val fresh = fetchChannelDetail(context, groupId, myMobile)
    if (fresh != null) {
        detail.value = fresh
    }
}
