/*
 * Compose effect result that unregisters the given avatar receiver from the context on dispose.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult

internal class UserAvatarDisposableResult(
    private val context: Context,
    private val receiver: UserAvatarReceiver
) : DisposableEffectResult {
    override fun dispose() {
        context.unregisterReceiver(receiver)
    }
}
