package ir.telvevo

import android.content.Context
import android.util.Log
import ir.telvevo.SecureChat.isDmPeer
import ir.telvevo.SecureChat.refreshInner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private class SecureChatRefresh(private val peer: String, private val ctx: Context) {
    suspend operator fun invoke(): Boolean = withContext(Dispatchers.IO) {
        // Non-DM peers return false without any network call.
        if (!isDmPeer(peer)) return@withContext false
        try {
            refreshInner(ctx, peer)
        } catch (u: Exception) {
            Log.e("SecureChat", "refresh: ${u.message}")
            false
        }
    }
}
