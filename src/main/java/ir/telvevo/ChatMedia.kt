/*
 * Lazily builds one OkHttpClient for chat media with ChatAuthInterceptor and 30 s connect, 120 s
 * read timeouts; later callers get that same client.
 */
package ir.telvevo

import android.content.Context
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

/** یک [okhttp3.OkHttpClient] مشترک برای دریافت/ارسال میدیا با ChatAuthInterceptor. */
object ChatMedia {
    @Volatile
    private var sharedClient: OkHttpClient? = null

    fun client(context: Context): OkHttpClient {
        sharedClient?.let { return it }
        synchronized(this) {
            // Rechecked under the lock so racing first callers build only one client.
            sharedClient?.let { return it }
            return OkHttpClient.Builder()
                .addInterceptor(ChatAuthInterceptor(context.applicationContext))
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .build()
                .also { sharedClient = it }
        }
    }
}
