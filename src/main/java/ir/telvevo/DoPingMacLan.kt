/*
 * Times a TCP connect to a fixed LAN address on port 80 and writes the time or a failure label
 * into pingMacLan.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState
import java.net.InetSocketAddress
import java.net.Socket

fun doPingMacLan(
    pingMacLan: MutableState<String>,
    isPinging: MutableState<Boolean>,
) {
    pingMacLan.value = try {
        val s = System.currentTimeMillis()
        Socket()
            .use { it.connect(InetSocketAddress("192.168.31.139", 80), 3000); }
        "${System.currentTimeMillis() - s} ms"
    } catch (e: Exception) {
        "قطع"
    }
    // This is set only after the result is written, so isPinging stays true for the whole attempt,
    // including the 3000 ms timeout.
    isPinging.value = false
}
