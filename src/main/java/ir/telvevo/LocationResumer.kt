/*
 * Resumes a suspended coroutine that is waiting for a location with the delivered value, which may
 * be null, but only while it is still active.
 */
package ir.telvevo

import android.location.Location

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

private class LocationResumer(private val cont: CancellableContinuation<Location?>) : (Location?) -> Unit {
        override fun invoke(loc: Location?) {
            if (cont.isActive) cont.resume(loc)
        }
    }
