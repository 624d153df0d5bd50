/*
 * Wraps two strings and three mutable states as a no-argument action. classId 0 updates chat
 * states, 1 goes to the inner audio download handler, and any other id to the outer one, each
 * receiving the same five arguments.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

class ChatActivityLambda447(val state: String, val value: String, val showFullScreenshot: MutableState<Boolean>, val fullScreenshotUrl: MutableState<String?>, val showNoImageMsg: MutableState<Boolean>, val classId: Byte) : Function0<Any?> {
  public override operator fun invoke(): Any? {
    when (classId) {
      (0).toByte() -> return updateChatStates(state, value, showFullScreenshot, fullScreenshotUrl, showNoImageMsg)
      (1).toByte() -> return AudioUrlPlayerDownloadInner.handle(state, value, showFullScreenshot, fullScreenshotUrl, showNoImageMsg)
      else -> return AudioUrlPlayerDownloadOuter.handle(state, value, showFullScreenshot, fullScreenshotUrl, showNoImageMsg)
    }
  }
}
