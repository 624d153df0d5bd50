/*
 * Broadcasts finished-download ids or URLs to collectors that are subscribed at the time.
 */
package ir.telvevo

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

object AudioDownloadEvents {
    private val _completed = MutableSharedFlow<String>(extraBufferCapacity = 32)
    val completed: SharedFlow<String> = _completed

    fun signalCompleted(idOrUrl: String) {
        // Never suspends; drops the value if all 32 buffer slots are full.
        _completed.tryEmit(idOrUrl)
    }
}
