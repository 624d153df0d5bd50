package ir.telvevo

import java.util.concurrent.atomic.AtomicBoolean

/**
 * "Call active" flag; every write is mirrored into [CallService.setCallOngoing].
 */
class CallServiceCallActive {
    private val _impl = AtomicBoolean(false)
    fun get(): Boolean = _impl.get()
    fun set(value: Boolean) {
        // Stores first, then mirrors, so get() may return the new value before CallService is
        // updated.
        _impl.set(value)
        CallService.setCallOngoing(value)
    }
}
