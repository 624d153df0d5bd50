/*
 * Registers a receiver for the username result, then asks the app's websocket component to send a
 * channel_set_username JSON message while the caller stays suspended. Registering before sending
 * means a reply arriving right after the request already has a listener.
 */
package ir.telvevo

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject

/**
 * Sends `channel_set_username` through the websocket broadcast and suspends until
 * [UsernameResultReceiver] resumes with the result.
 */
internal class ChannelUsernameResult(
    private val context: Context,
    private val channelId: String,
    private val username: String,
) {
    suspend fun awaitResult(): UsernameResult = suspendCancellableCoroutine { cont ->
        val receiver = UsernameResultReceiver(context, cont)
        val filter = IntentFilter("ir.telvevo.CHANNEL_USERNAME_RESULT")
        // RECEIVER_NOT_EXPORTED exists from API 33 and limits delivery to broadcasts from this
        // app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            @Suppress("UnspecifiedRegisterReceiverFlag")
            context.registerReceiver(receiver, filter)
        }
        // If the coroutine is cancelled before a result arrives, the receiver is unregistered
        // rather than left registered.
        cont.invokeOnCancellation(UnregisterReceiverOnCancel(context, receiver))

        val payload = JSONObject().apply {
            put("type", "channel_set_username")
            put("channel_id", channelId)
            put("username", username)
        }.toString()
        context.sendBroadcast(
            Intent("ir.telvevo.SEND_WEBSOCKET_MESSAGE").apply {
                // Setting the package keeps the send request within this app.
                setPackage(context.packageName)
                putExtra("message", payload)
            }
        )
    }
}

/** Sets the channel's public handle over the socket and suspends until the server's result comes back. */
internal suspend fun channelUsernameResult(context: Context, channelId: String, username: String): UsernameResult =
    ChannelUsernameResult(context, channelId, username).awaitResult()
