/*
 * Client-side singleton for a per-chat translation plugin. It calls the server through one shared
 * OkHttp client with a bearer token from the local database, and publishes results to StateFlows
 * for the UI. Per-peer plugin state comes from refresh or save and passes through cacheState,
 * which writes SharedPreferences and the in-memory states map; loadCached fills that map from disk
 * only for chats not yet in it. translate sends audio or text with the chat's Config and turns
 * server errors into localized messages, while insertCard and logPhrase post cards to the
 * chat-card endpoint and ignore failures. syncPhrases loads ready-made phrases; speechFile fetches
 * and caches text-to-speech audio and may log a cost card, and playSpeech and stopSpeech own the
 * single MediaPlayer and the playingKey flow.
 */
package ir.telvevo.chattranslate

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.util.Log
import ir.telvevo.tr
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.network.ApiClient
import ir.telvevo.core.network.ServerConfig
import ir.telvevo.translate.TranslatePrefs
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * 🌐 افزونه «مترجم هوشمند» — کلاینت اندروید.
 */
object ChatTranslatePlugin {
    private const val TAG = "ChatTranslate"

    // OkHttp — برای درخواست‌های سرور.
    private val http by lazy {
        // Built on first use and shared by every request here; connects may take up to 15 seconds,
        // reads up to 90 and writes up to 60.
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(90, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()
    }

    @Volatile
    var lastIdentity: Triple<String, String, String>? = null

    /**
     * The defaults here match the fallbacks in parseConfig, so a missing or empty field reads back
     * as fa, en, eco and casual.
     */
    data class Config(
        val myLang: String = "fa", val peerLang: String = "en",
        val power: String = "eco", val tone: String = "casual",
        val context: String = "")
    /**
     * allowed comes from one preference key shared by all chats, while installed and config are
     * stored per peer.
     */
    data class ChatState(
        val allowed: Boolean = false, val installed: Boolean = false,
        val config: Config = Config())
    /**
     * On failure, error holds a localized message ready to show. On success, card can still be
     * null if the server sent none.
     */
    data class Result(val ok: Boolean, val error: String = "", val card: JSONObject? = null)

    // ─── هزینهٔ ترجمه ───
    data class LangCost(val to: String, val usd: Double, val n: Int, val ttsUsd: Double, val ttsN: Int)
    data class Costs(val totalUsd: Double = 0.0, val count: Int = 0,
        val byLang: List<LangCost> = emptyList(), val ttsUsd: Double = 0.0, val ttsCount: Int = 0)

    /**
     * Null means no cost data is held; speechFile resets it to null after it logs a TTS cost card.
     */
    private val _costs = MutableStateFlow<Costs?>(null)
    val costs: StateFlow<Costs?> = _costs

    // ─── وضعیت در سطح برنامه (سراسر چت‌ها) ───
    private val _states = MutableStateFlow<Map<String, ChatState>>(emptyMap())
    /**
     * Keyed by peer hex. Every update builds a new map, so the StateFlow sees a changed value and
     * emits it.
     */
    val states: StateFlow<Map<String, ChatState>> = _states

    /**
     * Trailing slashes are trimmed so that the "/api/..." paths appended later never produce a
     * double slash.
     */
    private fun base(context: Context) = ServerConfig.getBaseUrl(context).trimEnd('/')
    private const val PREFS = "chat_plugins"

    /** آیا سوییچ فعّال‌سازی روشن است؟ — از cache جواب می‌دهد (بدون شبکه). */
    fun cachedAllowed(context: Context): Boolean =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("allowed", false)

    /**
     * The allowed flag is global, so whichever chat is cached last overwrites it. A chat that is
     * not installed stores an empty string, which loadCached reads back as not installed.
     */
    private fun cacheState(context: Context, peerHex: String, s: ChatState) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putBoolean("allowed", s.allowed)
            .putString("chat_$peerHex", if (s.installed) configJson(s.config).toString() else "")
            .apply()
        _states.value = _states.value + (peerHex to s)
    }

