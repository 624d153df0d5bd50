/*
 * Loads trending GIFs into Compose state, or sets an error text from tr when no token is stored,
 * the parsed list is empty, or fetching throws.
 */
package ir.telvevo

import android.util.Log
import androidx.compose.runtime.MutableState
import ir.telvevo.core.data.NetworkService
import ir.telvevo.core.database.AppDatabase

private suspend fun loadGifs(
    db: AppDatabase,
    gifsError: MutableState<String?>,
    gifs: MutableState<List<String>>,
    gifsLoading: MutableState<Boolean>
) {
    try {
        val token = db.userProfileDao().getToken().orEmpty()
        // A missing token becomes an empty string through orEmpty, so the network is never called;
        // finally still clears the loading flag after this return.
        if (token.isEmpty()) { gifsError.value = tr("chat.e_login_first", "ابتدا وارد شوید"); return }
        val json = NetworkService.fetchTrendingGifs(token)
        gifs.value = parseGifsJson(json)
        if (gifs.value.isEmpty()) gifsError.value = tr("chat.e_gif_unavailable", "فعلاً GIF در دسترس نیست")
    } catch (e: Exception) {
        gifsError.value = tr("chat.e_gif_load_error", "خطا در دریافت GIF")
        Log.e("GifPicker", "fetch failed", e)
    } finally { gifsLoading.value = false }
}
