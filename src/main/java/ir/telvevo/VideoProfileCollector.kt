package ir.telvevo

import androidx.compose.runtime.ProduceStateScope

import ir.telvevo.call.VideoProfile

import kotlinx.coroutines.flow.FlowCollector

// Pushes each emitted video profile into the produceState scope.
internal class VideoProfileCollector(
    private val scope: ProduceStateScope<VideoProfile>
) : FlowCollector<VideoProfile> {
    override suspend fun emit(value: VideoProfile) {
        // Each emission replaces the previous profile; only the latest is kept as state.
        scope.value = value
    }
}
