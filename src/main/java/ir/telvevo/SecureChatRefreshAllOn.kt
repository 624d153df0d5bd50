/*
 * Refreshes each DM peer whose stored on_ flag is true, logging each failure and moving on to the
 * next.
 */
package ir.telvevo

import android.content.Context
import android.util.Log

/** Best-effort refresh of all stored "on" peers (bounded). */
suspend fun SecureChat.refreshAllOn(ctx: Context) {
  val prefs = prefs(ctx)
  val peers = prefs.all.filter { it.key.startsWith("on_") && it.value == true }.keys
    .map { it.removePrefix("on_") }
  // Caps the work at 40 peers, taken in the order the map returns them.
  peers.take(40).forEach { peer ->
    try { if (isDmPeer(peer)) { refreshInner(ctx, peer) } } catch (e: Exception) { Log.e("SecureChat", "refreshAllOn: ${e.message}") }
  }
}
