/*
 * Builds the player's media source factory and rewrites request urls so chat media goes through
 * the chat HTTP client and the selected server. chatMediaSourceFactory wraps that client in a
 * DefaultDataSource.Factory, which uses it for network uris and handles local uris itself. It then
 * pairs the data source with the default extractors.
 */
package ir.telvevo

import android.content.Context
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.extractor.DefaultExtractorsFactory
import ir.telvevo.core.network.ServerConfig
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request

fun chatMediaSourceFactory(context: Context): MediaSource.Factory {
    val upstream = DefaultDataSource.Factory(
        context.applicationContext,
        OkHttpDataSource.Factory(ChatMedia.client(context))
    )
    return DefaultMediaSourceFactory(upstream, DefaultExtractorsFactory())
}

// Requests to the built-in hosts are redirected to the currently selected server.
fun rebaseToSelectedServer(context: Context, request: Request): Request {
    val url = request.url
    val host = url.host
    // Requests for any other host pass through unchanged.
    if (host != "primary-host.example" && host != "secondary-host.example") return request

    val oldUrl = url.toString()
    val newUrl = ServerConfig.fixUrl(context, oldUrl)
    // If the url is unchanged, the same request object is returned without a rebuild.
    if (newUrl == oldUrl) return request

    // If the fixed url cannot be parsed, the original request is kept rather than failing.
    val parsed = newUrl.toHttpUrlOrNull() ?: return request
    return request.newBuilder().url(parsed).build()
}
