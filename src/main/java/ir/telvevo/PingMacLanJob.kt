/*
 * Writes the TCP connect time to a fixed LAN address, port 80, into pingMacLan.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

fun pingMacLanJob(pingMacLan: MutableState<String>) {
    pingMacLan.value = pingHost("192.168.31.139", 80)
}
