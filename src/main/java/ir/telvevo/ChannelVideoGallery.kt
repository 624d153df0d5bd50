package ir.telvevo

import androidx.compose.runtime.mutableStateOf

object ChannelVideoGallery {
    /**
     * Compose state, so readers of entries recompose whenever the list is replaced.
     */
    private val entriesDelegate = mutableStateOf<List<ChannelVideoRef>>(emptyList())

    fun clear() { entriesDelegate.value = emptyList() }

    val entries: List<ChannelVideoRef> get() = entriesDelegate.value

    fun publish(list: List<ChannelVideoRef>) { entriesDelegate.value = list }
}
