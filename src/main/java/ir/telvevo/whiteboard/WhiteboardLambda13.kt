/*
 * Captures a context, two snapshot maps, a lambda and ten states. On invoke it hands them, with
 * the DisposableEffectScope, to lambdaBody13 and returns that result.
 */
package ir.telvevo.whiteboard

import android.content.Context
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap

/**
 * Disposable-effect callback of the whiteboard screen.
 */
class WhiteboardLambda13(
    private val p1: SnapshotStateMap<*, *>, private val p2: () -> Any?, private val p0: Context,
    private val p3: SnapshotStateMap<*, *>, private val p4: MutableState<*>, private val p5: MutableState<*>,
    private val p6: MutableState<*>, private val p7: MutableState<*>, private val p8: MutableState<*>,
    private val p9: MutableState<*>, private val p10: MutableState<*>, private val p11: MutableState<*>,
    private val p12: MutableState<*>, private val p13: MutableState<*>
) : (DisposableEffectScope) -> Any? {
    /**
     * Forwards the captures in p0 to p13 order rather than constructor order, so the context goes
     * first although it is the third constructor argument.
     */
    override fun invoke(scope: DisposableEffectScope): Any? =
        lambdaBody13(p0, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13, scope)
}
