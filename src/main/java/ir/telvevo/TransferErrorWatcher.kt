package ir.telvevo

import android.content.Context
import kotlinx.coroutines.delay

class TransferErrorWatcher(private val activity: CallActivity?, private val context: Context) {
    suspend fun watch() {
        // Poll until the call service is available, then collect its errors
        while (true) {
            // With a null activity this polls until the coroutine is cancelled.
            val service = activity?.callService
            if (service != null) {
                // collect suspends while the flow is live, so the return runs only if the flow
                // completes.
                service.santralTransferError.collect(TransferFailedCollector(context))
                return
            }
            delay(300)
        }
    }
}
