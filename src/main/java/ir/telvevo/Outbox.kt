package ir.telvevo

import android.content.Context
import android.util.Log
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.OutboxRequestEntity
import ir.telvevo.core.network.ServerConfig
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * صندوق خروجی: هر درخواست اول در Room صف می‌شود و فقط بعد از ارسالِ موفق پاک می‌شود.
 * اگر ارسال شکست خورد (۴xx دائمی جز 401/408/429 → حذف، بقیه موقت → ماندن و دوباره تلاش).
 */
object Outbox {

    /** تخلیهٔ صف؛ خطای ارسال در صف می‌ماند و فقط لاگ می‌شود. */
    suspend fun flush(context: Context): Unit = withContext(Dispatchers.IO) {
        // A flush already in progress makes this call return at once without waiting. The flag is
        // not set here, so it is not cleared here either.
        if (!flushing.compareAndSet(false, true)) return@withContext
        try {
            val dao = AppDatabase.getInstance(context).outboxDao()
            val pending = dao.getAll().orEmpty()
            if (pending.isEmpty()) return@withContext
            Log.d(TAG, "📤 flush: ${pending.size} درخواست در صف")
            reportSummary(pending)
            for (req in pending) {
                try {
                    val res = sendOne(context, req)
                    if (res.ok) {
                        dao.delete(req.id)
                        Log.d(TAG, "✅ ارسال و پاک شد: id=${req.id} kind=${req.kind}")
                    } else if (res.code in 400..499 && res.code != 401 && res.code != 408 && res.code != 429) {
                        // خطای دائمی (درخواست بد/منقضی) → پاک کن تا صف گیر نکند.
                        dao.delete(req.id)
                        Log.w(TAG, "🗑 ردِ دائمی، از صف حذف شد: id=${req.id} kind=${req.kind} code=${res.code}")
                        // The row is already deleted, so this report is the only trace of the
                        // dropped request.
                        reportFailure(req, res.code, "dropped (permanent): ${res.snippet}")
                    } else {
                        dao.markFailure(req.id, "http ${res.code} ${res.snippet}".take(200))
                        Log.w(TAG, "⚠️ ارسال نشد، تو صف موند: id=${req.id} code=${res.code} — توقفِ flush")
                        reportFailure(req, res.code, res.snippet)
                        scheduleRetry(context)
                        // Stop at the first temporary failure so later rows are not sent ahead of
                        // an earlier one. All remaining rows stay queued for the scheduled retry.
                        break  // شبکه/سرور موقتاً → بعداً
                    }
                } catch (e: Exception) {
                    // Code 0 in the report means no HTTP response was received.
                    dao.markFailure(req.id, e.message)
                    Log.e(TAG, "❌ خطا در ارسال id=${req.id}: ${e.message} — توقفِ flush")
                    reportFailure(req, 0, "${e.javaClass.simpleName}: ${e.message}")
                    scheduleRetry(context)  // شکست موقت (شبکه/سرور) → تلاش بعدی خودکار
                    break
                }
            }
        } catch (e: Exception) {
            // Reached when getAll or a markFailure inside the loop's catch throws. The finally
            // block still clears the flag.
            Log.e(TAG, "❌ خطا در flush: ${e.message}")
        } finally {
            flushing.set(false)
        }
    }

    /**
     * گزارش شکست ارسالِ یک درخواست از راه WS diag. سقف: حداکثر یک بار در [DIAG_EVERY_MS]
     * به ازای هر رکورد، تا شکستِ مکرر سیل نشود. از بدنه فقط ۷۰ کاراکتر اول فرستاده می‌شود.
     */
    private val diagReportedAt = ConcurrentHashMap<Long, Long>()
    @Volatile private var diagSummaryAt = 0L
    private fun reportFailure(entity: OutboxRequestEntity, code: Int, snippet: String) {
        val now = System.currentTimeMillis()
        // Per-row throttle. The timestamp is stored only when the diag send succeeds, so an
        // undelivered report is tried again on the next failure.
        if (now - (diagReportedAt[entity.id] ?: 0L) < DIAG_EVERY_MS) return  // اخیراً گزارش شده
        val ageMin = (System.currentTimeMillis() - entity.createdAt) / 60000
        val ep = entity.url.substringBefore('?').take(80)
        val why = snippet.replace('\n', ' ').take(80)
        val body = entity.body.replace('\n', ' ').take(70)
        if (WebSocketService.sendOutboxDiag(
            "outbox_fail",
            "id=${entity.id} kind=${entity.kind} ${entity.method} $ep code=$code retry=${entity.retryCount} age=${ageMin}m why=$why body=$body"
        )) {
            diagReportedAt[entity.id] = now
        }
    }

    /**
     * خلاصهٔ کل صف: تعداد + قدیمی‌ترین + تفکیک kind. حداکثر هر [DIAG_EVERY_MS] یک بار.
     */
    private fun reportSummary(pending: List<OutboxRequestEntity>) {
        if (pending.isEmpty() || System.currentTimeMillis() - diagSummaryAt < DIAG_EVERY_MS) return
        // pending is non-empty here, so minOf cannot throw. Ages are whole minutes; for example,
        // 150,000 ms gives 2.
        val oldest = (System.currentTimeMillis() - pending.minOf { it.createdAt }) / 60000
        val kinds = pending.groupingBy { it.kind }.eachCount()
            .entries.joinToString(",") { "${it.key}:${it.value}" }
        if (WebSocketService.sendOutboxDiag("outbox_queue", "count=${pending.size} oldest=${oldest}m app=201.0.595 kinds=$kinds")) {
            diagSummaryAt = System.currentTimeMillis()
        }
    }

