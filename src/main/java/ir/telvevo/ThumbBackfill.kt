package ir.telvevo

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.util.Log
import ir.telvevo.core.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import org.json.JSONArray
import org.json.JSONObject
import java.io.ByteArrayOutputStream

/**
 * بازپرداختِ یک‌باره برای ردیف‌های سنگینِ پایگاهِ محلی: `message`ی که
 * `thumb`ِ بزرگ دارد فشرده شده و در همان ردیف بازنویسی می‌شود.
 *
 * نکات:
 * - batchِ 40‌تایی + [kotlinx.coroutines.yield] بعد از هر ردیف.
 * - مکان‌نما در SharedPreferences ذخیره می‌شود تا اجرای بعدی از آخرین
 *   جای‌پا ادامه دهد.
 */
internal object ThumbBackfill {

    private const val TAG = "ThumbBackfill"
    private const val PREFS = "thumb_backfill"
    private const val KEY_DONE = "done_v2"
    private const val KEY_CURSOR = "cursor_id"
    /**
     * Rows shorter than 48 * 1024 = 49152 characters are never requested from the DAO.
     */
    private const val MIN_ROW_LEN = 48 * 1024
    private const val BATCH = 40
    /**
     * 40,000 base64 characters decode to about 30,000 bytes.
     */
    private const val OVERSIZED_B64_LEN = 40_000

    /** اعضای آرایه را بازگشتی فشرده می‌کند؛ true یعنی چیزی تغییر کرد. */
    private fun shrinkArray(arr: JSONArray): Boolean {
        var changed = false
        for (i in 0 until arr.length()) {
            when (val v = arr.opt(i)) {
                is JSONObject -> if (shrinkObject(v)) changed = true
                is JSONArray -> if (shrinkArray(v)) changed = true
                else -> {}
            }
        }
        return changed
    }

    /**
     * base64 را رمزگشایی و دوباره با اندازه/حدِ کوچک‌تر فشرده می‌کند.
     * هر مشکلی null (بدونِ تغییر).
     */
    private fun shrinkBase64(b64: String): String? = runCatching {
        val bytes = Base64.decode(b64, Base64.DEFAULT)
        val bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        val out = bmp?.let { toInlineBase64(it, 320, 16384) }
        // The bitmap is recycled only after toInlineBase64 has finished with it.
        bmp?.recycle()
        out?.takeIf { it.isNotBlank() }
    }.getOrNull()

    /**
     * رشتهٔ JSONِ پیام را باز کرده و `thumb`های بزرگ را کوچک می‌کند.
     * `null` یعنی تغییری لازم نیست یا رشته JSON نیست.
     */
    fun shrinkMessage(message: String): String? {
        val t = message.trim()
        // Input that does not start with "{", including a top-level array, is left unchanged
        // without being parsed.
        if (!t.startsWith("{")) return null
        return runCatching {
            val obj = JSONObject(t)
            if (shrinkObject(obj)) obj.toString() else null
        }.getOrNull()
    }

    /**
     * `image.thumb`ِ بزرگ‌تر از [OVERSIZED_B64_LEN] حذف می‌شود؛ رشتهٔ
     * `thumb`ِ بزرگ در جاهای دیگر فقط اگر کوچک‌تر شود جایگزین می‌شود.
     * شاخه‌ها بازگشتی پیموده می‌شوند.
     */
    private fun shrinkObject(obj: JSONObject): Boolean {
        var changed = false
        // The keys are copied into a list first, so writing to obj inside the loop does not
        // disturb the iteration.
        for (key in obj.keys().asSequence().toList()) {
            when (val v = obj.opt(key)) {
                is JSONObject -> {
                    // An oversized image.thumb is dropped outright, before recursing, so the
                    // recursion never tries to re-encode it.
                    if (key == "image" && v.optString("thumb").length > OVERSIZED_B64_LEN) {
                        v.remove("thumb")
                        changed = true
                    }
                    if (shrinkObject(v)) changed = true
                }
                is JSONArray -> if (shrinkArray(v)) changed = true
                is String -> {
                    if (key == "thumb" && v.length > OVERSIZED_B64_LEN) {
                        val shrunk = shrinkBase64(v)
                        // Re-encoding can produce a longer string, so the result is kept only when
                        // it is shorter.
                        if (shrunk != null && shrunk.length < v.length) {
                            obj.put(key, shrunk)
                            changed = true
                        }
                    }
                }
                else -> {}
            }
        }
        return changed
    }

