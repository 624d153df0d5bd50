/*
 * Manages favorite ads. Adding returns a Long through the continuation, while removal by ad id
 * returns Unit. The full list, per-category list, count and isAdFavorite check are Flows, so they
 * are collected rather than awaited once.
 */
package ir.telvevo.core.database;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface FavoriteAdDao {
        Object addFavorite(FavoriteAdEntity favoriteAdEntity, Continuation<? super Long> continuation);

        Object deleteAllFavorites(Continuation<? super Unit> continuation);

        Flow getAllFavorites();

        /**
         * A suspend list snapshot of the same favorites the getAllFavorites Flow exposes, meant
         * for a single read.
         */
        Object getAllFavoritesForBackup(Continuation<? super List<FavoriteAdEntity>> continuation);

        Flow getFavoritesByCategory(String category);

        Flow getFavoritesCount();

        Flow isAdFavorite(String adId);

        Object removeFavorite(String adId, Continuation<? super Unit> continuation);
}
