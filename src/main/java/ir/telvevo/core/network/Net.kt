/*
 * Builds an OkHttp client with a 10 s connect and 15 s read timeout, and sends a session token as
 * an auth_token cookie on requests.
 */
package ir.telvevo.core.network

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request

fun defaultHttpClient(): OkHttpClient =
    OkHttpClient.Builder()
        .connectTimeout(10L, TimeUnit.SECONDS)
        .readTimeout(15L, TimeUnit.SECONDS)
        .build()

fun Request.Builder.withAuth(token: String): Request.Builder {
    // An empty token adds no Cookie header, so the request goes out without one.
    if (token.isNotEmpty()) {
        addHeader("Cookie", "auth_token=$token")
    }
    return this
}
