package ir.telvevo

import android.content.Context
import androidx.compose.runtime.State
import ir.telvevo.core.database.MiniAppCacheEntity
import ir.telvevo.core.network.ServerConfig

/** Prune cached mini-app icons to only those of the currently cached apps. */
internal fun pruneMiniAppIcons(context: Context, cachedApps: State<List<MiniAppCacheEntity>>) {
  val base = ServerConfig.getBaseUrl(context)
  // An icon "/i/a.png" becomes base + "/i/a.png". Icons neither starting with "http" nor "/" are
  // left out of alive.
  val alive = miniAppsExploreList7(cachedApps).map { it.toMiniAppInfo().icon }.mapNotNull {
    when {
      it.startsWith("http") -> it
      it.startsWith("/") -> "${base}$it"
      else -> null
    }
  }
  MiniAppIconCache.prune(context, alive)
}
