package ir.telvevo

import android.content.Context
import android.content.Intent
import ir.telvevo.core.network.ServerConfig

/** True while the app's language is Persian; screens then show digits as Persian digits. */
val isFaUi: Boolean get() = AppLang.code.value == "fa"

/**
 * Opens a page of the web portal, such as "/guard?app=1", in the in-app browser. The path is joined
 * to the server base URL.
 */
fun openAppPath(context: Context, path: String) {
    val url = ServerConfig.getBaseUrl(context).trimEnd('/') + (if (path.startsWith("/")) path else "/$path")
    context.startActivity(
        Intent().setClassName(context, "ir.telvevo.BrowserActivity")
            .putExtra("url", url)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    )
}
