/*
 * Sends one translation request as a multipart form carrying chat, speaker, the Config fields, and
 * optionally a voice file with its measured length and/or text. The JSON reply is copied into a
 * translate_card object returned in a successful Result. A bad status or success=false gives a
 * failed Result with the server message, and any exception gives a connection-failed Result.
 */
package ir.telvevo.chattranslate

import android.content.Context
import android.util.Log
import ir.telvevo.chattranslate.ChatTranslatePlugin.Config
import ir.telvevo.chattranslate.ChatTranslatePlugin.Result
import ir.telvevo.tr
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import org.json.JSONObject

/** فراخوانی سرور: ارسال ویس و/یا متن + زمینه برای ترجمه. */
internal suspend fun ChatTranslatePlugin.translateBody(
  chat: String,
  speaker: String,
  cfg: Config,
  audio: java.io.File?,
  text: String?,
 context: Context): Result = try {
    val mb = MultipartBody.Builder().setType(MultipartBody.FORM)
      .addFormDataPart("chat", chat)
      .addFormDataPart("speaker", speaker)
      .addFormDataPart("my_lang", cfg.myLang)
      .addFormDataPart("peer_lang", cfg.peerLang)
      .addFormDataPart("power", cfg.power)
      .addFormDataPart("tone", cfg.tone)
      .addFormDataPart("context", cfg.context)
    if (audio != null) {
      mb.addFormDataPart("audio", "voice.m4a", audio.asRequestBody("audio/mp4".toMediaType()))
      // Length comes from file metadata; missing or non-numeric metadata, or any exception, sends
      // 0, and release runs in finally even when extraction throws.
      val dur = try { android.media.MediaMetadataRetriever().run {
        try { setDataSource(audio.absolutePath); extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L } finally { release() } } } catch (_: Exception) { 0L }
      mb.addFormDataPart("audio_ms", dur.toString())
    }
    // Null or blank text adds no part, so a voice-only request has no text field.
    if (!text.isNullOrBlank()) mb.addFormDataPart("text", text)

    val req = Request.Builder().url("${base(context)}/chat/plugin/translate")
      .header("Authorization", "Bearer ${token(context)}")
      .post(mb.build()).build()

    // t0 only feeds the timing in the log line.
    val t0 = System.currentTimeMillis()
    http.newCall(req).execute().use { resp ->
      val body = try { JSONObject(resp.body?.string() ?: "") } catch (_: Exception) { JSONObject() }
      Log.i("ChatTranslate", "🌐 ترجمه HTTP ${resp.code} در ${System.currentTimeMillis() - t0}ms (speaker=$speaker power=${cfg.power})")
      // An unparsable body became an empty object, so even a 2xx reply fails here unless success
      // is true.
      if (!resp.isSuccessful || !body.optBoolean("success")) {
        // For example, an empty message with code 500 gives the template with %s replaced by 500.
        val msg = body.optString("message").ifEmpty { tr("ctr.http_error", "خطا (%s)").replace("%s", resp.code.toString()) }
        return@use Result(false, msg)
      }
      val card = JSONObject().apply {
        put("type", "translate_card")
        put("speaker", body.optString("speaker"))
        put("source", body.optString("source"))
        put("from", body.optString("from"))
        put("to", body.optString("to"))
        put("power", body.optString("power"))
        put("tone", body.optString("tone"))
        put("original", body.optString("original"))
        put("translation", body.optString("translation"))
        // Missing or non-numeric cost_usd becomes 0.0.
        put("cost_usd", body.optDouble("cost_usd", 0.0))
        put("id", body.optString("id"))
      }
      Result(true, cardJson = card)
    }
  } catch (e: Exception) { Log.w("ChatTranslate", "translate خطا: ${e.message}"); Result(false, tr("ctr.connect_failed", "اتصال برقرار نشد")) }
