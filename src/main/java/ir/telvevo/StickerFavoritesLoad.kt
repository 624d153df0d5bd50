package ir.telvevo

import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.AppDatabase

// Remove the recent-media entry for content, then read up to 60 recent rows and write them
// to the favorites state.
internal suspend fun loadFavoriteStickers(
    db: AppDatabase,
    content: String,
    favoritesState: MutableState<List<ir.telvevo.core.database.RecentMediaEntity>>,
) {
    // Deleting before the read keeps the removed entry out of the list written.
    db.recentMediaDao().delete(content)
    val recent = db.recentMediaDao().getRecent(60)
    favoritesState.value = recent
}
