/*
 * Forwards each Boolean a flow emits into the isUserOnline Compose state, so collecting the flow
 * keeps it current.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

class OnlineStatusCollector(
    private val isUserOnline: MutableState<Boolean>
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        isUserOnline.value = value
    }
}
