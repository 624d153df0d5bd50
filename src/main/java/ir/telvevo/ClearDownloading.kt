/*
 * Sets the downloading flag to false, switching to the main dispatcher before writing Compose
 * state.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun clearDownloading(isDownloading: MutableState<Boolean>) = withContext(Dispatchers.Main) {
    isDownloading.value = false
}
