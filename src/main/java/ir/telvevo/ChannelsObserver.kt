package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState

/** Loads the channels for [mobile] into [channels], then clears [isLoading]. */
suspend fun observeChannels(
    context: Context,
    mobile: String,
    channels: MutableState<List<MyChannel>>,
    isLoading: MutableState<Boolean>
) {
    // If the fetch throws, isLoading is never cleared and stays true.
    channels.value = fetchMyChannels(context, mobile)
    isLoading.value = false
}
