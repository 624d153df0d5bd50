/*
 * Cancellation callback that unregisters the receiver, swallowing the exception thrown if the
 * receiver already unregistered itself.
 */
package ir.telvevo

import android.content.Context

internal class UnregisterReceiverOnCancel(private val context: Context, private val receiver: UsernameResultReceiver) : Function1<Throwable?, Unit> {
    override fun invoke(cause: Throwable?) {
        try {
            context.unregisterReceiver(receiver)
        } catch (e: Exception) {
        }
    }
}
