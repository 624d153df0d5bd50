/*
 * Narrows each emitted map of qualities down to one peer's entry and writes it into the
 * produceState scope.
 */
package ir.telvevo

import androidx.compose.runtime.ProduceStateScope

import ir.telvevo.call.NetworkQuality

import kotlinx.coroutines.flow.FlowCollector

// Top-level FlowCollector — collects peer network quality by mobile key.
internal class PeerNetworkQualityCollector(
    private val scope: ProduceStateScope<NetworkQuality>,
    private val peerMobile: String
) : FlowCollector<Map<String, NetworkQuality>> {
    override suspend fun emit(value: Map<String, NetworkQuality>) {
        // A map without this peer's key yields UNKNOWN, overwriting any earlier quality instead of
        // keeping it.
        scope.value = value[peerMobile] ?: NetworkQuality.UNKNOWN
    }
}
