package ir.telvevo

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/** Re-dispatches a download's byte count as a normalized 0..1 progress fraction on [scope]. */
internal suspend fun reportDownloadProgress(
    scope: CoroutineScope,
    totalBytesRead: Ref.FloatRef,
    contentLength: Float,
    onProgress: (Float) -> Unit,
) {
    withContext(scope.coroutineContext) {
        // For example, 512 of 1024 bytes gives 0.5; reading past the length still reports 1.
        val progress = (totalBytesRead.element / contentLength).coerceIn(0f, 1f)
        onProgress(progress)
    }
}
