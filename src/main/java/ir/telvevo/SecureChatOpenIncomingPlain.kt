package ir.telvevo

import android.content.Context
import ir.telvevo.SecureChat.decrypt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

private class SecureChatOpenIncomingPlain(private val ctx: Context, private val peer: String, private val body: String) {
    suspend operator fun invoke(): String? = withContext(Dispatchers.IO) {
        // After 8 seconds this gives up and returns null instead of blocking the caller.
        withTimeoutOrNull(8000L) { decrypt(ctx, peer, body) }
    }
}
