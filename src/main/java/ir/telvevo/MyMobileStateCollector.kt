package ir.telvevo

import androidx.compose.runtime.ProduceStateScope

import kotlinx.coroutines.flow.FlowCollector

// Pushes each emitted mobile number into the produceState scope.
internal class MyMobileStateCollector(
    private val scope: ProduceStateScope<String>
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Each emission replaces the previous value; only the latest number is shown.
        scope.value = value
    }
}
