/*
 * Tears down a whiteboard effect's resources: dispose unregisters the broadcast receiver, then
 * deletes whatever PDF file the shared state currently holds.
 */
package ir.telvevo.whiteboard

import android.content.BroadcastReceiver
import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import java.io.File

/** Receiver + PDF file cleanup on dispose. */
class WhiteboardDisposable(
    private val context: Context,
    private val receiver: BroadcastReceiver,
    private val pdfFile: MutableState<File?>,
) : DisposableEffectResult {
    override fun dispose() {
        // Unregistering a receiver that is not registered throws, and swallowing it lets the file
        // deletion still run.
        try { context.unregisterReceiver(receiver) } catch (_: Exception) {}
        pdfFile.value?.delete()
    }
}