    /**
     * 5 × 60,000 = 300,000 ms, which is five minutes.
     */
    private const val DIAG_EVERY_MS = 5 * 60_000L

    class SendResult(val ok: Boolean, val code: Int, val snippet: String)

    /** ارسال واقعی هر ردیفِ صف. */
    private suspend fun sendOne(context: Context, req: OutboxRequestEntity): SendResult {
        val base = ServerConfig.getBaseUrl(context)
        // اگر req.url مطلق (http...) است همان را استفاده کن، وگرنه base+path.
        val url = if (req.url.startsWith("http")) req.url else base + req.url
        val client = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build()
        val media = try { "application/json".toMediaTypeOrNull() } catch (e: IllegalArgumentException) { null }
        val body = req.body.toRequestBody(media)
        val builder = Request.Builder().url(url)
        /**
         * Any method other than PUT or DELETE, including GET, is sent as POST with the body.
         */
        when (req.method.uppercase()) {
            "PUT" -> builder.put(body); "DELETE" -> builder.delete(body); else -> builder.post(body)
        }
        if (req.needsAuth) {
            val token = AppDatabase.getInstance(context).userProfileDao().getToken()
                ?: getToken(context).orEmpty()  // جایگزین، اگر در پایگاه داده نبود
            // If the token is empty, the request goes out with neither the Authorization header
            // nor the Cookie header.
            if (token.isNotEmpty()) {
                builder.addHeader("Authorization", "Bearer $token")
                builder.addHeader("Cookie", "auth_token=$token")
            }
        }
        /**
         * use closes the response. The error body is read only on failure, flattened to one line
         * and cut to 120 characters. If reading it throws, the snippet is empty.
         */
        client.newCall(builder.build()).execute().use { response ->
            val snippet = if (response.isSuccessful) "" else {
                (try { response.body?.string().orEmpty() } catch (e: Exception) { "" })
                    .replace('\n', ' ').take(120)
            }
            return SendResult(response.isSuccessful, response.code, snippet)
        }
    }

    /**
     * ثبت‌کن و بلافاصله تلاش برای ارسال؛ در صورت موفقیت از صف برمی‌دارد، وگرنه می‌ماند (شبکه/سرور → بعداً).
     * خروجی: موفقیت ارسالِ همین مورد. اگر [dedupKey] دارد، اول رکوردهای هم‌کلید پاک می‌شوند.
     */
    suspend fun enqueue(
        context: Context,
        method: String,
        url: String,
        body: String,
        kind: String,
        dedupKey: String? = null,
        needsAuth: Boolean = true,
    ): Boolean = withContext(Dispatchers.IO) {
        val dao = AppDatabase.getInstance(context).outboxDao()
        // Earlier rows with the same key are removed before the insert, so only the newest one
        // stays queued.
        if (dedupKey != null) dao.deleteByDedupKey(dedupKey)
        val id = dao.insert(
            OutboxRequestEntity(method = method, url = url, body = body, kind = kind, dedupKey = dedupKey, needsAuth = needsAuth)
        )!!  // Room returns the new row id
        try {
            // If the row is already gone, this returns false and no retry is scheduled.
            val entity = dao.getById(id) ?: return@withContext false
            val res = sendOne(context, entity)
            if (res.ok) {
                dao.delete(id)
                Log.d(TAG, "✅ enqueue+sent: id=$id kind=$kind")
                true
            } else {
                dao.markFailure(id, "http ${res.code} ${res.snippet}".take(200))
                Log.w(TAG, "📥 enqueue: تو صف موند id=$id kind=$kind code=${res.code} ${res.snippet}")
                reportFailure(entity, res.code, res.snippet)
                scheduleRetry(context)  // تلاش بعدی خودکار
                false
            }
        } catch (e: Exception) {
            dao.markFailure(id, e.message)
            Log.w(TAG, "📥 enqueue: تو صف موند (exception) id=$id: ${e.message}")
            // The row is read again after markFailure so the report shows its stored state. If it
            // no longer exists, nothing is reported.
            dao.getById(id)?.let { reportFailure(it, 0, "${e.javaClass.simpleName}: ${e.message}") }
            scheduleRetry(context)
            false
        }
    }

    // ─── تلاشِ مجدد خودکار ───
    // بعد از هر شکستِ موقت، flush با تأخیر دوباره صدا زده می‌شود. پرچم فقط بعد از تأخیر باز می‌شود
    // تا هم‌زمان فقط یک تلاش زمان‌بندی شود.
    private val retryScheduled = AtomicBoolean(false)
    private const val RETRY_DELAY_MS = 30_000L

    private fun scheduleRetry(context: Context) {
        // Only one delayed retry is pending at a time; further failures during the delay add
        // nothing.
        if (!retryScheduled.compareAndSet(false, true)) return
        // The application context is kept so the delayed coroutine does not hold on to the
        // caller's context.
        val app = context.applicationContext
        CoroutineScope(Dispatchers.IO).launch {
            delay(RETRY_DELAY_MS)
            // The flag is cleared before flush runs, so a failure during that flush can schedule
            // the next retry.
            retryScheduled.set(false)
            flush(app)
        }
    }

    private val flushing = AtomicBoolean(false)
    private const val TAG = "Outbox"
}
