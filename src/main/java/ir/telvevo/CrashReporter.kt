package ir.telvevo

import android.content.Context
import android.os.Build
import android.os.Debug
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import org.json.JSONObject

/**
 * گزارش‌گر کرش و OOM کل اپلیکیشن.
 *
 *  • [install] یک handler سراسری برای exceptionهای مهارنشده ثبت می‌کند؛
 *    stacktrace، OOM بودن (در زنجیره‌ی cause) و وضعیت حافظه را در فایل
 *    می‌نویسد و سپس handler قبلی را صدا می‌زند.
 *
 *  • [flush] اگر فایل کرش وجود داشت، آن را در چند تکه به‌صورت call_diag
 *    می‌فرستد و اگر همه‌ی تکه‌ها رفتند فایل را پاک می‌کند.
 *
 *  • [memNow] خلاصه‌ی وضعیت حافظه را برمی‌گرداند.
 */
object CrashReporter {
    private const val FILE = "pending_crash.txt"
    // حداکثر تعداد تکه‌های ارسالی
    private const val MAX_CHUNKS = 25
    // طول هر تکه (کاراکتر)
    private const val CHUNK = 280

    /** ارسال‌کننده‌ی زنده‌ی call_diag؛ اگر پیام فرستاده شد true برمی‌گرداند. */
    @Volatile var liveSender: ((String) -> Boolean)? = null
    /** آخرین snapshot حافظه که با [noteMem] ثبت شده؛ در گزارش کرش همراه با سنش می‌آید. */
    @Volatile var lastMem: String = "-"
    @Volatile private var lastMemAt: Long = 0L
    /** صفحه‌ی در حال نمایش، برای گزارش کرش و مصرف رم. */
    @Volatile var currentScreen: String = "-"

    /** گزارش زنده‌ی مصرف بالای رم (۶۰٪ به بالا)، حداکثر یک بار در هر ۵ دقیقه. */
    @Volatile private var lastHighReportAt: Long = 0L
    fun checkMemHigh(inCall: Boolean) {
        try {
            val rt = Runtime.getRuntime()
            // The arithmetic is done in Long before toInt; 192 MB used of a 256 MB max gives 75.
            val pct = ((rt.totalMemory() - rt.freeMemory()) * 100 / rt.maxMemory()).toInt()
            val now = memNow()
            // During a call the snapshot is not recorded, so lastMem keeps the last value taken
            // outside a call.
            if (!inCall) noteMem(now)
            val nowT = System.currentTimeMillis()
            // Below 60%, or within five minutes of the last delivered report, nothing is sent.
            if (pct < 60 || nowT - lastHighReportAt < 5 * 60_000L) return
            val s = liveSender ?: return
            val detail = "pct=$pct inCall=$inCall screen=$currentScreen $now".take(300)
            val ok = s(JSONObject().apply {
                put("type", "call_diag"); put("role", "app"); put("peer", "")
                put("ev", "mem_high"); put("detail", detail)
            }.toString())
            // cooldown فقط وقتی که پیام واقعاً فرستاده شد
            if (ok) lastHighReportAt = nowT
        } catch (_: Throwable) {}
    }

    fun install(context: Context) {
        val app = context.applicationContext
        val prev = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { th, err ->
            try {
                val sw = StringWriter()
                PrintWriter(sw).use { pw ->
                    val v = try { runCatching { app.packageManager.getPackageInfo(app.packageName, 0).versionName }.getOrDefault("?") } catch (_: Throwable) { "?" }
                    pw.println("v=$v ${Build.MANUFACTURER} ${Build.MODEL} A${Build.VERSION.RELEASE}/${Build.VERSION.SDK_INT} thread=${th.name}")
                    // Walks the whole cause chain, so an OutOfMemoryError wrapped in another
                    // exception still sets oom=true.
                    val oom = generateSequence(err) { it.cause }.any { it is OutOfMemoryError }
                    val mem = try { memNow() } catch (_: Throwable) { "?" }
                    // Seconds since the last noteMem; "-" if it was never called.
                    val snapAge = if (lastMemAt == 0L) "-" else "${(System.currentTimeMillis() - lastMemAt)/1000}s"
                    pw.println("oom=$oom screen=${currentScreen}")
                    pw.println("memNow: $mem")
                    pw.println("lastMem($snapAge ago): $lastMem")
                    err.printStackTrace(pw)
                }
                // writeText overwrites, so only the newest crash waits for flush.
                File(app.filesDir, FILE).writeText(sw.toString())
            } catch (_: Throwable) {}
            // Runs even if writing the report failed, so the previous handler still receives every
            // crash.
            prev?.uncaughtException(th, err)
        }
    }

    fun flush(context: Context, send: (String) -> Boolean) {
        try {
            val f = File(context.filesDir, FILE)
            if (!f.exists()) return
            val content = f.readText(Charsets.UTF_8)
            // شناسه‌ی مشترک برای همه‌ی تکه‌های همین گزارش
            val callId = "crash-${System.currentTimeMillis()}"
            // At most 25 × 280 = 7000 characters are sent; the rest is dropped, yet the file is
            // still deleted once all sent chunks succeed.
            val chunks = content.chunked(CHUNK).take(MAX_CHUNKS)
            var allDelivered = true
            for ((i, p) in chunks.withIndex()) {
                val ok = send(JSONObject().apply {
                    put("type", "call_diag")
                    put("call_id", callId)
                    put("role", "app")
                    put("peer", "")
                    // Chunks share callId and carry their position, e.g. "app_crash 2/5", so they
                    // can be regrouped in order.
                    put("ev", "app_crash ${i+1}/${chunks.size}")
                    put("detail", p)
                }.toString())
                if (!ok) allDelivered = false
            }
            // اگر حتی یک تکه نرفت، فایل می‌ماند تا دفعه‌ی بعد دوباره تلاش شود.
            if (allDelivered) f.delete()
            android.util.Log.w("CrashReporter", "گزارشِ کرش فرستاده شد: ${chunks.size} تکه (ok=$allDelivered)")
        } catch (t: Throwable) { android.util.Log.w("CrashReporter", "flush failed: ${t.message}") }
    }

    /** خلاصه‌ی وضعیت حافظه: heap جاوا، heap نیتیو و cacheهای چت. */
    fun memNow(): String {
        val rt = Runtime.getRuntime()
        // Byte counts become whole MiB by integer division, e.g. 5242879 bytes shows as 4.
        val used = (rt.totalMemory() - rt.freeMemory()) / 1048576L
        val total = rt.maxMemory() / 1048576L
        val native = Debug.getNativeHeapAllocatedSize() / 1048576L
        val caches = runCatching { chatCachesSnapshot() }.getOrDefault("?")
        return "java=${used}/${total}MB native=${native}MB caches[$caches]"
    }
    /** ثبت snapshot حافظه و زمان آن برای گزارش کرش. */
    fun noteMem(s: String) { lastMem = s; lastMemAt = System.currentTimeMillis() }
}
