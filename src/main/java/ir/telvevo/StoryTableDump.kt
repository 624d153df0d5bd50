/*
 * Logs a debug snapshot of the Room stories table for the current mobile, split into own active
 * rows, own expired rows and others' active rows, with the last grouped per mobile.
 */
package ir.telvevo

import android.util.Log
import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.AppDatabase

/** چاپ کامل جدول stories در Room — برای دیباگ */
suspend fun dumpStoryTable(db: AppDatabase, myMobileState: MutableState<String>): Int {
    // The returned Int is whatever the final Log.d or Log.e call returns, and any Exception from
    // the DAO reads is logged by its message rather than thrown.
    return try {
        val all = db.storyDao().getAllActive()
        val deleted = db.storyDao().getExpired()
        Log.d("StoryDump", "📊 ━━━━━━ Room DB stories table snapshot ━━━━━━")
        Log.d("StoryDump", "📊 myMobile=${myMobileState.value}")
        Log.d("StoryDump", "📊 total active rows: ${all.size} | expired rows: ${deleted.size}")

        // isMine splits the rows, so expired rows of others count toward the total but are never
        // listed.
        val mine = all.filter { it.isMine }
        val mineDeleted = deleted.filter { it.isMine }
        val others = all.filter { !it.isMine }
        Log.d("StoryDump", "📊 mine (active): ${mine.size} | mine (expired): ${mineDeleted.size} | others (active): ${others.size}")

        Log.d("StoryDump", "📊 ─── MINE ACTIVE ───")
        mine.forEachIndexed { i, e ->
            Log.d("StoryDump", "📊 [m$i] itemId=${e.itemId} | mobile=${e.mobile} | type=${e.mediaType} | localPath='${e.localPath}' | syncStatus=${e.syncStatus} | serverMediaUrl=${e.serverMediaUrl} | createdAt=${e.createdAt} | expiresAt=${e.expiresAt}")
        }
        Log.d("StoryDump", "📊 ─── MINE EXPIRED ───")
        mineDeleted.forEachIndexed { i, e ->
            Log.d("StoryDump", "📊 [me$i] itemId=${e.itemId} | mobile=${e.mobile} | type=${e.mediaType} | localPath='${e.localPath}' | syncStatus=${e.syncStatus} | expiresAt=${e.expiresAt}")
        }
        Log.d("StoryDump", "📊 ─── OTHERS ACTIVE (per mobile) ───")
        // groupBy keeps first-seen mobile order and prints one line per mobile with its count,
        // media types and download statuses.
        others.groupBy { it.mobile }.forEach { (mob, items) ->
            Log.d("StoryDump", "📊   $mob: ${items.size} item(s) | types=${items.map { it.mediaType }} | dlStatus=${items.map { it.downloadStatus }}")
        }
        Log.d("StoryDump", "📊 ━━━━━━ END dump ━━━━━━")
    } catch (e: Exception) {
        Log.e("StoryDump", "❌ خطا در dump: ${e.message}")
    }
}
