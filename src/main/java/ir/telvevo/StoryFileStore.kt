/*
 * Manages story media on local storage: per-item folders under the received-stories root for sent
 * media and background music, per-user cache folders for downloaded stories, and a staging folder
 * in the app cache for sharing. Item ids and generated file names are joined to their base through
 * childOf, which throws when the resolved path leaves that base. downloadCachedStory returns an
 * existing non-empty file first, and only then requires a token and a relative path from
 * extractRelPath before a blocking chunked download. Failures are logged and returned as null or
 * false rather than thrown.
 */
package ir.telvevo

import android.content.Context
import ir.telvevo.core.data.NetworkService
import java.io.File

/**
 * ═══════════════════════════════════════════════════════════
 * StoryFileStore — مدیریت فایل‌های محلی استوری
 * ═══════════════════════════════════════════════════════════
 */
object StoryFileStore {

    // ─── مسیرهای پایه ─────────────────────────────────────────

    private fun rootDir(context: Context): File {
        return ChatFilePaths.receivedStories(context)
    }

    /**
     * Goes through childOf, so an itemId like "../x" throws IllegalArgumentException; the folder
     * is created on first use, including by lookups and deletes.
     */
    private fun storyDir(context: Context, itemId: String): File =
        childOf(rootDir(context), itemId).also { if (!it.exists()) it.mkdirs() }

    /**
     * Fixed name inside the item folder; calling this creates that folder as a side effect.
     */
    fun bgMusicFile(context: Context, itemId: String): File =
        File(storyDir(context, itemId), "bgmusic.mp3")

    /** فایل/پوشه name داخل base؛ اگر مسیر از base بیرون بزند IllegalArgumentException */
    private fun childOf(base: File, name: String): File {
        val child = File(base, name)
        // Canonical paths resolve "." and ".." segments, so the comparison is made on the real
        // location rather than the raw text.
        val basePath = base.canonicalFile.path
        val childPath = child.canonicalFile.path
        // The appended separator demands a strict child: with base "/r/s", "/r/s2/x" fails the
        // prefix test, and so does the base itself (name "" or ".").
        require(childPath.startsWith(basePath + File.separator)) { "path outside base directory: $name" }
        return child
    }

    /** پاک کردن پوشه‌هایی که نامشان در validItemIds نیست */
    fun cleanupOrphanDirs(context: Context, validItemIds: Set<String>) {
        try {
            // listFiles yields null when the root cannot be read, and then nothing is deleted; any
            // exception during deletion is swallowed.
            rootDir(context).listFiles()?.forEach { dir ->
                if (dir.isDirectory && dir.name !in validItemIds) {
                    dir.deleteRecursively()
                    android.util.Log.d("StoryFileStore", "🗑️ orphan story dir cleaned: ${dir.name}")
                }
            }
        } catch (_: Exception) {}
    }

    // ─── کش استوری دریافتی‌های دیگران ─────────────────────────

    /** ریشه کش استوری‌ها (همراه با فایل .nomedia) */
    private fun cachedRootDir(context: Context): File =
        ChatFilePaths.receivedStories(context).also {
            try {
                // createNewFile simply returns false when the marker already exists, so calling
                // this repeatedly leaves one ".nomedia" file telling media scanners to skip the
                // folder.
                File(it, ".nomedia").createNewFile()
            } catch (_: Exception) {}
        }

    private fun cachedUserDir(context: Context, sanitizedMobile: String): File {
        // Any character outside letters, digits, "_" and "+" becomes "_", e.g. "a.b/c" → "a_b_c",
        // so the folder name cannot contain separators or dots.
        val safe = sanitizedMobile.replace(Regex("[^A-Za-z0-9_+]"), "_")
        return File(cachedRootDir(context), safe).also { if (!it.exists()) it.mkdirs() }
    }

    /**
     * ext is appended as given, so callers include the dot, e.g. ".jpg".
     */
    fun targetCacheFile(context: Context, sanitizedMobile: String, itemId: String, ext: String): File =
        childOf(cachedUserDir(context, sanitizedMobile), "${itemId}${ext}")

    /** حذف فایل یک آیتم استوری */
    fun deleteItem(path: String): Boolean {
        return try {
            val f = File(path)
            // A file that is already missing counts as deleted.
            if (f.exists()) f.delete() else true
        } catch (_: Exception) { false }
    }

    /** حذف کل پوشه استوری‌های یک کاربر */
    fun deleteCachedUserDir(context: Context, sanitizedMobile: String): Boolean {
        return try {
            // cachedUserDir creates the folder before this runs, so the result is true even when
            // no cache existed.
            cachedUserDir(context, sanitizedMobile).deleteRecursively()
        } catch (_: Exception) { false }
    }

    // ─── ذخیره مدیا ارسال شده ──────

    /**
     * ذخیره محتوای uri در پوشه استوری:
     * <itemId>/<fileName><ext>
     */
    fun saveFromUri(
        context: Context,
        uri: android.net.Uri,
        itemId: String,
        fileName: String,
        ext: String
    ): File? {
        return try {
            // childOf may throw here; the catch below turns that into null.
            val dest = childOf(storyDir(context, itemId), "${fileName}${ext}")
            // Returning here happens before the output stream opens, so no empty file is left
            // behind.
            val input = context.contentResolver.openInputStream(uri) ?: return null
            input.use {
                dest.outputStream().use { output -> input.copyTo(output) }
            }
            // An empty copy counts as failure and its file is removed.
            if (dest.exists() && dest.length() > 0) {
                android.util.Log.d("StoryFileStore", "✅ saved: ${dest.absolutePath} (${dest.length()/1024}KB)")
                dest
            } else {
                dest.delete()
                null
            }
        } catch (e: Exception) {
            android.util.Log.e("StoryFileStore", "❌ saveFromUri error: ${e.message}")
            null
        }
    }

