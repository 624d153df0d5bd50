/*
 * Copies each emitted hold flag into the produceState value, exposing it as Compose state.
 */
package ir.telvevo

class HoldStateCollector(private val scope: androidx.compose.runtime.ProduceStateScope<Boolean>) : kotlinx.coroutines.flow.FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) { scope.value = value }
}
