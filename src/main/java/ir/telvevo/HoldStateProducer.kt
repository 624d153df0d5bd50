package ir.telvevo

import kotlinx.coroutines.delay

class HoldStateProducer(private val activity: CallActivity?) {
    suspend fun produce(scope: androidx.compose.runtime.ProduceStateScope<Boolean>) {
        // Poll until the call service is available, then mirror its hold state
        while (true) {
            // With a null activity this polls every 300 ms until the coroutine is cancelled.
            val service = activity?.callService
            if (service != null) {
                // collect suspends while the flow is live, so the return runs only if the flow
                // completes.
                service.santralHoldState.collect(HoldStateCollector(scope))
                return
            }
            delay(300)
        }
    }
}
