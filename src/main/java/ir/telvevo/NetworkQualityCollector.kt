package ir.telvevo

import androidx.compose.runtime.ProduceStateScope

import ir.telvevo.call.NetworkQuality

import kotlinx.coroutines.flow.FlowCollector

// Pushes each emitted network quality into the produceState scope.
internal class NetworkQualityCollector(
    private val scope: ProduceStateScope<NetworkQuality>
) : FlowCollector<NetworkQuality> {
    override suspend fun emit(value: NetworkQuality) {
        // Each emission replaces the previous quality; only the latest is kept as state.
        scope.value = value
    }
}
