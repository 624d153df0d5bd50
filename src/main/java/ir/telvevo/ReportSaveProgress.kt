package ir.telvevo

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/** Re-dispatches a save's byte count as a normalized 0..1 progress fraction on [scope]. */
internal suspend fun reportSaveProgress(
    scope: CoroutineScope,
    written: Ref.FloatRef,
    total: Float,
    onProgress: (Float) -> Unit,
) {
    withContext(scope.coroutineContext) {
        // The clamp keeps overshoot at 1, so 3000 written of 2000 reports 1.
        val progress = (written.element / total).coerceIn(0f, 1f)
        onProgress(progress)
    }
}
