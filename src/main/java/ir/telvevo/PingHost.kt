package ir.telvevo

import java.net.InetSocketAddress
import java.net.Socket

// Measures how long a TCP connect takes; returns "قطع" when the host can't be reached.
fun pingHost(host: String, port: Int): String {
    return try {
        val start = System.currentTimeMillis()
        Socket().use { s -> s.connect(InetSocketAddress(host, port), 3000) }
        val elapsed = System.currentTimeMillis() - start
        "${elapsed} ms"
    } catch (e: Exception) {
        "قطع"
    }
}
