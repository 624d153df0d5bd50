package ir.telvevo

import androidx.compose.runtime.ProduceStateScope

import kotlinx.coroutines.flow.FlowCollector

// Top-level FlowCollector — collects active-speaker set and checks membership by peer key.
internal class ActiveSpeakerCollector(
    private val scope: ProduceStateScope<Boolean>,
    private val peerKey: String
) : FlowCollector<Set<String>> {
    override suspend fun emit(value: Set<String>) {
        // The key must match exactly; an empty set marks the peer as not speaking.
        scope.value = value.contains(peerKey)
    }
}
