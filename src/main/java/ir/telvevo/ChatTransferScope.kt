package ir.telvevo

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Shared scope and state for chat media/file uploads and downloads.
 */
object ChatTransferScope {
    /**
     * A SupervisorJob plus the IO scheduler, so one failing transfer does not cancel the others.
     */
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * The live shared collections, not copies; callers mutate them directly. Concurrent maps,
     * because transfers on IO threads update them.
     */
    /** live pending uploads */
    val pendingUploads = ConcurrentHashMap<Long, PendingChatUpload>()

    val pendingDownloads = ConcurrentHashMap<Long, PendingChatDownload>()

    /** uploads that failed because of a network error */
    val netFailedUploads: MutableSet<Long> = ConcurrentHashMap.newKeySet()

    /** how many uploads are currently in flight */
    val activeUploads = AtomicInteger(0)
}
