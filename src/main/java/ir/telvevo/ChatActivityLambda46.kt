/*
 * Exposes a LazyListState as a no-argument reader; classId picks whether it reports the top, the
 * bottom, or one of two effect reads.
 */
package ir.telvevo

import androidx.compose.foundation.lazy.LazyListState

class ChatActivityLambda46(val listState: LazyListState, val classId: Byte) : Function0<Any?> {
  public override operator fun invoke(): Any? {
    when (classId) {
      (0).toByte() -> return isListAtTop(listState)
      (1).toByte() -> return ChatScreenListEffect.read(listState)
      (2).toByte() -> return ChatScreenScrollEffect.read(listState)
      else -> return isListAtBottom(listState)
    }
  }
}
