/*
 * Broadcast receiver that reloads the santral list whenever it gets the refresh action. It writes
 * into the Compose states it was built with.
 */
package ir.telvevo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SantralReceiver(
    private val scope: CoroutineScope,
    private val context: Context,
    private val myMobile: String,
    private val santrals: MutableState<List<SantralInfo>>,
    private val isLoading: MutableState<Boolean>,
) : BroadcastReceiver() {

    override fun onReceive(
        receivedContext: Context?,
        intent: Intent?,
    ) {
        // Any other action, or a null intent, is ignored.
        if (intent?.action != "ir.telvevo.SANTRAL_LIST_REFRESH") {
            return
        }

        // onReceive cannot suspend, so the reload is launched in the supplied scope. The reload
        // uses the stored context, not the receiving one.
        scope.launch {
            reloadSantrals(context, myMobile, santrals, isLoading)
        }
    }
}
