package ir.telvevo

import ir.telvevo.core.database.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Selecting a GIF records `gif://<url>` in recent media and passes the URL to [onGifClick]. */
internal class GifSelectAction(
    private val gif: ChatGifInfo,
    private val gifScope: CoroutineScope,
    private val onGifClick: (String) -> Unit,
    private val gifDb: AppDatabase,
) : () -> Unit {
    override fun invoke() {
        val body = "gif://${gif.url}"
        // An empty preview URL falls back to the GIF URL itself.
        val preview = gif.previewUrl.ifEmpty { gif.url }
        // Runs on IO without waiting; onGifClick fires before recording finishes.
        gifScope.launch(Dispatchers.IO) { recordGifUsage(gifDb, body, preview) }
        onGifClick(gif.url)
    }
}