    /**
     * An entry already in memory, for example from refresh, takes priority over disk. This only
     * seeds chats not yet seen in this process.
     */
    fun loadCached(context: Context, peerHex: String) {
        if (_states.value.containsKey(peerHex)) return
        val p = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val json = p.getString("chat_$peerHex", "").orEmpty()
        // A stored "" gives installed=false with the default Config, and stored JSON gives
        // installed=true with its parsed fields. A malformed stored string makes JSONObject throw
        // out of this function.
        _states.value = _states.value + (peerHex to ChatState(
            allowed = p.getBoolean("allowed", false), installed = json.isNotEmpty(),
            config = if (json.isNotEmpty()) parseConfig(JSONObject(json)) else Config()))
    }
    private fun configJson(c: Config): JSONObject = JSONObject().apply {
        put("my_lang", c.myLang); put("peer_lang", c.peerLang)
        put("power", c.power); put("tone", c.tone); put("context", c.context)
    }
    /**
     * Each field falls back to its default both when the key is absent and when it is present but
     * empty. A null object gives the full default Config.
     */
    private fun parseConfig(j: JSONObject?): Config = Config(
        myLang = j?.optString("my_lang", "fa").orEmpty().ifEmpty { "fa" },
        peerLang = j?.optString("peer_lang", "en").orEmpty().ifEmpty { "en" },
        power = j?.optString("power", "eco").orEmpty().ifEmpty { "eco" },
        tone = j?.optString("tone", "casual").orEmpty().ifEmpty { "casual" },
        context = j?.optString("context", "").orEmpty())

    /**
     * A missing token becomes an empty string, so requests then carry just "Bearer ".
     */
    private suspend fun token(context: Context): String =
        AppDatabase.getInstance(context).userProfileDao().getToken().orEmpty()

    /**
     * This is a getter, so the list and its tr lookups are rebuilt on every access. The four extra
     * codes are appended after the shared translate languages.
     */
    @Suppress("SpellCheckingInspection")
    val LANGUAGES: List<Pair<String, String>>
        get() = TranslatePrefs.LANGUAGES + listOf(
            "ur" to tr("ctr.lang_ur", "اردو"),
            "bn" to tr("ctr.lang_bn", "بنگالی"),
            "uz" to tr("ctr.lang_uz", "ازبکی"),
            "am" to tr("ctr.lang_am", "امهری (اتیوپی)"),
        )

    /**
     * Unknown codes come back unchanged, so "xx" is shown as "xx".
     */
    fun langName(code: String): String = LANGUAGES.firstOrNull { it.first == code }?.second ?: code

    /**
     * Any value other than best, balanced or phrase gets the economy label, including eco itself
     * and unknown values.
     */
    fun powerLabel(p: String) = when (p) {
        "best" -> tr("ctr.power_best", "🚀 بهترین")
        "balanced" -> tr("ctr.power_balanced", "⚖️ متعادل")
        "phrase" -> tr("ctr.power_phrase", "📋 جملهٔ آماده")
        else -> tr("ctr.power_eco", "⚡ اقتصادی")
    }
    /**
     * Every tone except business shows the casual label.
     */
    fun toneLabel(t: String) = if (t == "business") {
        tr("ctr.tone_business", "💼 جلسهٔ کاری")
    } else {
        tr("ctr.tone_casual", "☕ محاوره‌ای")
    }
    fun shortLang(code: String): String = code.uppercase()

    // ─── وضعیت + پیکربندی ──────────────────────────────────────────────────
    suspend fun refresh(context: Context, peerHex: String) = withContext(Dispatchers.IO) {
        try {
            val req = Request.Builder()
                .url("${base(context)}/api/chat-plugins/translate/state/$peerHex")
                .header("Authorization", "Bearer ${token(context)}").get().build()
            // An error status leaves the previous cache untouched. An empty body caches allowed=false and
            // installed=false with the default Config. A body that is not JSON throws, leaving the
            // previous cache untouched.
            val s = http.newCall(req).execute().use { r ->
                if (!r.isSuccessful) return@withContext
                r.body?.string().orEmpty()
            }.takeIf { it.isNotEmpty() }?.let { JSONObject(it) }
            // A missing config object yields the default Config through parseConfig(null). allowed
            // and installed are true only when the server sends a literal true.
            cacheState(context, peerHex, ChatState(
                allowed = s?.optBoolean("allowed", false) == true,
                installed = s?.optBoolean("installed", false) == true,
                config = parseConfig(s?.optJSONObject("config"))))
        } catch (e: Exception) { /* شبکه: cache دیسک قبلی می‌ماند */ }
    }

