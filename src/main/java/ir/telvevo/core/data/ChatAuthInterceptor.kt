/*
 * Handles each OkHttp request in two steps. First it may rewrite the URL of two fixed hosts
 * through ServerConfig.fixUrl. Then it checks the possibly rewritten URL for a file_chat path, a
 * host accepted by TrustedHosts and no existing Authorization header. Only after all three checks
 * does it read the token from the database.
 */
package ir.telvevo.core.data

import android.content.Context

import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.network.ServerConfig
import ir.telvevo.core.network.TrustedHosts

import kotlinx.coroutines.runBlocking

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Rewrites requests to the primary hosts through ServerConfig.fixUrl and adds the stored
 * Bearer token to file_chat requests on trusted hosts that carry no Authorization header.
 */
class ChatAuthInterceptor(
    private val appContext: Context,
) : Interceptor {

    private fun isTrustedChatHost(host: String): Boolean =
        TrustedHosts.isTrusted(appContext, host)

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val host = request.url.host
        // The rewrite runs before the later checks, so they test the URL returned by fixUrl, not
        // the one the caller built.
        if (host == "primary-host.example" || host == "secondary-host.example") {
            val fixedUrl = ServerConfig.fixUrl(appContext, request.url.toString())
            if (fixedUrl != request.url.toString()) {
                // If the rewritten string does not parse as an HTTP URL, the original request is
                // kept.
                fixedUrl.toHttpUrlOrNull()?.let { fixedHttp ->
                    request = request.newBuilder().url(fixedHttp).build()
                }
            }
        }
        val url = request.url
        if (!url.encodedPath.contains("file_chat")) {
            return chain.proceed(request)
        }
        if (!isTrustedChatHost(url.host)) {
            return chain.proceed(request)
        }
        // An Authorization header the caller already set is kept as is, so no second header is
        // added.
        if (request.header("Authorization") != null) {
            return chain.proceed(request)
        }
        // runBlocking holds the OkHttp calling thread until the DAO returns, and a null token
        // becomes empty.
        val token = runBlocking {
            AppDatabase.getInstance(appContext).userProfileDao().getToken().orEmpty()
        }
        // With no stored token, the request still goes out, just without an Authorization header.
        if (token.isEmpty()) {
            return chain.proceed(request)
        }
        val withAuth = request.newBuilder()
            .addHeader("Authorization", "Bearer $token")
            .build()
        return chain.proceed(withAuth)
    }

}
