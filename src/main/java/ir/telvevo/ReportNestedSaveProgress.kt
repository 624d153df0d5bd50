package ir.telvevo

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/** Re-dispatches a save's byte count as a normalized 0..1 progress fraction on [scope]. */
internal suspend fun reportNestedSaveProgress(
    scope: CoroutineScope,
    written: Ref.FloatRef,
    total: Float,
    onProgress: (Float) -> Unit,
) {
    withContext(scope.coroutineContext) {
        // For example, 250 written of 1000 reports 0.25; values above total clamp to 1.
        val progress = (written.element / total).coerceIn(0f, 1f)
        onProgress(progress)
    }
}
