/*
 * Fills Compose state with sticker packs, preferring the locally cached JSON and otherwise
 * fetching from the network with the stored token. Each parsed result also goes into StickerCache.
 * Failures become translated messages chosen from the exception text.
 */
package ir.telvevo

import android.content.Context
import android.util.Log

import androidx.compose.runtime.MutableState

import ir.telvevo.core.data.NetworkService
import ir.telvevo.core.database.AppDatabase

internal suspend fun loadStickerPacks(
    context: Context,
    db: AppDatabase,
    packs: MutableState<List<ChatStickerPack>>,
    loading: MutableState<Boolean>,
    errorMsg: MutableState<String>,
) {
    // Serve from the locally cached JSON when it yields any packs
    val cachedJson = StickerSync.getCachedPacksJson(context)
    if (cachedJson.isNotEmpty()) {
        val cached = parseStickerPacksJson(cachedJson)
        if (cached.isNotEmpty()) {
            StickerCache.INSTANCE.set(cached)
            packs.value = cached
            loading.value = false
            // This early return sits outside the try/finally, so loading must be cleared here by
            // hand.
            return
        }
    }

    try {
        val token = db.userProfileDao().getToken().orEmpty()
        if (token.isEmpty()) {
            errorMsg.value = tr("chat.e_login_app_first", "ابتدا وارد اپ شوید")
            // Returning inside try still runs the finally block, so loading is cleared.
            return
        }

        val parsed = parseStickerPacksJson(NetworkService.fetchStickerPacks(token))
        StickerCache.INSTANCE.set(parsed)
        packs.value = parsed

        // An empty result is still stored, so the grid shows nothing alongside this message.
        if (parsed.isEmpty()) {
            errorMsg.value = tr("chat.e_no_stickers", "هنوز استیکری اضافه نشده")
        }
    } catch (e: Exception) {
        val message = e.message.orEmpty()
        errorMsg.value = when {
            // Order matters: a message such as "HTTP 401" must hit the session case before the
            // generic HTTP branch.
            message.contains("HTTP 401") || message.contains("HTTP 403") ->
                tr("chat.e_session_expired", "نشست شما منقضی شده — لطفاً دوباره وارد شوید")
            message.contains("HTTP") ->
                tr("chat.e_server_error", "خطای سرور (%s)").replace("%s", message)
            else -> tr("chat.e_server_connect_error", "خطا در اتصال به سرور")
        }
        Log.e("StickerPicker", "fetch failed: $message", e)
    } finally {
        loading.value = false
    }
}
