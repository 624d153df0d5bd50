/*
 * Measures how long a TCP connect takes to the host of ServerConfig.SERVER_NET on port 443, and
 * writes that time or a fixed failure label into the given state.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState
import ir.telvevo.core.network.ServerConfig
import java.net.InetSocketAddress
import java.net.Socket

fun doPingNet(pingNet: MutableState<String>) {
    pingNet.value = try {
        val s = System.currentTimeMillis()
        // If the URI has no host or the connect fails within 3000 ms, the exception gives the
        // label instead.
        Socket()
            .use { it.connect(InetSocketAddress(java.net.URI(ServerConfig.SERVER_NET).host, 443), 3000); }
        "${System.currentTimeMillis() - s} ms"
    } catch (e: Exception) {
        "قطع"
    }
}
