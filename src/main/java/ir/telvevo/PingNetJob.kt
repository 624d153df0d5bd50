/*
 * Stores the TCP connect time to SERVER_NET's host, port 443, in pingNet.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState
import ir.telvevo.core.network.ServerConfig

fun pingNetJob(pingNet: MutableState<String>) {
    pingNet.value = pingHost(java.net.URI(ServerConfig.SERVER_NET).host, 443)
}
