/*
 * Keeps one app-wide list of channel video refs in Compose state, so readers of entries recompose
 * when publish or clear replaces it.
 */
package ir.telvevo

import androidx.compose.runtime.mutableStateOf

object ChannelVideoGallery {
    private val entriesState = mutableStateOf<List<ChannelVideoRef>>(emptyList())

    fun clear() { entriesState.value = emptyList() }

    val entries: List<ChannelVideoRef> get() = entriesState.value

    fun publish(list: List<ChannelVideoRef>) { entriesState.value = list }
}
