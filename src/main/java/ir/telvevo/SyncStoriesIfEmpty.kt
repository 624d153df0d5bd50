package ir.telvevo

import android.content.Context
import android.util.Log

import androidx.compose.runtime.MutableState

import ir.telvevo.core.database.AppDatabase

// ── اگر DB لوکال استوری فعالی نداشت، استوری‌های خودم از سرور sync می‌شوند ──
suspend fun syncStoriesIfEmpty(
    db: AppDatabase,
    context: Context,
    myMobile: MutableState<String>
) {
    val local = db.storyDao().countActive(myMobile.value)
    // Sync runs only when no active story exists for this mobile; existing local stories are never
    // refreshed here.
    if (local == 0) {
        Log.d("StorySync", "📭 DB لوکال خالی — sync با سرور انجام می\u200cشه")
        syncMyOwnStoriesFromServer(context, db, myMobile.value)
    }
}
