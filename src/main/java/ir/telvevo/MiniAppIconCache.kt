package ir.telvevo

import android.content.Context
import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import java.io.File
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * کشِ فایلیِ آیکونِ مای‌اپ‌ها (آفلاین + سریع). هر آیکون یک‌بار دانلود و در
 * filesDir/miniapp_icons ذخیره می‌شود؛ دفعات بعد از فایلِ محلی خوانده می‌شود.
 */
object MiniAppIconCache {

    private const val TAG = "MiniAppIconCache"
    private const val DIR = "miniapp_icons"

    private val client by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    /** مسیر فایلِ cache برای یک URL (بر اساس SHA-1 کلید). */
    private fun fileFor(ctx: Context, url: String): File {
        // The SHA-1 hex of the URL gives a fixed 40-character, filesystem-safe file name, so each
        // URL maps to exactly one file.
        val key = MessageDigest.getInstance("SHA-1")
            .digest(url.toByteArray())
            .joinToString("") { "%02x".format(it) }
        val dir = File(ctx.filesDir, DIR).apply { mkdirs() }
        return File(dir, key)
    }

    /** فایلِ آماده اگر وجود دارد (نه شبکه). */
    fun cached(ctx: Context, url: String): File? =
        fileFor(ctx, url).takeIf { it.exists() && it.length() > 0 }

    /**
     * فایل را برمی‌گرداند؛ اگر نبود دانلود می‌کند. suspend است و خودش روی
     * Dispatchers.IO اجرا می‌شود. null = دانلود ناموفق.
     *
     * دنبالهٔ دقیق (محافظ race): ① خروجِ سریع اگر کش پر است. ② قفلِ per-URL —
     * همزمانی دو دانلودِ یک‌کلید حذف می‌شود. ③ پس از گرفتنِ قفل دوباره کش را
     * چک می‌کند (کسی که قبلاً همان URL را دانلود کرده). ④ فقط در این حالت
     * شبکه می‌زند و نتیجه را atomically (.tmp → rename) می‌نویسد تا فایلِ
     * نیمه‌دانلودشده هرگز دیده نشود.
     */
    suspend fun fetch(ctx: Context, url: String): File? = withContext(Dispatchers.IO) {
        // ① خروجِ سریع: قبلاً کش شده
        cached(ctx, url)?.let { return@withContext it }
        // ② قفلِ per-URL — همزمانی دانلودِ یکی واحد
        val mutex = locks.getOrPut(url) { Mutex() }
        // Two fetches of the same URL share one mutex, while different URLs download in parallel.
        // Mutexes stay in the map for every URL seen.
        mutex.withLock {
            // ③ پس از قفل دوباره کش را چک کن (کسی قبلاً دانلود کرده)
            cached(ctx, url)?.let { return@withContext it }
            try {
                // A non-success response returns null without writing anything.
                client.newCall(Request.Builder().url(url).build()).execute().use { resp ->
                    if (!resp.isSuccessful) return@withContext null
                    val dest = fileFor(ctx, url)
                    // ④ اول در .tmp بنویس و فقط پس از موفقیت rename کن تا فایلِ
                    // نیمه‌کاره در کش نماند.
                    val tmp = File(dest.parentFile, dest.name + ".tmp")
                    resp.body?.byteStream()?.use { inp ->
                        tmp.outputStream().use { out -> inp.copyTo(out) }
                    }
                    // An empty download or a failed rename deletes the temp file and returns null,
                    // so a later call downloads again.
                    if (tmp.length() > 0 && tmp.renameTo(dest)) dest else { tmp.delete(); null }
                }
            } catch (e: Exception) {
                Log.w(TAG, "دانلودِ آیکون نشد: $url — ${e.message}")
                null
            }
        }
    }

    /** قفلِ per-URL (فقط در حافظه). */
    private val locks = ConcurrentHashMap<String, Mutex>()

    /** حذفِ فایل‌های «بی‌مالک»: URL‌هایی که دیگر در هیچ مای‌اپی نیستند. */
    fun prune(ctx: Context, liveUrls: Collection<String>) {
        try {
            // Names come from fileFor, so any other file in the directory is deleted, including
            // leftover .tmp files. Errors are ignored.
            val keep = liveUrls.map { fileFor(ctx, it).name }.toSet()
            File(ctx.filesDir, DIR).listFiles()?.forEach { f ->
                if (f.name !in keep) f.delete()
            }
        } catch (_: Exception) {}
    }
}

/**
 * Composable helper that resolves a mini-app icon. It starts from [MiniAppIconCache.cached].
 * If nothing is cached yet and [url] is not empty, it calls [MiniAppIconCache.fetch] in a
 * [LaunchedEffect] keyed on [url].
 *
 * The `Pair` returned contains:
 * - `first`  — the local [java.io.File] once it is available, otherwise the same `url` String.
 * - `second` — `true` once the local file is available, `false` otherwise.
 */
@Composable
fun rememberMiniAppIcon(context: Context, url: String): Pair<Any, Boolean> {
    // Keyed on url, so a new url drops the previous file and re-reads the cache instead of showing
    // the old icon.
    val state = remember(url) { mutableStateOf<File?>(MiniAppIconCache.cached(context, url)) }
    LaunchedEffect(url) {
        // A cache hit or an empty url never starts a fetch.
        if (state.value == null && url.isNotEmpty()) {
            state.value = MiniAppIconCache.fetch(context, url)
        }
    }
    val file = state.value
    return (file ?: url) to (file != null)
}
