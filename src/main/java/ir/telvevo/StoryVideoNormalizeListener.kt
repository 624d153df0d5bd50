/*
 * Adapts Mp4Composer callbacks for a story video normalization into a percentage callback and two
 * shared flags. Completed is set on every ending, and failed is also set on cancel or failure, so
 * failed tells a bad ending apart from a good one.
 */
package ir.telvevo

import android.util.Log

import com.daasuu.mp4compose.composer.Mp4Composer

import kotlin.jvm.internal.Ref

internal class StoryVideoNormalizeListener(
    private val onProgress: (Int) -> Unit,
    private val completed: Ref.BooleanRef,
    private val failed: Ref.BooleanRef
) : Mp4Composer.Listener {

    override fun onProgress(progress: Double) {
        // A fraction of 0.5 becomes 50, and results are clamped to 0..100.
        onProgress.invoke((progress * 100).toInt().coerceIn(0, 100))
    }

    override fun onCompleted() {
        completed.element = true
    }

    override fun onCanceled() {
        failed.element = true
        completed.element = true
    }

    override fun onFailed(exception: Exception) {
        Log.e("StoryVideo", "❌ normalize failed: ${exception.message}", exception)
        failed.element = true
        completed.element = true
    }

    override fun onCurrentWrittenVideoTime(timeUs: Long) = Unit
}
