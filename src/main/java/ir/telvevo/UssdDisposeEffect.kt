/*
 * On disposal, passes a USSD session that is still busy or awaiting a reply to CancelUssdRequest
 * on an IO coroutine.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// جلسه USSD نیمه‌کاره رو موقع dispose روی IO رسیدگی می‌کنه.
class UssdDisposeEffect(
    private val ussdState: MutableState<UssdState?>,
    private val context: Context,
) : DisposableEffectResult {
    override fun dispose() {
        // A null state or an idle session returns early, so nothing is launched.
        val paused = ussdState.value?.takeIf { it.busy || it.needsReply } ?: return
        // A new IO scope lets the work outlive the disposed composition, and nothing here cancels
        // it.
        CoroutineScope(Dispatchers.IO).launch {
            CancelUssdRequest(context, paused)(this)
        }
    }
}
