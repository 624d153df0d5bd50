package ir.telvevo

import android.view.Window
import android.view.WindowManager
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

/**
 * هنگامِ dispose، اگر دیالوگ هنوز باز است، FLAG_SECURE را از پنجره برمی‌دارد.
 */
class ViewOnceTextDisposable(
    private val win: Window?,
    private val showDialog: MutableState<Boolean>
) : DisposableEffectResult {
    override fun dispose() {
        // FLAG_SECURE is cleared only if the dialog is still open at dispose. With a null window,
        // nothing happens.
        if (showDialog.value) {
            win?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }
}
