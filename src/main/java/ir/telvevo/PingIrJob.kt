/*
 * Stores the TCP connect time to SERVER_IR's host, port 443, in pingIr.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState
import ir.telvevo.core.network.ServerConfig

fun pingIrJob(pingIr: MutableState<String>) {
    pingIr.value = pingHost(java.net.URI(ServerConfig.SERVER_IR).host, 443)
}
