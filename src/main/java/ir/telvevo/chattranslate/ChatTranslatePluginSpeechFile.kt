/*
 * Returns a local WAV file for a text in a language, reusing a file already in the app's private
 * ctr_tts folder and otherwise downloading it from the speak endpoint. The download goes into a
 * .part file and is renamed only after a size check, so a partial download is never taken for a
 * cache hit.
 */
package ir.telvevo.chattranslate

import android.content.Context
import android.util.Log
import ir.telvevo.tr
import java.io.File
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * فایلِ صدای یک متنِ هدف را می‌سازد (/chat/plugin/speak) و مسیرش را برمی‌گرداند.
 * کش: فایلِ WAV دائمی با کلید sha256(lang|text) — متنِ تکراری = صفر تماس با سرور.
 * برگشت: (مسیر یا null, خطای نمایشی — «» اگر موفق).
 */
internal suspend fun speechFile(
    context: Context,
    lang: String,
    text: String,
    chat: String,
): Pair<File?, String> = withContext(Dispatchers.IO) {
    val dir = File(context.filesDir, "ctr_tts").apply { mkdirs() }
    // The key is the lowercase hex SHA-256 of lang, a pipe and the UTF-8 text, which is 64
    // characters long and usable as a file name; the same text in two languages gets two files.
    val key = MessageDigest.getInstance("SHA-256")
        .digest("$lang|$text".toByteArray(Charsets.UTF_8))
        .joinToString("") { "%02x".format(it) }
    val out = File(dir, "$key.wav")
    // A missing file has length 0, so it also falls through to the request.
    if (out.length() > 44) return@withContext out to "" // سرِ WAV بدون داده = فایلِ ناقص
    try {
        val payload = JSONObject().apply {
            put("text", text)
            put("lang", lang)
            put("chat", chat)
        }
        val req = Request.Builder()
            .url("${ChatTranslatePlugin.base(context)}/chat/plugin/speak")
            .header("Authorization", "Bearer ${ChatTranslatePlugin.token(context)}")
            .post(payload.toString().toRequestBody("application/json".toMediaType()))
            .build()
        ChatTranslatePlugin.http.newCall(req).execute().use { resp ->
            if (!resp.isSuccessful) {
                // دلیل از سرور در بدنِ JSON می‌آید.
                val msg = try {
                    // A missing, empty or non-JSON body makes JSONObject throw, which leaves msg
                    // empty.
                    JSONObject(resp.body?.string() ?: "").optString("message")
                } catch (e: Exception) {
                    ""
                }
                Log.w("ChatTranslate", "🔊 speak HTTP ${resp.code} $msg")
                // For example, a 503 with no server message returns the ctr.http_error text with
                // %s replaced by 503.
                return@withContext null to msg.ifEmpty { tr("ctr.http_error", "خطا (%s)").replace("%s", "${resp.code}") }
            }
            val part = File(dir, "$key.part")
            resp.body?.byteStream()?.use { input -> part.outputStream().use { input.copyTo(it) } }
            // A missing body, a body of 44 bytes or less, or a failed rename all discard the .part
            // file.
            if (part.length() <= 44 || !part.renameTo(out)) {
                part.delete()
                return@withContext null to tr("ctr.speak_failed", "صدا ساخته نشد")
            }
            Log.i(
                "ChatTranslate",
                "🔊 صدای $lang ساخته شد (${out.length()} بایت، کشِ سرور=${resp.header("X-TTS-Cached")}، هزینه=${resp.header("X-TTS-Cost-USD")})",
            )
            out to ""
        }
    } catch (e: Exception) {
        Log.w("ChatTranslate", "🔊 speak خطا: ${e.message}")
        null to tr("ctr.connect_failed", "اتصال برقرار نشد")
    }
}
