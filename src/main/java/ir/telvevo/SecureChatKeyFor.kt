package ir.telvevo

import android.content.Context
import android.util.Log
import ir.telvevo.SecureChat.apply
import ir.telvevo.SecureChat.cachedKey
import ir.telvevo.SecureChat.curVersion
import ir.telvevo.SecureChat.deviceId
import ir.telvevo.SecureChat.enc
import ir.telvevo.SecureChat.httpGet
import ir.telvevo.SecureChat.norm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private class SecureChatKeyFor(private val ctx: Context, private val peer: String, private val ver: Int) {
    suspend operator fun invoke(): ByteArray? = withContext(Dispatchers.IO) {
        try {
            // Peer and device id are URL-encoded; the peer is normalized first.
            val j = httpGet(ctx,"/chat/e2e/chat-key?peer=${enc(norm(peer))}&device_id=${enc(deviceId(ctx))}&version=$ver")
            // The last flag is true only when the requested version is newer than the stored one.
            if (j != null)  apply(ctx, peer, j, ver > curVersion(ctx, peer))
        } catch (e: Exception) {
            Log.e("SecureChat","keyFor: ${e.message}")
        }
        // Runs even after a failed or thrown fetch, so it may return an older cached key or null.
        cachedKey(ctx,peer,ver)
    }
}
