package ir.telvevo

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos

/** Records the draw latency on the next frame and logs it. */
internal suspend fun logDialDrawn(typed: MutableState<String>) {
    // Suspends until the next frame, passing its frame time in nanoseconds.
    withFrameNanos { DialLatency.drawn(it) }
    DialDiag.log("drawn", "len=${readTyped(typed).length} ms=${DialLatency.lastMs}")
}
