/*
 * Shares five captured values among four single-argument bodies chosen by classId: two disposable
 * effects, a lazy-list builder and a boolean handler. classId defaults to 1, the lazy-list case.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState

class ChatActivityLambda456(val context: Context, val webView: MutableState<*>, val isWebBusy: MutableState<*>, val hasError: MutableState<*>, val showFullScreenshot: MutableState<*>, val classId: Byte = (1).toByte()) : Function1<Any?, Any?> {
  public override operator fun invoke(p1: Any?): Any? {
    when (classId) {
      (0).toByte() -> {
        val scope: DisposableEffectScope = p1 as DisposableEffectScope
        return chatEffectA(context, webView, isWebBusy, hasError, showFullScreenshot, scope)
      }
      (1).toByte() -> {
        val scope: LazyListScope = p1 as LazyListScope
        // This call takes webView before context, the reverse of the other branches.
        return myBusinessesList(webView, context, isWebBusy, hasError, showFullScreenshot, scope)
      }
      (2).toByte() -> {
        // p1 is a Boolean here, not a scope, so callers for id 2 must pass the flag directly.
        val enabled: Boolean = p1 as Boolean
        return santralGreeting(context, webView, isWebBusy, hasError, showFullScreenshot, enabled)
      }
      else -> {
        val scope: DisposableEffectScope = p1 as DisposableEffectScope
        return userSelectionEffect(context, webView, isWebBusy, hasError, showFullScreenshot, scope)
      }
    }
  }
}
