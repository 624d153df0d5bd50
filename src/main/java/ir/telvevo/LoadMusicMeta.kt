/*
 * Returns metadata for the cached audio path, or two empty strings when no path is set.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

suspend fun loadMusicMeta(cachedPathDelegate: MutableState<String?>): Pair<String, String> {
    return cachedPathDelegate.value?.let { extractMusicMeta(it) } ?: Pair("", "")
}
