/*
 * Click callback that launches toggleMiniAppPin in the captured scope, because the pin toggle
 * suspends and cannot run inline.
 */
package ir.telvevo

import ir.telvevo.core.database.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class MiniAppPinAction(
  private val scope: CoroutineScope,
  private val pinnedSet: Set<String>,
  private val app: MiniAppInfo,
  private val db: AppDatabase,
) : () -> Unit {
  override fun invoke() {
    scope.launch { toggleMiniAppPin(pinnedSet, app, db) }
  }
}
