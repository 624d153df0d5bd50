/*
 * Creates a NetworkMonitor and mirrors its callbacks into the given Compose state: true when the
 * network becomes available, false when it is lost.
 */
package ir.telvevo

import android.content.Context

import androidx.compose.runtime.MutableState

fun startNetworkMonitoring(
    context: Context,
    isNetworkAvailableDelegate: MutableState<Boolean>
) {
    val networkMonitor = NetworkMonitor(context)
    networkMonitor.startMonitoring(
        onNetworkAvailable = { isNetworkAvailableDelegate.value = true },
        onNetworkLost = { isNetworkAvailableDelegate.value = false }
    )
}
