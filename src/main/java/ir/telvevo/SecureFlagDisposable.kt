package ir.telvevo

import android.view.Window
import android.view.WindowManager
import androidx.compose.runtime.DisposableEffectResult

// Removes the screenshot protection again when the effect is disposed
private class SecureFlagDisposable(
    private val secure: Boolean,
    private val win: Window?,
) : DisposableEffectResult {
    /**
     * Clears FLAG_SECURE only when protection was requested and a window exists. Otherwise
     * disposing does nothing.
     */
    override fun dispose() {
        if (secure && win != null) win.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }
}
