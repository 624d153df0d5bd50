/*
 * Rebases each outgoing OkHttp request onto the selected server. It then adds a Bearer token from
 * the stored user profile, but only when the path contains file_chat, the host passes the
 * trusted-host check and no Authorization header is present. Every other request proceeds with
 * only the rebasing applied.
 */
package ir.telvevo

import android.content.Context

import ir.telvevo.core.database.AppDatabase

import okhttp3.Interceptor
import okhttp3.Response

class ChatAuthInterceptor(private val appContext: Context) : Interceptor {
    private fun isTrustedChatHost(host: String): Boolean = TrustedHosts.isTrusted(appContext, host)

    override fun intercept(chain: Interceptor.Chain): Response {
        val rebased = rebaseToSelectedServer(appContext, chain.request())
        val hasChatPath = rebased.url.encodedPath.contains("file_chat")
        val trustedHost = isTrustedChatHost(rebased.url.host)
        // An existing Authorization header is left untouched, so a token is never added a second
        // time.
        val hasAuth = rebased.header("Authorization") != null

        return if (hasChatPath && trustedHost && !hasAuth) {
            // runBlocking holds the OkHttp thread while the token is read; a null token becomes
            // empty and the request then goes out without one.
            val token = kotlinx.coroutines.runBlocking { AppDatabase.getInstance(appContext).userProfileDao().getToken() ?: "" }
            if (token.isNotEmpty()) {
                val newRequest = rebased.newBuilder()
                    .addHeader("Authorization", "Bearer $token")
                    .build()
                chain.proceed(newRequest)
            } else chain.proceed(rebased)
        } else {
            chain.proceed(rebased)
        }
    }
}
