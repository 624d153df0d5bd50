/*
 * Callback that opens the mini-app via openMiniAppOrSso, passing secondPath as the extra path
 * argument.
 */
package ir.telvevo

import android.content.Context
import kotlinx.coroutines.CoroutineScope

internal class MiniAppsExploreOpenAction(
  private val context: Context,
  private val app: MiniAppInfo,
  private val scope: CoroutineScope,
  private val secondPath: String,
) : () -> Unit {
  override fun invoke() {
    openMiniAppOrSso(context, app, scope, secondPath)
  }
}
