/*
 * Puts the result of getRecent(60) into Compose state and clears the loading flag in finally, so
 * the flag drops even when the query throws.
 */
package ir.telvevo

import android.util.Log
import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.RecentMediaEntity

internal suspend fun loadFavorites(
    db: AppDatabase,
    favorites: MutableState<List<RecentMediaEntity>>,
    favoritesLoading: MutableState<Boolean>
) {
    try {
        favorites.value = db.recentMediaDao().getRecent(60)
    } catch (e: Exception) {
        // On failure the previous list stays as it was.
        Log.e("Favorites", "load failed", e)
    } finally { favoritesLoading.value = false }
}
