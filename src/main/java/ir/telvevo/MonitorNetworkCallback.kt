/*
 * Forwards ConnectivityManager network availability and loss events to two caller-supplied
 * lambdas, without passing on which network changed.
 */
package ir.telvevo

import android.net.ConnectivityManager
import android.net.Network

class MonitorNetworkCallback(
    private val onAvailableCallback: () -> Unit,
    private val onLostCallback: () -> Unit
) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        onAvailableCallback()
    }

    override fun onLost(network: Network) {
        onLostCallback()
    }
}
