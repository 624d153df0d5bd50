/*
 * Hands a decrypted view-once video, stored as a local file, to FullscreenVideoActivity.
 */
package ir.telvevo

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun launchViewOnceVideo(
    context: Context,
    isLoading: MutableState<Boolean>,
    playFile: File
) {
    // Runs on the main thread because it writes Compose state and starts an activity.
    withContext(Dispatchers.Main) {
        isLoading.value = false
        val intent = Intent(context, FullscreenVideoActivity::class.java).apply {
            // A one-item list with CURRENT_INDEX 0 plays only this file. IS_LOCAL and VIEW_ONCE
            // mark it as a local path opened view-once.
            putStringArrayListExtra("VIDEO_LIST", arrayListOf(playFile.absolutePath))
            putExtra("CURRENT_INDEX", 0)
            putExtra("IS_LOCAL", true)
            putExtra("VIEW_ONCE", true)
        }
        context.startActivity(intent)
    }
}