    /**
     * کپی موقت فایل در cache برای اشتراک‌گذاری.
     */
    fun stageLocalFileForShare(context: Context, sourcePath: String, ext: String): android.net.Uri? {
        return try {
            val src = File(sourcePath)
            if (!src.exists() || src.length() == 0L) return null
            val dir = File(context.cacheDir, "story_share_staging").also {
                if (!it.exists()) it.mkdirs()
            }
            // The timestamp keeps successive staged copies apart; copyTo throws without
            // overwriting if the name is taken, which ends in null.
            val out = childOf(dir, "repost_${System.currentTimeMillis()}$ext")
            src.copyTo(out)
            if (!out.exists() || out.length() <= 0L) null else android.net.Uri.fromFile(out)
        } catch (e: Exception) {
            android.util.Log.e("StoryFileStore", "❌ stageLocalFileForShare: ${e.message}")
            null
        }
    }

    /**
     * دانلود فایل استوری و ذخیره در کش محلی کاربر
     * اگر قبلاً دانلود شده → مسیر موجود را برگردان (بدون دانلود مجدد)
     *
     * @param statusToken توکن سرور برای دانلود فایل استوری؛ بدون آن دانلود انجام نمی‌شود.
     */
    fun downloadCachedStory(
        context: Context,
        storeMobile: String,
        itemId: String,
        ext: String,
        fileUrl: String,
        statusToken: String? = null
    ): java.io.File? {
        val tokenLen = statusToken?.length ?: 0
        android.util.Log.d(
            "StoryFlow",
            "🔵 downloadCachedStory ورود — mobile=$storeMobile itemId=$itemId url=$fileUrl tokenLen=$tokenLen"
        )

        // A rejected itemId returns null before any network work.
        val dest = try {
            targetCacheFile(context, storeMobile, itemId, ext)
        } catch (e: IllegalArgumentException) {
            android.util.Log.e("StoryFlow", "❌ invalid target path: ${e.message}")
            return null
        }
        android.util.Log.d("StoryFlow", "📁 target file: ${dest.absolutePath} (exists=${dest.exists()} size=${if (dest.exists()) dest.length() else 0})")

        // ── اگر قبلاً دانلود شده ──────────────────────────
        if (dest.exists() && dest.length() > 0) {
            android.util.Log.d("StoryFlow", "✅ از کش لوکال (download skip) → ${dest.length()/1024}KB")
            return dest
        }

        // ── دانلود فقط با statusToken انجام می‌شود
        if (statusToken.isNullOrEmpty()) {
            android.util.Log.e("StoryFlow", "❌ token خالی — دانلود ممکن نیست")
            return null
        }

        // URL کامل ارائه شده → محاسبه relative path
        val relPath = extractRelPath(context, fileUrl)
        if (relPath == null) {
            android.util.Log.e("StoryFlow", "❌ URL خارج از دامنه ماست — chunked نمیشه: $fileUrl")
            return null
        }

        android.util.Log.d("StoryFlow", "📡 chunked download: $relPath")
        try {
            val startedAt = System.currentTimeMillis()
            // runBlocking holds the calling thread until the download ends; only the first element
            // of the returned pair is used.
            val success = kotlinx.coroutines.runBlocking {
                // total is raised to at least 1 so the percentage never divides by zero.
                NetworkService.downloadStatusFileChunked(context, relPath, dest, statusToken) { done, total, _ ->
                    android.util.Log.d("StoryFlow", "📊 chunked progress: $done/$total (${done * 100 / total.coerceAtLeast(1)}%)")
                }.first
            }
            android.util.Log.d("StoryFlow", "🏁 chunked نتیجه=$success در ${System.currentTimeMillis() - startedAt}ms (target.exists=${dest.exists()} size=${if (dest.exists()) dest.length() else 0})")
            // A true result alone is not enough; the file must also exist and be non-empty.
            return if (success && dest.exists() && dest.length() > 0) dest else null
        } catch (e: Exception) {
            android.util.Log.e("StoryFlow", "❌ chunked download exception: ${e.message}", e)
            return null
        }
    }

    /**
     * استخراج relative path (مثلاً /Dubai/...) از URL.
     * پشتیبانی:
     *   - URL کامل که با baseUrl سرور شروع می‌شود
     *   - فقط path (/Dubai/...)
     */
    private fun extractRelPath(context: Context, url: String): String? {
        // اگر فقط path سرور باشه (مثلاً /Dubai/...)
        if (url.startsWith("/Dubai/")) return url

        // Any failure reading the server config yields null.
        val baseUrl = try {
            ir.telvevo.core.network.ServerConfig.getBaseUrl(context)
        } catch (_: Exception) {
            return null
        }
        if (baseUrl.isEmpty()) return null

        return if (url.startsWith(baseUrl)) {
            val rel = url.removePrefix(baseUrl)
            if (rel.startsWith("/Dubai/")) rel else null
        } else null
    }

    /** حذف پوشه یک استوری */
    fun deleteStoryDir(context: Context, itemId: String): Boolean {
        return try {
            // storyDir creates the folder just before it is deleted; an invalid itemId throws
            // inside it and yields false.
            storyDir(context, itemId).deleteRecursively()
        } catch (_: Exception) { false }
    }
}
