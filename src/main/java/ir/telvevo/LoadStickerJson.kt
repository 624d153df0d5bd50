/*
 * Joins the server base URL, with trailing slashes trimmed, and the sticker path, then passes the
 * result to RLottieStickers.localJson.
 */
package ir.telvevo

import android.content.Context

import ir.telvevo.core.network.ServerConfig

private suspend fun loadStickerJson(context: Context, id: String, url: String) {
    val fullUrl = "${ServerConfig.getBaseUrl(context).trimEnd('/')}/Stickers/$id/$url"
    RLottieStickers.localJson(context, fullUrl)
}
