/*
 * Resolves a story's media to a local file path for playback. resolveStoryMedia first asks
 * findCachedPath, which tries four sources in turn: the caller's localPaths map, the owner's own
 * active stories in Room (only when viewer and owner match), the story row by id, and the standard
 * cache file. Only when all of these miss does it call downloadOne on the IO dispatcher.
 * downloadOne writes into the same standard cache file and records the path in Room. Results reach
 * the UI through the Compose states: cached URI, progress percentage or error text.
 */
package ir.telvevo

import android.content.Context
import android.util.Log

import androidx.compose.runtime.MutableState

import ir.telvevo.core.data.NetworkService
import ir.telvevo.core.database.AppDatabase

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Resolves the current story's media from the local cache, and downloads it
 * when no cached copy exists.
 */
internal suspend fun resolveStoryMedia(
    localPaths: Map<String, String>,
    currentStatus: StatusItem,
    ownerMobile: String,
    viewerMobile: String,
    context: Context,
    currentIdxState: MutableState<Int>,
    cachedUriState: MutableState<String?>,
    downloadProgressState: MutableState<Int>,
    baseUrl: String,
    downloadErrorState: MutableState<String?>
) {
        // findCachedPath switches to Dispatchers.IO itself, so this call does not block the
        // caller's dispatcher with file or database work.
        val cachedPath = findCachedPath(localPaths, ownerMobile, viewerMobile, context, currentStatus)
        if (cachedPath != null) {
            Log.d("StoryFlow",
                "🎯 [current idx=${currentIdxState.value}] از کش لوکال (آفلاین OK) → $cachedPath")
            cachedUriState.value = cachedPath
        }

        // The download is skipped whenever cachedUriState is non-null, whether it was set just
        // above or before this call.
        if (cachedUriState.value != null) return  // همونی که می‌خوایم اومد

        // ✅ کش نبود → مستقیم بپر سر دانلود
        Log.d("StoryFlow", "🎯 [current idx=${currentIdxState.value}] کش نیست → شروع دانلود")
        // isCurrent is true here, so every chunk is logged and its percentage is pushed into
        // downloadProgressState.
        val localPath = withContext(Dispatchers.IO) {
            downloadOne(baseUrl, context, ownerMobile, currentStatus, true) { downloadProgressState.value = it }
        }
        // On failure cachedUriState stays null and only the error text is set.
        if (localPath != null) cachedUriState.value = localPath
        else downloadErrorState.value = tr("story.download_failed", "دانلود انجام نشد — اتصال اینترنت رو چک کن")
    }

/** دانلود chunked فایل استوری در مسیر کش استاندارد؛ مسیر لوکال یا null برمی‌گردونه */
private suspend fun downloadOne(
    baseUrl: String,
    context: Context,
    ownerMobile: String,
    item: StatusItem,
    isCurrent: Boolean,
    onProgress: (Int) -> Unit = {}
): String? {
    // An empty mediaUrl returns null before any token, network or database access.
    if (item.mediaUrl.isEmpty()) {
        Log.w("StoryFlow", "⚠️ ${if (isCurrent) "[current]" else "[prefetch]"} mediaUrl خالی id=${item.id}")
        return null
    }

    // This mapping must match the one in findCachedPath, or a finished download would land in a
    // file the cache lookup never checks. Any type other than video or audio gets .jpg.
    val ext = when (item.mediaType) {
        "video" -> ".mp4"
        "audio" -> ".mp3"
        else -> ".jpg"
    }

    val fullUrl = if (item.mediaUrl.startsWith("http")) item.mediaUrl
                  else "$baseUrl${item.mediaUrl}"

    // ✅ نرمال‌سازی مسیر برای سرور
    val serverPath = when {
        item.mediaUrl.startsWith("/Dubai/") -> item.mediaUrl
        item.mediaUrl.startsWith("http") -> {
            val afterDubai = fullUrl.substringAfter("/Dubai/", fullUrl)
            if (fullUrl.contains("/Dubai/")) "/Dubai/$afterDubai" else item.mediaUrl
        }
        else -> item.mediaUrl
    }

    val target = StoryFileStore.targetCacheFile(context, ownerMobile, item.id, ext)

    val tag = if (isCurrent) "🎯" else "🔮"

    Log.d("StoryFlow", "$tag [${if (isCurrent) "current" else "prefetch"}] شروع chunked: id=${item.id} url=$fullUrl")
    val token = AppDatabase.getInstance(context).userProfileDao().getToken() ?: ""
    if (token.isEmpty()) {
        Log.e("StoryFlow", "❌ token خالی")
        return null
    }

    val startMs = System.currentTimeMillis()
    // total is coerced to at least 1 so an unknown size cannot divide by zero; 512 of 2048 gives
    // 25. Only the success flag (.first) of the result is used.
    val ok = NetworkService.downloadStatusFileChunked(context, serverPath, target, token) { done, total, _ ->
        val pct = done * 100 / total.coerceAtLeast(1)
        if (isCurrent) Log.d("StoryFlow", "$tag [current] $done/$total ($pct%)")
        onProgress(pct)
    }.first
    val dt = System.currentTimeMillis() - startMs

    // A true flag alone is not enough: the target file must also exist and be non-empty.
    if (!ok || !target.exists() || target.length() <= 0L) {
        Log.e("StoryFlow", "❌ ${if (isCurrent) "[current]" else "[prefetch]"} شکست در ${dt}ms")
        return null
    }
    val role = if (isCurrent) "current" else "prefetch"
    Log.d("StoryFlow", "$tag [$role] تموم در ${dt}ms — ${target.length()/1024}KB")

    // ✅ ثبت local_path در Room
    try {
        val db = AppDatabase.getInstance(context)
        val dao = db.storyDao()
        // localPath ذخیره می‌شه
        val story = dao.getById(item.id)
        // Only an existing row is updated, and database errors are swallowed, so the downloaded
        // path is still returned either way.
        if (story != null) {
            db.storyDao().markDownloaded(item.id, "downloaded", target.absolutePath)
        }
    } catch (_: Exception) {}

    return target.absolutePath
}

