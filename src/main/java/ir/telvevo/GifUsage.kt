package ir.telvevo

import ir.telvevo.core.database.AppDatabase

/** Bump the GIF's usage stamp; if it wasn't tracked yet, fall back to a plain insert (which is a no-op when it already is). */
internal suspend fun recordGifUsage(gifDb: AppDatabase, content: String, preview: String) {
    val now = System.currentTimeMillis()
    // bumpUsage returns rows updated; zero means the GIF isn't tracked yet, so insert it.
    if (gifDb.recentMediaDao().bumpUsage(content, preview, now) == 0) {
        gifDb.recentMediaDao().insertIfMissing(content, "gif", preview, now)
    }
}
