/*
 * Bridges a CameraX recording listener to a Kotlin callback: each event goes, with the same output
 * file, to handleRecordEvent, called on the callback as its receiver.
 */
package ir.telvevo

import androidx.camera.video.VideoRecordEvent
import androidx.core.util.Consumer
import java.io.File

/** Forwards each camera-recording event to the supplied [callback]. */
class InAppCameraActivityKtLambda17(
   private val callback: (InAppCapturedMedia?) -> Unit,
   private val file: File,
) : Consumer<VideoRecordEvent> {
   override fun accept(event: VideoRecordEvent) {
      callback.handleRecordEvent(file, event)
   }
}
