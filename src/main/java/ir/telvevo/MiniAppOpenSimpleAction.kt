/*
 * Zero-argument callback that opens the given mini-app through openMiniAppOrSso, using the
 * captured context and coroutine scope.
 */
package ir.telvevo

import android.content.Context
import kotlinx.coroutines.CoroutineScope

internal class MiniAppOpenSimpleAction(
  private val context: Context,
  private val app: MiniAppInfo,
  private val scope: CoroutineScope,
) : () -> Unit {
  override fun invoke() {
    openMiniAppOrSso(context, app, scope)
  }
}
