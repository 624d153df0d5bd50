package ir.telvevo

import android.content.Context
import android.util.Log
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.ChatMessageDao
import ir.telvevo.core.database.ChatMessageEntity
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * پس از ارسالِ یک پیامِ حاوی لینک، کارتِ وب (عنوان + عکس + توضیح) را
 * پشت‌بُردی روی همان پیام می‌چسباند.
 *
 * ترتیب:
 *  ۱) ردیفِ پیام با چند تلاشِ کوتاهِ پشتِ‌سرِ‌هم ([findMyLatestByContent]) پیدا می‌شود.
 *  ۲) OG واکشی می‌شود، سپس با نظرسنجی ([awaitDelivered]) صبر می‌کند تا
 *     **خودِ پیام** به سرور برسد؛ فقط آن‌وقت بدنهٔ حک‌شده
 *     ([buildLinkPreviewMessage]) با [commitMessageEdit] جایگزین می‌شود.
 *     اگر بعد از مهلت نرسید، کارت دور ریخته می‌شود و پیامِ ساده همان‌طور می‌ماند.
 *
 * در گفت‌وگوی تحت ON-Secure ([SecureChat.isOn]) اصلاً کاری نمی‌شود.
 */
object LinkPreviewUpgrader {
    private const val TAG = "LinkPreviewUp"
    private val URL_RE = Regex("https?://\\S+")
    /**
     * SupervisorJob keeps one failed upgrade from cancelling the others running in this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    // مرز ضد بمباران: هر پیام حداکثر یک‌بار امتحان می‌شود + لینکِ از دسترس‌خارج
    // دیگر واکشی نمی‌شود.
    private val attempted = ConcurrentHashMap.newKeySet<String>()
    private val deadUrls = ConcurrentHashMap.newKeySet<String>()
    private const val ROW_LOOKUP_TRIES = 12   // ~۳.۶ ثانیه برای افتنِ ردیف
    private const val ROW_LOOKUP_DELAY_MS = 300L
    private const val DELIVERY_TRIES = 40     // ~۲۰ ثانیه انتظار رسیدن به سرور
    private const val DELIVERY_DELAY_MS = 500L

    private suspend fun awaitRow(
        dao: ChatMessageDao, convo: String, plainText: String,
    ): ChatMessageEntity? {
        // The worst case is 12 × 300 ms ≈ 3.6 s of polling before giving up with null.
        repeat(ROW_LOOKUP_TRIES) {
            dao.findMyLatestByContent(convo, plainText)?.let { return it }
            delay(ROW_LOOKUP_DELAY_MS)
        }
        return null
    }

    private suspend fun awaitDelivered(dao: ChatMessageDao, messageId: String): Boolean {
        // The worst case is 40 × 500 ms = 20 s. Running out of tries returns false, so the card is
        // dropped.
        repeat(DELIVERY_TRIES) {
            val cur = dao.getMessageByMessageId(messageId) ?: return false
            // Statuses 2, 3 and 7 end the wait as reached; 4 ends it as failed. A row that has
            // vanished also counts as failed.
            if (cur.messageStatus == 2 || cur.messageStatus == 3 || cur.messageStatus == 7) return true
            if (cur.messageStatus == 4) return false
            delay(DELIVERY_DELAY_MS)
        }
        return false
    }

    private suspend fun upgrade(
        context: Context, convo: String, plainText: String, url: String,
        pName: String, pUser: String, pMobile: String,
    ) {
        val dao = AppDatabase.getInstance(context).chatMessageDao()
        val row = awaitRow(dao, convo, plainText) ?: run {
            Log.d(TAG, "ردیفِ پیام پیدا نشد — رها"); return
        }
        // The id is added before any fetch and is never removed, so a message whose fetch,
        // delivery wait or edit fails is never tried again.
        if (!attempted.add(row.messageId)) {
            Log.d(TAG, "این پیام قبلاً یک بار امتحان شده: ${row.messageId}"); return
        }
        val pv = LinkPreviewExtractor.extract(url) ?: run {
            deadUrls.add(url)   // OG ندارد/مُرده → این URL دیگر واکشی نشود
            Log.d(TAG, "OG نداشت: $url"); return
        }
        // With a blank image URL no fetch is made, and the thumb stays empty.
        val thumb = if (pv.imageUrl.isBlank()) "" else LinkPreviewExtractor.fetchThumbBase64(pv.imageUrl)
        // همان id ولی ردیفِ *تازه‌خوانده‌شده* — متن/وضعیت ممکن است عوض شده باشد.
        val fresh = dao.getMessageByMessageId(row.messageId)
        // The row is read again after the network fetches. An edit or deletion during that time
        // abandons the card rather than overwrite it.
        if (fresh == null || fresh.isDeleted || fresh.message != plainText) {
            Log.d(TAG, "پیام دیگر همان نیست — رها"); return
        }
        if (!awaitDelivered(dao, row.messageId)) {
            Log.d(TAG, "پیام به سرور نرسید — رها (بدونِ تلاشِ دوباره)"); return
        }
        // The row is read once more after the delivery wait, for the same reason.
        val latest = dao.getMessageByMessageId(row.messageId)
        if (latest == null || latest.isDeleted || latest.message != plainText) {
            Log.d(TAG, "پیام دیگر همان نیست — رها"); return
        }
        val stripped = URL_RE.replace(plainText, "").trim()  // comment = متنِ اصلی بدونِ لینک
        val coded = buildLinkPreviewMessage(
            url = url, comment = stripped, title = pv.title,
            description = pv.description, image = pv.imageUrl, thumb = thumb,
            domain = pv.domain,
            pName = pName, pUser = pUser, pMobile = pMobile,
            trusted = true,   // رسیدن به سرور تأیید شده
        )
        commitMessageEdit(context, fresh.timestamp, coded, convo, true)
        Log.i(TAG, "✅ کارتِ لینک بعد از ارسال چسبید | ${pv.domain} | کاور=${thumb.isNotEmpty()}")
    }

    /** آدرسِ ناموفق را علامت می‌زند تا دیگر واکشی نشود. */
    fun markFailed(url: String) { if (url.isNotBlank()) deadUrls.add(url) }

    /**
     * پس از مسیر ارسالِ موفق صدا زده شود.
     * [plainText] → متنِ خامِ پیام، معمولاً حاویِ همان [url]؛ ردیفِ پیام با همین
     * متن در همان گفت‌وگو پیدا می‌شود.
     */
    fun scheduleUpgrade(
        context: Context,
        convo: String,
        plainText: String,
        url: String,
        pName: String = "",
        pUser: String = "",
        pMobile: String = "",
    ) {
        if (url.isBlank() || plainText.isBlank() || convo.isBlank()) return
        if (SecureChat.isOn(context, convo)) return        // گفت‌وگوی تحت Secure: کاری نکن
        if (deadUrls.contains(url)) {
            Log.d(TAG, "لینک قبلاً پیش‌نمایش نداشت، بی‌خیال: $url")
            return
        }
        // The application context is captured because the coroutine can outlive the caller by
        // about 24 s.
        val app = context.applicationContext
        scope.launch {
            try {
                upgrade(app, convo, plainText, url, pName, pUser, pMobile)
            } catch (e: Exception) {
                Log.w(TAG, "ارتقای پیش‌نمایش شکست خورد (بدونِ تلاشِ دوباره): ${e.message}")
            }
        }
    }
}
