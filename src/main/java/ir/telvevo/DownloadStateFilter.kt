/*
 * Decides when to stop watching download states for one version. Progress for that version is
 * reported on the main dispatcher, and only a matching Done or Failed ends the wait.
 */
package ir.telvevo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DownloadStateFilter(
    private val version: String,
    private val onProgressUpdate: (progress: Int, step: String) -> Unit
) {
    // True once the download of this version has finished or failed
    suspend operator fun invoke(state: ApkDownloadService.Companion.State): Boolean {
        when (state) {
            is ApkDownloadService.Companion.State.Downloading -> {
                // Progress for a different version is ignored, so another download cannot move
                // this bar.
                if (state.version != version) return false
                withContext(Dispatchers.Main) {
                    DownloadProgressReporter(onProgressUpdate, state).invoke()
                }
                return false
            }
            is ApkDownloadService.Companion.State.Done -> return state.version == version
            is ApkDownloadService.Companion.State.Failed -> return state.version == version
            else -> return false
        }
    }
}
