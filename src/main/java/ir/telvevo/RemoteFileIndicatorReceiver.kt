/*
 * Broadcast receiver that refreshes the file-transfer indicators for one open chat when a
 * broadcast names that chat's sender.
 */
package ir.telvevo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState

private class RemoteFileIndicatorReceiver(
    private val convKey: String,
    private val remoteFileIndicators: MutableState<List<FileTransferIndicators.Meta>>
) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val senderMobile = intent?.getStringExtra("senderMobile") ?: return
        // Broadcasts for other senders are ignored. A matching sender replaces the list with the
        // current indicators for this chat.
        if (senderMobile == convKey) {
            remoteFileIndicators.value = FileTransferIndicators.activeForChat(convKey)
        }
    }
}
