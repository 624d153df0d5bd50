/*
 * Wraps the start and stop recording dialog handlers as one no-argument callback. It passes every
 * captured value through unchanged and returns the chosen handler's result.
 */
package ir.telvevo.chattranslate

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/** Recording dialog callbacks; [kind] selects starting or stopping. */
class ChatTranslatePluginLambda42(private val context: Context, private val state: MutableState<Any?>, private val scope: CoroutineScope, private val state1: MutableState<Any?>, private val text: String, private val chatState: ChatTranslatePlugin.ChatState, private val first: String, private val second: String, private val third: String, private val function: () -> Unit, private val kind: Byte) : () -> Any? {
  override fun invoke(): Any? {
    // Kind 0 starts the recording dialog; any other kind value, not just 1, stops it.
    return when (kind) {
 0.toByte() -> startRecordingDialog(context, state, scope, state1, text, chatState, first, second, third, function)
 else -> stopRecordingDialog(context, state, scope, state1, text, chatState, first, second, third, function)
}
  }
}