    suspend fun runOnce(context: Context) {
        withContext(Dispatchers.Default) {
            val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            if (prefs.getBoolean(KEY_DONE, false)) return@withContext
            val dao = AppDatabase.getInstance(context).chatMessageDao()
            var cursor = prefs.getLong(KEY_CURSOR, 0L)
            var scanned = 0
            var rewritten = 0
            var savedBytes = 0L
            try {
                while (true) {
                    val rows = dao.findHeavyThumbRows(cursor, MIN_ROW_LEN, BATCH)
                    if (rows.isEmpty()) break
                    for (row in rows) {
                        scanned++
                        cursor = row.id
                        val shrunk = shrinkMessage(row.message)
                        if (shrunk != null && shrunk.length < row.message.length) {
                            dao.updateMessageBody(row.id, shrunk)
                            rewritten++
                            savedBytes += row.message.length - shrunk.length
                        }
                        // This gives other coroutines and cancellation a chance to run between
                        // rows.
                        yield()
                    }
                    // The cursor is saved once per batch, so after a failure at most one batch is
                    // scanned again.
                    prefs.edit().putLong(KEY_CURSOR, cursor).apply()
                }
                // Done is recorded only after an empty batch. If an exception occurs it stays
                // unset, and the next runOnce resumes from the saved cursor.
                prefs.edit().putBoolean(KEY_DONE, true).apply()
                Log.i(
                    TAG,
                    "\u2705 \u062a\u0645\u0627\u0645 \u0634\u062f \u2014 \u0628\u0631\u0631\u0633\u06cc\u200c\u0634\u062f\u0647=" +
                        scanned + " \u0628\u0627\u0632\u0646\u0648\u06cc\u0633\u06cc\u200c\u0634\u062f\u0647=" +
                        rewritten + " \u0635\u0631\u0641\u0647\u200c\u062c\u0648\u06cc\u06cc=" + savedBytes / 1024L + "KB"
                )
            } catch (e: Throwable) {
                Log.w(
                    TAG,
                    "\u0645\u062a\u0648\u0642\u0641 \u0634\u062f (\u0628\u0639\u062f\u0627\u064b \u0627\u062f\u0627\u0645\u0647 \u0645\u06cc\u200c\u06cc\u0627\u0628\u062f): " + e.message
                )
            }
        }
    }
}

/**
 * Scales [bmp] down so its largest edge is at most [maxDim] px (never up), JPEG-encodes it at the
 * first quality of 60, 45, 32, 22 that fits [maxBytes] (the last one if none fits) and returns it
 * as Base64 without line breaks. [bmp] itself is left for the caller to recycle.
 */
internal fun toInlineBase64(bmp: Bitmap, maxDim: Int, maxBytes: Int): String {
    val w = bmp.width
    val h = bmp.height
    val scale = if (maxOf(w, h) > maxDim) maxDim.toFloat() / maxOf(w, h) else 1f
    val scaled = if (scale < 1f) {
        Bitmap.createScaledBitmap(bmp, (w * scale).toInt().coerceAtLeast(1), (h * scale).toInt().coerceAtLeast(1), true)
    } else bmp
    val bos = ByteArrayOutputStream()
    for (q in intArrayOf(60, 45, 32, 22)) {
        bos.reset()
        scaled.compress(Bitmap.CompressFormat.JPEG, q, bos)
        if (bos.size() <= maxBytes) break
    }
    if (scaled !== bmp) scaled.recycle()
    return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP)
}
