/*
 * Tracks whether the device has an internet-capable network and exposes it both as a StateFlow and
 * through two optional listeners. The flow is seeded at construction by polling the active
 * network. startMonitoring stores the listeners, registers a ConnectivityManager callback for
 * networks with the internet capability, then polls again and fires the matching listener at once.
 * After that the callback's onAvailable, onCapabilitiesChanged and onLost events write the shared
 * flow and invoke the stored listeners until stopMonitoring unregisters the callback.
 */
package ir.telvevo

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.util.Log
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class NetworkMonitor(private val context: Context) {
    /**
     * Polls on demand instead of using callback events; returns false when the service, the active
     * network or its capabilities are missing, or when any call throws. Kotlin keeps functions and
     * properties apart, so isConnected() is a fresh poll while isConnected is the flow.
     */
    fun isConnected(): Boolean {
        return try {
            val activeNetwork = connectivityManager?.activeNetwork ?: return false
            val capabilities = connectivityManager?.getNetworkCapabilities(activeNetwork) ?: return false
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        } catch (e: Exception) {
            Log.e(TAG, "❌ خطا در بررسی وضعیت اتصال: ${e.message}")
            false
        }
    }
    /**
     * Only this class writes the flow; callers get the read-only view below, and the false default
     * is replaced by the poll in init.
     */
    private val _isConnected = MutableStateFlow(false)
    val isConnected: StateFlow<Boolean> = _isConnected

    private val TAG = "NetworkMonitor"
    /**
     * Held so stopMonitoring can unregister the same instance that was registered.
     */
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    /**
     * Read from inside the callback via this@NetworkMonitor, so they are the stored fields and not
     * the startMonitoring parameters.
     */
    private var onNetworkAvailable: (() -> Unit)? = null
    private var onNetworkLost: (() -> Unit)? = null

    /**
     * as? gives null if the service is not a ConnectivityManager, and each use goes through ?. for
     * that case.
     */
    private val connectivityManager by lazy {
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    }

    init {
        // تنظیم وضعیت اولیه
        _isConnected.value = isConnected()
    }

    fun startMonitoring(
        onNetworkAvailable: () -> Unit = {},
        onNetworkLost: () -> Unit = {}
    ) {
        this.onNetworkAvailable = onNetworkAvailable
        this.onNetworkLost = onNetworkLost

        networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                Log.d(TAG, "✅ اتصال به شبکه برقرار شد")
                _isConnected.value = true
                this@NetworkMonitor.onNetworkAvailable?.invoke()
            }

            // Acts only when the internet capability differs from the current flow value: with the
            // flow true and caps still having INTERNET nothing fires; if caps lose it, the flow
            // becomes false and onNetworkLost runs.
            override fun onCapabilitiesChanged(network: Network, caps: NetworkCapabilities) {
                val hasInternet = caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                if (hasInternet != _isConnected.value) {
                    _isConnected.value = hasInternet
                    if (hasInternet) {
                        this@NetworkMonitor.onNetworkAvailable?.invoke()
                    } else {
                        this@NetworkMonitor.onNetworkLost?.invoke()
                    }
                }
            }

            override fun onLost(network: Network) {
                Log.d(TAG, "❌ اتصال به شبکه قطع شد")
                _isConnected.value = false
                this@NetworkMonitor.onNetworkLost?.invoke()
            }
        }

        // Registration and the initial poll share one try, so a failure is only logged and leaves
        // the flow unchanged.
        try {
            val networkRequest = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()

            // ثبت callback
            connectivityManager?.registerNetworkCallback(networkRequest, networkCallback!!)

            // بررسی اولیه (برای شروع)
            val initialConnected = isConnected()
            // Fires exactly one listener right away, so the caller learns the current state
            // without waiting for a system event.
            _isConnected.value = initialConnected
            if (initialConnected) {
                onNetworkAvailable()
            } else {
                onNetworkLost()
            }
        } catch (e: Exception) {
            Log.e(TAG, "❌ خطا در راه‌اندازی مانیتور شبکه: ${e.message}")
        }
    }

    fun stopMonitoring() {
        // networkCallback is cleared only after a successful unregister; the stored listeners are
        // kept.
        networkCallback?.let {
            try {
                connectivityManager?.unregisterNetworkCallback(it)
                networkCallback = null
                Log.d(TAG, "✅ NetworkCallback با موفقیت لغو شد")
            } catch (e: Exception) {
                Log.e(TAG, "❌ خطا در لغو NetworkCallback: ${e.message}")
            }
        }
    }
}
