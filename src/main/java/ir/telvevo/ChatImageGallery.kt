package ir.telvevo

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue

/** لیست تصاویر منتشرشدهٔ چت */
object ChatImageGallery {
    /**
     * Compose state, so readers recompose whenever publish or clear replaces the list.
     */
    var entries by mutableStateOf<List<ChatImageRef>>(emptyList())
        private set

    fun publish(list: List<ChatImageRef>) {
        entries = list
    }

    fun clear() {
        entries = emptyList()
    }
}
