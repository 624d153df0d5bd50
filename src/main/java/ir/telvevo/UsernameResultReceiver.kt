package ir.telvevo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.CancellableContinuation

internal class UsernameResultReceiver(private val context: Context, private val cont: CancellableContinuation<UsernameResult>) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        try {
            // Unregisters first so one broadcast finishes the wait; cancellation may already have
            // unregistered it.
            this.context.unregisterReceiver(this)
        } catch (e: Exception) {
        }
        // Skips resuming when the coroutine was cancelled or already resumed.
        if (cont.isActive) {
            // A missing intent or "ok" extra counts as failure; the reason comes in the "error" extra.
            cont.resume(if (intent?.getBooleanExtra("ok", false) == true) UsernameResult.Ok else UsernameResult.Failed(intent?.getStringExtra("error")?.takeIf { it.isNotEmpty() } ?: tr("channel.error", "خطا")), OnReceiveCancelHandler)
        }
    }
}
