/*
 * Keeps local copies of the server's sticker packs in step with the server's pack list, under the
 * app's files directory. sync runs on the IO dispatcher and fetches the pack JSON with the stored
 * auth token. It parses that JSON with parsePackNamesAndStickers and compares pack names against
 * the JSON cached in shared preferences by the previous sync. It then downloads new packs through
 * downloadPackFiles, deletes folders of dropped packs, and stores the new JSON and the time. The
 * syncing flag and the stored timestamp stop runs from overlapping or repeating too often.
 */
package ir.telvevo

import android.content.Context
import android.util.Log
import ir.telvevo.core.data.NetworkService
import ir.telvevo.core.database.AppDatabase
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object StickerSync {

    private const val TAG = "StickerSync"
    private const val PREFS = "sticker_sync"
    private const val KEY_PACKS_JSON = "packs_json"
    private const val KEY_LAST_SYNCED = "last_synced"
    private const val KEY_SLIM_DONE = "slim_v1_done"
    /**
     * 2 * 60 * 1000 = 120,000 ms; a non-forced sync within two minutes of the last stored sync
     * returns "throttled".
     */
    private const val MIN_SYNC_INTERVAL_MS = 2L * 60 * 1000

    data class PackBrief(val name: String, val stickers: List<StickerBrief>)
    /**
     * urlPath is used as-is when it starts with "http", otherwise joined to the server base URL;
     * filename is the thumbnail name whenever a thumbnail was chosen.
     */
    data class StickerBrief(val filename: String, val urlPath: String)
    /**
     * packsAdded and packsRemoved count packs by name, and filesFailed counts only failed files.
     * error is null only after a completed sync; otherwise it holds a short reason or the
     * exception message.
     */
    data class SyncResult(
        val packsAdded: Int,
        val packsRemoved: Int,
        val filesFailed: Int,
        val error: String?
    )

    /**
     * Read without locking for a fast early return, then checked again and set under synchronized
     * in sync, so two callers cannot both pass; the finally in sync clears it.
     */
    @Volatile var syncing = false

    fun localStickersDir(context: Context): File {
        val dir = File(context.filesDir, "Stickers")
        // Every path lookup calls this, so the folder is recreated if it was removed; the mkdirs
        // result is not checked.
        if (!dir.exists()) dir.mkdirs()
        return dir
    }

    /**
     * یک‌بار (با پرچم slim_v1_done) تمام فایل‌های انیمیشن (.json/.tgs/.webm)
     * داخل پوشهٔ استیکرها روی دیسک پاک می‌شوند.
     */
    fun slimLocalOnce(context: Context) {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        if (prefs.getBoolean(KEY_SLIM_DONE, false)) return
        var freedBytes = 0L
        var files = 0
        try {
            val dir = localStickersDir(context)
            dir.walkTopDown()
                .filter { it.isFile && isHeavyStickerFile(it.name) }
                .forEach { f ->
                    val size = f.length()
                    // Only successfully deleted files are counted; a file that fails to delete is
                    // skipped, and the flag is still set below.
                    if (f.delete()) { freedBytes += size; files++ }
                }
        } catch (e: Exception) {
            Log.w(TAG, "slim failed: ${e.message}")
            // Returning before the flag is written means the walk is tried again on the next call.
            return
        }
        prefs.edit().putBoolean(KEY_SLIM_DONE, true).apply()
        // Integer division rounds down, so 5,000,000 freed bytes are logged as 4 MB.
        Log.d(TAG, "🧹 slim: $files فایلِ انیمیشن پاک شد (${freedBytes/1024/1024}MB آزاد)")
    }

    /**
     * Returns the raw body stored by the last completed sync, or an empty string if no sync has
     * stored one.
     */
    fun getCachedPacksJson(context: Context): String {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .getString(KEY_PACKS_JSON, "") ?: ""
    }

    fun localFilePath(context: Context, packName: String, filename: String): File {
        // Uses the same pack/filename layout that downloadPackFiles writes, but does no
        // containment check and creates no folder.
        return File(localStickersDir(context), "$packName/$filename")
    }

    suspend fun sync(context: Context, force: Boolean = false): SyncResult = withContext(Dispatchers.IO) {
        if (syncing) {
            Log.d(TAG, "⏳ sync در حال اجرا، رد شد")
            return@withContext SyncResult(0, 0, 0, "already running")
        }
        // ✅ فوق سبک: قبل هر چیز، حجیم‌های قبلی را پاک کن (یک‌بار)
        slimLocalOnce(context)
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val lastSyncedAt = prefs.getLong(KEY_LAST_SYNCED, 0L)
        val now = System.currentTimeMillis()
        // Example: a sync 90 s ago gives 90,000 < 120,000, so the call is skipped. With no stored
        // time, lastSyncedAt is 0 and the check passes.
        if (!force && (now - lastSyncedAt) < MIN_SYNC_INTERVAL_MS) {
            Log.d(TAG, "⏭️ sync throttle — ${(now - lastSyncedAt) / 1000}s از sync قبلی")
            return@withContext SyncResult(0, 0, 0, "throttled")
        }
        // The volatile check above is not atomic, so here the check and the set happen under one
        // lock. A return from this block comes before the try, so the finally below does not clear
        // the other run's flag.
        synchronized(this@StickerSync) {
            if (syncing) {
                Log.d(TAG, "⏳ sync در حال اجرا، رد شد")
                return@withContext SyncResult(0, 0, 0, "already running")
            }
            syncing = true
        }
        try {
            val dao = AppDatabase.getInstance(context).userProfileDao()
            val token = dao.getToken() ?: ""
            if (token.isEmpty()) {
                Log.w(TAG, "⚠️ no auth token — sync لغو شد")
                // This returns inside the try, so the finally still clears syncing.
                return@withContext SyncResult(0, 0, 0, "no token")
            }
            // ۱. fetch سبک از سرور (فقط متادیتای packs)
            val serverJson = NetworkService.fetchStickerPacks(token)
            // Returning here leaves the cache untouched, so no local pack is removed. A non-empty
            // body without success true and a "packs" array returns the same way below.
            if (serverJson.isEmpty()) {
                Log.w(TAG, "⚠️ پاسخ خالی از سرور")
                return@withContext SyncResult(0, 0, 0, "empty server response")
            }
            val serverValid = try {
                val root = org.json.JSONObject(serverJson)
                root.optBoolean("success", false) && root.optJSONArray("packs") != null
            } catch (e: Exception) {
                false
            }
            if (!serverValid) {
                Log.w(TAG, "⚠️ invalid server response")
                return@withContext SyncResult(0, 0, 0, "invalid server response")
            }
            val serverPacks = parsePackNamesAndStickers(serverJson)
            val serverNames = serverPacks.map { it.name }.toSet()
            // ۲. طبقه‌بندی diff نسبت به local
            val cachedServerJson = prefs.getString(KEY_PACKS_JSON, "") ?: ""
            // With no cached JSON, every server pack counts as added; the local side is this
            // cached JSON, not the files on disk.
            val localPacks = if (cachedServerJson.isEmpty()) emptyList()
                             else parsePackNamesAndStickers(cachedServerJson)
            val localNames = localPacks.map { it.name }.toSet()

            // Only names are compared, so a pack present on both sides is neither downloaded nor
            // deleted, even if its sticker list differs.
            val added = serverPacks.filter { it.name !in localNames }
            val removed = localPacks.filter { it.name !in serverNames }

            Log.d(TAG, "🔄 sync diff — server=${serverPacks.size} local=${localPacks.size} +${added.size} -${removed.size}")

            // ۳. دانلود فایل‌های pack جدید
            var totalDownloaded = 0
            var totalFailed = 0
            for (pack in added) {
                val result = downloadPackFiles(context, pack)
                totalDownloaded += result.first
                totalFailed += result.second
            }

            // ۴. پاک کردن pack‌های removed
            for (pack in removed) {
                val dir = File(localStickersDir(context), pack.name)
                // A name that resolves outside the stickers folder, such as one containing "..",
                // is skipped, so deleteRecursively only runs inside that folder.
                if (!isInsideDir(localStickersDir(context), dir)) {
                    Log.w(TAG, "invalid pack name skipped: ${pack.name}")
                    continue
                }
                if (dir.exists()) {
                    val deleted = dir.deleteRecursively()
                    Log.d(TAG, "🗑️ pack حذف شد: ${pack.name} (success=$deleted)")
                }
            }

            // ۵. ذخیره متادیتای جدید
            prefs.edit()
                .putString(KEY_PACKS_JSON, serverJson)
                .putLong(KEY_LAST_SYNCED, System.currentTimeMillis())
                .apply()

            Log.d(TAG, "✅ sync تمام — +${added.size} pack (-${removed.size}) — files +${totalDownloaded}/-${totalFailed}")
            // The count of downloaded files is logged but not returned.
            return@withContext SyncResult(added.size, removed.size, totalFailed, null)
        } catch (e: Exception) {
            Log.e(TAG, "❌ sync failed", e)
            // Any exception, including one from the fetch, yields zero counts and leaves the
            // cached JSON and timestamp unchanged.
            return@withContext SyncResult(0, 0, 0, e.message ?: "unknown error")
        } finally {
            syncing = false
        }
    }

    /** parse سبک از JSON سرور — thumbnail در اولویت، وگرنه فایل اصلی غیرسنگین. */
    private fun parsePackNamesAndStickers(json: String): List<PackBrief> {
        try {
            val root = org.json.JSONObject(json)
            // Any exception, for example getJSONObject meeting a non-object element, makes the
            // whole result empty.
            if (!root.optBoolean("success", false)) return emptyList()
            val packsArr = root.optJSONArray("packs") ?: return emptyList()
            val out = mutableListOf<PackBrief>()
            for (i in 0 until packsArr.length()) {
                val pj = packsArr.getJSONObject(i)
                val name = pj.optString("name")
                if (name.isEmpty()) continue
                // Packs without a stickers array are dropped; a pack whose stickers are all
                // filtered out still appears, with an empty list.
                val stkArr = pj.optJSONArray("stickers") ?: continue
                val stickers = mutableListOf<StickerBrief>()
                for (j in 0 until stkArr.length()) {
                    val sj = stkArr.getJSONObject(j)
                    val filename = sj.optString("filename")
                    val url = sj.optString("url")
                    // thumbnail اگر سمت سرور ساخته شده باشه اولویت داره
                    val thumbFilename = sj.optString("thumb_filename")
                    val thumbUrl = sj.optString("thumb_url")

                    val chosenFilename: String
                    val chosenUrl: String
                    // A thumbnail needs both its name and URL and is taken without the
                    // heavy-extension check. Otherwise the main file is used only when both its
                    // fields are set and it is not .json, .tgs or .webm.
                    if (thumbFilename.isNotEmpty() && thumbUrl.isNotEmpty()) {
                        chosenFilename = thumbFilename
                        chosenUrl = thumbUrl
                    } else {
                        if (filename.isEmpty() || url.isEmpty()) continue
                        if (isHeavyStickerFile(filename)) continue
                        chosenFilename = filename
                        chosenUrl = url
                    }
                    stickers.add(StickerBrief(chosenFilename, chosenUrl))
                }
                out.add(PackBrief(name, stickers))
            }
            return out
        } catch (e: Exception) {
            Log.w(TAG, "parse error: ${e.message}")
            return emptyList()
        }
    }

    /** فایل‌های انیمیشنی سنگین (.json / .tgs / .webm). */
    private fun isInsideDir(base: File, target: File): Boolean {
        // canonicalPath first resolves ".." and symbolic links. Adding the separator makes the
        // base itself and a sibling such as Stickers2 fail the prefix test, and an IOException
        // counts as outside.
        return try {
            val basePath = base.canonicalPath
            target.canonicalPath.startsWith(basePath + File.separator)
        } catch (e: java.io.IOException) {
            false
        }
    }

    private fun isHeavyStickerFile(name: String): Boolean {
        val lower = name.lowercase()
        // The match ignores case, so "A.TGS" counts as heavy.
        return lower.endsWith(".json") ||
               lower.endsWith(".tgs") ||
               lower.endsWith(".webm")
    }

    /**
     * فایل‌های یک pack را در پوشهٔ خودش دانلود می‌کند و
     * تعداد (موجود/دانلودشده، ناموفق) را برمی‌گرداند.
     */
    private fun downloadPackFiles(context: Context, pack: PackBrief): Pair<Int, Int> {
        val dir = File(localStickersDir(context), pack.name)
        if (!isInsideDir(localStickersDir(context), dir)) {
            Log.w(TAG, "invalid pack name skipped: ${pack.name}")
            // Every sticker of a rejected pack is counted as failed.
            return Pair(0, pack.stickers.size)
        }
        if (!dir.exists()) dir.mkdirs()
        var downloaded = 0
        var failed = 0
        val baseUrl = ir.telvevo.core.network.ServerConfig.getBaseUrl(context).trimEnd('/')
        for (s in pack.stickers) {
            // Example: a trailing "/" on the base was trimmed, and urlPath "s/a.webp" becomes base
            // + "/s/a.webp"; a path that already starts with "/" is appended unchanged.
            val url = if (s.urlPath.startsWith("http")) s.urlPath
                      else baseUrl + (if (s.urlPath.startsWith("/")) s.urlPath else "/${s.urlPath}")
            val localFile = File(dir, s.filename)
            if (!isInsideDir(dir, localFile)) {
                Log.w(TAG, "invalid sticker filename skipped: ${s.filename}")
                failed++
                continue
            }
            // An existing non-empty file counts as downloaded without a request, so later runs
            // skip finished files.
            if (localFile.exists() && localFile.length() > 0) { downloaded++; continue }
            var conn: java.net.HttpURLConnection? = null
            try {
                conn = java.net.URL(url).openConnection() as java.net.HttpURLConnection
                conn.connectTimeout = 15000
                // Allows 15 s to connect and 30 s between reads.
                conn.readTimeout = 30000
                // Only status 200 writes anything; other codes never open the output file.
                if (conn.responseCode == 200) {
                    conn.inputStream.use { input ->
                        java.io.FileOutputStream(localFile).use { output ->
                            input.copyTo(output, 8 * 1024)
                        }
                    }
                    downloaded++
                } else {
                    Log.w(TAG, "download HTTP ${conn.responseCode} for $url")
                    failed++
                }
            } catch (e: Exception) {
                Log.w(TAG, "download failed: $url — ${e.message}")
                // The partial file is removed so that the length check above does not later treat
                // it as complete.
                failed++
                if (localFile.exists()) localFile.delete()
            } finally {
                // Runs on every path, including failures after openConnection.
                conn?.disconnect()
            }
        }
        return Pair(downloaded, failed)
    }
}
