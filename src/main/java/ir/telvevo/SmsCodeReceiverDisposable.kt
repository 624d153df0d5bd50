package ir.telvevo

import androidx.compose.runtime.DisposableEffectResult

class SmsCodeReceiverDisposable : DisposableEffectResult {
    /**
     * Drops the shared code callback when the effect ends, so no stale handler stays registered.
     */
    override fun dispose() {
        SmsCodeHolder.onCodeReceived = null
    }
}
