package ir.telvevo

import android.content.Context
import kotlinx.coroutines.CoroutineScope

/**
 * Adapts loadAllMedia to a suspend function; the coroutine scope goes unused.
 */
class MediaPickerScreenLoadAll(
    private val context: Context
) : suspend (CoroutineScope) -> List<MediaItem> {
    override suspend fun invoke(scope: CoroutineScope): List<MediaItem> = loadAllMedia(context)
}
