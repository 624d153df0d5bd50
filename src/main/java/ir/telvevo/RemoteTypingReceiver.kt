/*
 * Copies the other party's typing broadcasts into the activity, ignoring intents with no sender or
 * from other numbers.
 */
package ir.telvevo

import android.content.Context
import android.content.Intent

class RemoteTypingReceiver(private val activity: CallActivity) : android.content.BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val from = intent?.getStringExtra("senderMobile") ?: return
        if (from == activity.remoteNumber) {
            activity.remoteTyping = intent.getBooleanExtra("isTyping", false)
            // The tick changes even when the flag was already true.
            if (activity.remoteTyping) activity.remoteTypingTick++
        }
    }
}