/** جستجوی کش: اول localPaths، بعد DB Room، بعد مسیر استاندارد */
private suspend fun findCachedPath(
    localPaths: Map<String, String>, ownerMobile: String,
    viewerMobile: String, context: Context, item: StatusItem
): String? = withContext(Dispatchers.IO) {
    // 0) ✅ intent localPaths — اولویت با اینه
    localPaths[item.id]?.let { intentLocal ->
        val f = File(intentLocal)
        // An empty or stale entry falls through to the next source instead of returning.
        if (intentLocal.isNotEmpty() && f.exists()) {
            Log.d("StoryFlow", "💾 [cache] منبع: intent localPaths → $intentLocal")
            return@withContext intentLocal
        }
    }

    // 1) ✅ اگه خودمه: لوکال پث استوری خودم رو از DB لوکال پیدا کن
    if (ownerMobile == viewerMobile) {
        try {
            val dao = AppDatabase.getInstance(context).storyDao()
            val myStories = dao.getActiveItems(ownerMobile)
            // The suffix match lets a stored absolute URL match a relative mediaUrl. The empty
            // check stops endsWith("") from matching every row.
            val my = myStories.firstOrNull { 
                it.serverMediaUrl == item.mediaUrl || 
                (item.mediaUrl.isNotEmpty() && it.serverMediaUrl?.endsWith(item.mediaUrl) == true) 
            }
            if (my?.localPath?.isNotEmpty() == true && File(my.localPath).exists()) {
                Log.d("StoryFlow", "💾 [cache] منبع: استوری خودم از DB لوکال → ${my.localPath}")
                return@withContext my.localPath
            }
        } catch (e: Exception) {
            Log.w("StoryFlow", "⚠️ mine lookup error: ${e.message}")
        }
    }

    // 2) DB Room
    try {
        val db = AppDatabase.getInstance(context)
        // This lookup is by story id only and applies to any owner.
        val s = db.storyDao().getById(item.id)
        if (s?.localPath?.isNotEmpty() == true && File(s.localPath).exists()) {
            Log.d("StoryFlow", "💾 [cache] منبع: DB Room → ${s.localPath}")
            return@withContext s.localPath
        }
    } catch (e: Exception) {
        Log.w("StoryFlow", "⚠️ DB lookup error: ${e.message}")
    }

    // 3) مسیر استاندارد (FileStore)
    val ext = when (item.mediaType) {
        "video" -> ".mp4"
        "audio" -> ".mp3"
        else -> ".jpg"
    }
    val file = StoryFileStore.targetCacheFile(context, ownerMobile, item.id, ext)
    // Zero-length files are ignored, the same rule downloadOne uses for success.
    if (file.exists() && file.length() > 0) {
        Log.d("StoryFlow", "💾 [cache] منبع: مسیر استاندارد → ${file.absolutePath}")
        // همگام‌سازی DB
        try {
            val db = AppDatabase.getInstance(context)
            val dao = db.storyDao()
            val story = dao.getById(item.id)
            // The row is rewritten only when it exists and holds a different path. This records
            // files that are on disk but missing from the database.
            if (story != null && story.localPath != file.absolutePath) {
                dao.markDownloaded(item.id, "downloaded", file.absolutePath)
                Log.d("StoryFlow", "🔧 DB sync: localPath ست شد برای ${item.id}")
            }
        } catch (e: Exception) {
            Log.w("StoryFlow", "⚠️ DB sync error: ${e.message}")
        }
        return@withContext file.absolutePath
    }

    // Null means all four sources missed, which sends resolveStoryMedia on to download.
    null
}
