package ir.telvevo

import kotlinx.coroutines.delay

class ScreenSharingWatcher(private val isScreenSharing: Boolean, private val activity: CallActivity?) {
    suspend fun watch() {
        if (!isScreenSharing) return
        // Clear the sharing flag once the service reports sharing has ended
        while (true) {
            // If the flag was already cleared elsewhere, exit without writing it.
            if (activity?.screenSharingState?.value != true) return
            delay(1000)
            // A missing service also counts as sharing ended, so the flag is cleared.
            if (activity?.callService?.isScreenSharing() != true) break
        }
        activity?.screenSharingState?.value = false
    }
}
