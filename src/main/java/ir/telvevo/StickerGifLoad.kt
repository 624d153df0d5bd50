package ir.telvevo

import androidx.compose.runtime.MutableState
import ir.telvevo.core.data.NetworkService
import ir.telvevo.core.database.AppDatabase

// Load trending GIFs, or search them when a query is set. The result is written to the state
// slots; the loading flag is cleared in finally.
internal suspend fun loadStickerGifs(
    db: AppDatabase,
    gifQueryState: MutableState<String>,
    gifsState: MutableState<List<ChatGifInfo>>,
    gifsErrorState: MutableState<String?>,
    gifsLoadingState: MutableState<Boolean>,
) {
    // Any failure below, including parsing, lands in the catch and leaves gifsState holding its
    // previous list.
    try {
        val token = db.userProfileDao().getToken() ?: ""
        val q = gifQueryState.value
        // Whitespace-only queries count as blank and load trending.
        val json =
            if (q.isBlank()) NetworkService.fetchTrendingGifs(token)
            else NetworkService.searchGifs(token, q)
        val parsed = parseGifsJson(json)
        gifsState.value = parsed
        // An empty result still replaces the list, so the error message shows alongside an empty
        // grid.
        if (parsed.isEmpty()) {
            gifsErrorState.value = tr("chat.e_gif_none_found", "هیچ GIF ای پیدا نشد")
        }
    } catch (_: Exception) {
        gifsErrorState.value = tr("chat.e_gif_search_error", "خطا در جستجوی GIF")
    } finally {
        // Runs on success and on failure, so the spinner always stops.
        gifsLoadingState.value = false
    }
}
