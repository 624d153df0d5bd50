/*
 * Measures how long a TCP connect takes to the host of ServerConfig.SERVER_IR on port 443, and
 * writes that time or a fixed failure label into the given state.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState
import ir.telvevo.core.network.ServerConfig
import java.net.InetSocketAddress
import java.net.Socket

fun doPingIr(pingIr: MutableState<String>) {
    pingIr.value = try {
        val s = System.currentTimeMillis()
        // This is a blocking connect with a 3000 ms timeout, so any failure or timeout falls to
        // the catch.
        Socket()
            .use { it.connect(InetSocketAddress(java.net.URI(ServerConfig.SERVER_IR).host, 443), 3000); }
        "${System.currentTimeMillis() - s} ms"
    } catch (e: Exception) {
        "قطع"
    }
}
