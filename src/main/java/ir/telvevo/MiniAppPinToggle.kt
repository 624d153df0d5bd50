/*
 * Toggles a mini-app's pinned row in the database, keyed by its url.
 */
package ir.telvevo

import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.PinnedMiniAppEntity

/** Helper: toggle pin for a mini-app */
suspend fun toggleMiniAppPin(pinnedSet: Set<String>, app: MiniAppInfo, db: AppDatabase) {
  // The caller's pinnedSet decides the direction, and a new pin records the current epoch
  // milliseconds.
  if (pinnedSet.contains(app.url)) db.pinnedMiniAppDao().unpin(app.url)
  else db.pinnedMiniAppDao().pin(PinnedMiniAppEntity(url = app.url, pinnedAt = System.currentTimeMillis()))
}
