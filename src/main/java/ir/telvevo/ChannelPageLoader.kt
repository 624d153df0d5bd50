/*
 * Fetches one page of channels for the given mobile number and page size, then publishes it to the
 * caller's Compose state.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState

internal class ChannelPageLoader(
    private val context: Context,
    private val mobile: String,
    private val pageSize: Int,
    private val channels: MutableState<List<ChannelInfo>>,
    private val isLoading: MutableState<Boolean>,
) {
    suspend fun load() {
        val page = fetchChannelsPage(context, mobile, pageSize, 0)
        channels.value = page.channels
        // The flag is cleared only after the list is stored, so a fetch that throws leaves it
        // true.
        isLoading.value = false
    }
}