    /**
     * Returns true only on a success status. Error statuses and exceptions return false and leave
     * the cache untouched.
     */
    suspend fun save(context: Context, peerHex: String, installed: Boolean, config: Config): Boolean = withContext(Dispatchers.IO) {
        try {
            val body = JSONObject().apply {
                put("installed", installed)
                // Config is sent only when installing; uninstalling sends just installed=false.
                if (installed) put("config", configJson(config))
            }.toString().toRequestBody("application/json".toMediaType())
            val req = Request.Builder().url("${base(context)}/api/chat-plugins/translate/state/$peerHex")
                .header("Authorization", "Bearer ${token(context)}").put(body).build()
            val ok = http.newCall(req).execute().use { it.isSuccessful }
            // A successful save is taken to mean the plugin is allowed, so allowed is cached as
            // true together with the new state.
            if (ok) cacheState(context, peerHex, ChatState(true, installed, config))
            ok
        } catch (e: Exception) { false }
    }

    // ─── ترجمه: گرفتن تکه‌صوت یا متن → کارت برای ارسال ────────────
    suspend fun translate(
        context: Context, from: String, config: Config,
        source: String, audio: File?, text: String?,
    ): Result = withContext(Dispatchers.IO) {
        try {
            audio?.let { Log.d(TAG, "🎤 تکه‌صوت ${it.length()} بایت") }
            val form = MultipartBody.Builder().setType(MultipartBody.FORM).apply {
                addFormDataPart("from", from)
                addFormDataPart("config_json", configJson(config).toString())
                addFormDataPart("source", source)
                // Audio takes priority when both audio and text are given. With neither, an empty
                // text part is sent.
                if (audio != null)
                    addFormDataPart("audio", "chunk.m4a", audio.asRequestBody("audio/mp4".toMediaType()))
                else
                    addFormDataPart("text", text ?: "")
            }.build()
            val req = Request.Builder().url("${base(context)}/api/chat-plugins/translate/translate")
                .header("Authorization", "Bearer ${token(context)}").post(form).build()
            val resp = http.newCall(req).execute()
            // An empty body is treated as "{}", so error statuses without a body still reach the
            // mapping below. A body that is not JSON throws and ends in the generic connection
            // error, even on a success status.
            val body = JSONObject(resp.body?.string().orEmpty().ifEmpty { "{}" })
            if (!resp.isSuccessful) {
                val detail = body.optString("detail")
                // Order matters here. Status 429 is checked before any detail code. credit_limit,
                // openai_billing, openai_invalid and no_openai_key match exactly, while codes
                // starting with openai_credit match by prefix. Any other non-empty detail is shown
                // exactly as sent.
                val msg = when {
                    resp.code == 429 -> tr("ctr.e_quota", "اعتبار هوش‌مصنوعی شما تمام شده — شارژ می‌شود")
                    detail == "credit_limit" -> tr("ctr.e_credit",
                        "در این چت به سقف هزینهٔ هوش‌مصنوعی رسیده‌اید — از ⚙️ افزایش بدهید یا بستهٔ+ تهیه کنید")
                    detail.startsWith("openai_credit") ->
                        tr("ctr.e_nochat", "کلید مکالمهٔ ارسالی در مرورگر روشن نشده — پس از چند مکالمه خودکار فعال می‌شود")
                    detail == "openai_billing" ->
                        tr("ctr.e_billing", "کلید مکالمهٔ ارسالی اعتبار OpenAI ندارد — billing را در سایت OpenAI شارژ کنید")
                    detail == "openai_invalid" ->
                        tr("ctr.e_invalid", "کلید مکالمهٔ ارسالی نامعتبر است — در ⚙️ کلید را دوباره تنظیم کنید")
                    detail == "no_openai_key" ->
                        tr("ctr.e_no_open", "برای «تاریخچه‌محور» کلید مکالمهٔ ارسالی همکار لازم است — چند مکالمه پس از آن، خودکار پیدا می‌شود")
                    else -> detail.ifEmpty { tr("ctr.e_conn", "خطای اتصال") }
                }
                return@withContext Result(false, msg)
            }
            // Each returned card gets a fresh random UUID as its id, replacing any id the server
            // sent.
            Result(true, card = body.optJSONObject("card")?.apply {
                put("id", java.util.UUID.randomUUID().toString()) })
        } catch (e: Exception) {
            Result(false, tr("ctr.e_conn", "خطای اتصال"))
        }
    }

