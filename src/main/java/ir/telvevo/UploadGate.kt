package ir.telvevo

import kotlinx.coroutines.sync.Semaphore

/**
 * Process-wide concurrency limit for uploads.
 *
 * A [Semaphore] permit is held for the whole [withSlot] block, so at most
 * [MAX_CONCURRENT] blocks run at the same time.
 */
internal object UploadGate {
    private const val MAX_CONCURRENT = 2
    private val sem = Semaphore(MAX_CONCURRENT)

    /** True once all [MAX_CONCURRENT] slots are taken. */
    val isFull: Boolean get() = sem.availablePermits == 0

    /**
     * Runs [block] holding one upload slot. If [onQueued] is provided and the pool is
     * already full at the time of the call, it's invoked first, before waiting for a slot.
     */
    suspend fun <T> withSlot(onQueued: (() -> Unit)? = null, block: suspend () -> T): T {
        // The fullness check and acquire are separate steps, so onQueued may run even if a slot
        // frees first.
        if (isFull) onQueued?.invoke()
        // Acquire stays outside try, so a cancelled wait never releases a permit it never held.
        sem.acquire()
        try {
            return block()
        } finally {
            sem.release()
        }
    }
}
