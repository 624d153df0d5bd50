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
  val alive = cachedApps.value.map { it.toMiniAppInfo().icon }.mapNotNull {
    when {
      it.startsWith("http") -> it
      it.startsWith("/") -> "${base}$it"
      else -> null
    }
  }
  MiniAppIconCache.prune(context, alive)
}

/** The cached row as the mini-app it describes. */
internal fun MiniAppCacheEntity.toMiniAppInfo() = MiniAppInfo(
  titleFa = titleFa, titleEn = titleEn, icon = icon, description = description, url = url, category = category,
  requiresLogin = requiresLogin, isOfficial = isOfficial, poweredBy = poweredBy, ssoClient = ssoClient,
  differentiator = differentiator,
)
