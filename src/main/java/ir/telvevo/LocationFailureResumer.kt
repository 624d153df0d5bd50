/*
 * Resumes a suspended coroutine that is waiting for a location with null when the location task
 * fails.
 */
package ir.telvevo

import android.location.Location

import com.google.android.gms.tasks.OnFailureListener

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

private class LocationFailureResumer(private val cont: CancellableContinuation<Location?>) : OnFailureListener {
        override fun onFailure(e: Exception) {
            // Resumes only while active, so nothing happens after cancellation or after an earlier
            // result.
            if (cont.isActive) cont.resume(null)
        }
    }