    /** کارت را در دفتر چت سرور ثبت می‌کند. */
    suspend fun insertCard(context: Context, chatId: String, messageId: String, speaker: String,
        source: String, card: JSONObject) = withContext(Dispatchers.IO) {
        // Fire-and-forget: runCatching drops any failure, and the response is closed without
        // checking its status.
        val body = JSONObject().apply {
            put("chat_id", chatId); put("message_id", messageId)
            put("speaker", speaker); put("source", source); put("card", card)
        }.toString().toRequestBody("application/json".toMediaType())
        val req = Request.Builder().url("${base(context)}/api/me/chat-cards")
            .header("Authorization", "Bearer ${token(context)}").post(body).build()
        runCatching { http.newCall(req).execute().close() }; Unit
    }

    /** فهرست جملات آمادهٔ سرور (دو زبانه). */
    data class PhraseGroup(val title: Map<String, String>, val items: List<Map<String, String>>)
    private val _phrases = MutableStateFlow<List<PhraseGroup>>(emptyList())
    val phrases: StateFlow<List<PhraseGroup>> = _phrases

    /** کارت جملهٔ آماده را در دفتر چت ثبت می‌کند. */
    suspend fun logPhrase(context: Context, peerHex: String, config: Config,
        text: String, translated: String) = withContext(Dispatchers.IO) {
        val body = JSONObject().apply {
            // The card is filed under this user's own public key hex.
            put("chat_id", ApiClient.myPubkeyHex(context))
            put("card", phraseCard(config, text, translated))
        }.toString().toRequestBody("application/json".toMediaType())
        val req = Request.Builder().url("${base(context)}/api/me/chat-cards")
            .header("Authorization", "Bearer ${token(context)}").post(body).build()
        runCatching { http.newCall(req).execute().close() }; Unit
    }

    /**
     * Phrase cards are logged with cost_usd 0.0 and an empty id. from and to follow the chat's
     * myLang and peerLang.
     */
    fun phraseCard(config: Config, text: String, translated: String) = JSONObject().apply {
        put("type", "translate_card"); put("speaker", "me")
        put("source", "phrase"); put("from", config.myLang); put("to", config.peerLang)
        put("power", "phrase"); put("tone", config.tone)
        put("original", text); put("translation", translated)
        put("cost_usd", 0.0); put("id", "")
    }

    suspend fun syncPhrases(context: Context) = withContext(Dispatchers.IO) {
        try {
            val req = Request.Builder().url("${base(context)}/api/chat-plugins/translate/phrases")
                .header("Authorization", "Bearer ${token(context)}").get().build()
            // An error status returns early inside use, which still closes the response and leaves
            // both the flow and the stored copy unchanged.
            val raw = http.newCall(req).execute().use { r ->
                if (!r.isSuccessful) return@withContext
                r.body?.string().orEmpty()
            }
            // parsePhrases never throws, so a body that is not a JSON array still publishes an
            // empty list and still stores the raw text.
            _phrases.value = parsePhrases(raw)
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putString("phrases", raw).apply()
        } catch (_: Exception) {}
    }

    /**
     * Entries that are not objects are skipped. A group without items gets an empty list, and
     * items that are not objects are dropped.
     */
    private fun parsePhrases(raw: String): List<PhraseGroup> = try {
        val arr = JSONArray(raw)
        (0 until arr.length()).mapNotNull { i ->
            val g = arr.optJSONObject(i) ?: return@mapNotNull null
            PhraseGroup(
                parsePhrasesObj(g.optJSONObject("title")),
                g.optJSONArray("items")?.let { ia ->
                    (0 until ia.length()).mapNotNull { parsePhrasesObj(ia.optJSONObject(it) ?: return@mapNotNull null) }
                } ?: emptyList())
        }
    } catch (_: Exception) { emptyList() }

    /**
     * Maps every key of the object to its string value, for example {"en":"Hi","de":"Hallo"}
     * becomes en→Hi, de→Hallo. A null object gives an empty map.
     */
    private fun parsePhrasesObj(o: JSONObject?): Map<String, String> =
        o?.keys()?.asSequence()?.associateWith { o.optString(it) } ?: emptyMap()

    // ─── TTS: دریافت صوت + پخش روی بلندگو ──────────────────────────────────
    private val _playingKey = MutableStateFlow("")
    val playingKey: StateFlow<String> = _playingKey
    private var player: MediaPlayer? = null

