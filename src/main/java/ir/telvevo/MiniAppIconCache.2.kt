package ir.telvevo

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import java.io.File

/**
 * Composable helper that resolves a mini-app icon. It starts from [MiniAppIconCache.cached].
 * If nothing is cached yet and [url] is not empty, it calls [MiniAppIconCache.fetch] in a
 * [LaunchedEffect] keyed on [url].
 *
 * The `Pair` returned contains:
 * - `first`  — the local [java.io.File] once it is available, otherwise the same `url` String.
 * - `second` — `true` once the local file is available, `false` otherwise.
 */
@Composable
fun rememberMiniAppIcon(context: Context, url: String): Pair<Any, Boolean> {
    // Keyed on url, so a new url drops the previous file and re-reads the cache instead of showing
    // the old icon.
    val state = remember(url) { mutableStateOf<File?>(MiniAppIconCache.cached(context, url)) }
    LaunchedEffect(url) {
        // A cache hit or an empty url never starts a fetch.
        if (state.value == null && url.isNotEmpty()) {
            state.value = MiniAppIconCache.fetch(context, url)
        }
    }
    val file = state.value
    return (file ?: url) to (file != null)
}
