/*
 * Keeps the connected flag atomically. getAndSet returns the prior value, so a caller that sees
 * false when setting true knows this is the first connect.
 */
package ir.telvevo

import java.util.concurrent.atomic.AtomicBoolean

/**
 * "Call connected" flag; every write is mirrored into [CallService.setCallConnected].
 */
class CallServiceConnected {
    private val _impl = AtomicBoolean(false)
    fun get(): Boolean = _impl.get()
    fun getAndSet(value: Boolean): Boolean {
        val prev = _impl.getAndSet(value)
        CallService.setCallConnected(value)
        return prev
    }
    fun set(value: Boolean) {
        _impl.set(value)
        CallService.setCallConnected(value)
    }
}