    suspend fun speechFile(context: Context, text: String, lang: String, key: String = ""): File? =
        withContext(Dispatchers.IO) {
            try {
                val body = JSONObject().apply {
                    put("text", text); put("lang", lang)
                }.toString().toRequestBody("application/json".toMediaType())
                val req = Request.Builder().url("${base(context)}/api/chat-plugins/translate/tts")
                    .header("Authorization", "Bearer ${token(context)}").post(body).build()
                val resp = http.newCall(req).execute()
                if (!resp.isSuccessful) { resp.close(); return@withContext null }
                val hit = resp.header("X-TTS-Cache-Hit") == "1"  // پاسخ از کش سرور آمده
                // The name is the SHA-1 of "lang|text" in lowercase hex, so the same text and
                // language always map to the same file, and a new download overwrites it. Each
                // byte is formatted as two hex digits, so 10 becomes "0a".
                val f = File(context.cacheDir, "tts-${
                    java.security.MessageDigest.getInstance("SHA-1")
                        .digest("$lang|$text".toByteArray()).joinToString("") { "%02x".format(it) }
                }.ogg")
                // A response without a body returns null before anything is written.
                f.writeBytes(resp.body?.bytes() ?: return@withContext null)
                // A cost card is posted only when the server did not answer from its cache and the
                // caller passed a non-empty key.
                if (!hit && key.isNotEmpty()) {
                    // کارت هزینهٔ TTS: فقط وقتی پاسخ از کش نبوده است.
                    val chatId = ApiClient.myPubkeyHex(context)
                    // The key is read as peer + "@" + own key hex + original. With own key hex
                    // "ab", the key "p1@abHello" gives peer "p1" and original "Hello". If "@ab" is
                    // absent, both parts are the whole key, so the match succeeds only if the
                    // stored peer preference equals the full key.
                    if (key.substringBefore("@$chatId") == context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                            .getString("peer", null)) {
                        val card = JSONObject().apply {
                            put("type", "translate_card"); put("id", ""); put("speaker", "me")
                            put("source", "voice"); put("from", lang); put("to", lang); put("power", "tts")
                            put("original", key.substringAfter("@$chatId"))
                            put("translation", "🔊 ${text.take(120)}")
                        }
                        // Failures while posting the cost card are dropped, but the cached costs
                        // are still cleared afterwards.
                        runCatching {
                            val b = JSONObject().apply {
                                put("chat_id", chatId); put("card", card)
                            }.toString().toRequestBody("application/json".toMediaType())
                            http.newCall(Request.Builder()
                                .url("${base(context)}/api/me/chat-cards")
                                .header("Authorization", "Bearer ${token(context)}").post(b).build())
                                .execute().close()
                        }
                        _costs.value = null  // هزینه‌های قبلی کهنه شده‌اند
                    }
                }
                f
            } catch (e: Exception) { null }
        }

    fun playSpeech(file: File, key: String) {
        // Stopping first releases any earlier player, so only one clip plays at a time.
        stopSpeech()
        var mp: MediaPlayer? = null
        try {
            mp = MediaPlayer()
            mp.setAudioAttributes(AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build())
            mp.setDataSource(file.absolutePath)
            // The identity check stops a finished earlier player from stopping a newer player that
            // has replaced it.
            mp.setOnCompletionListener { if (player === it) stopSpeech() }
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            mp.setOnErrorListener { _, _, _ -> stopSpeech(); true }
            // prepare is synchronous and blocks the caller until the file is ready to play.
            mp.prepare(); mp.start()
            // player and playingKey are set only after start succeeds, so a failure never leaves
            // them half-set.
            player = mp
            _playingKey.value = key
        } catch (e: Exception) {
            Log.w(TAG, "🔊 پخش نشد: ${e.message}")
            // mp is not yet stored in player, so it must be released here; stopSpeech alone would
            // not reach it.
            try { mp?.release() } catch (_: Exception) {}
            stopSpeech()
        }
    }

    fun stopSpeech() {
        // Each call is guarded on its own, so release still runs when stop throws on a player in
        // the wrong state.
        try { player?.stop() } catch (_: Exception) {}
        try { player?.release() } catch (_: Exception) {}
        player = null
        _playingKey.value = ""
    }

}
