package ir.telvevo

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import android.util.Log
import ir.telvevo.core.data.normalizeChatKey
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.network.ServerConfig
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.URLEncoder
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.SecureRandom
import java.security.spec.ECGenParameterSpec
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import javax.crypto.CipherOutputStream
import javax.crypto.KeyAgreement
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/** Key and IV (Base64) of one file encrypted with AES-GCM for a secure chat. */
data class SecureFileKey(val keyB64: String, val ivB64: String)

/**
 * Secure (end-to-end) direct chat.
 *
 * Each device has an EC P-256 key pair; its public half is published with
 * POST /chat/e2e/device-key. Turning secure chat on makes a random AES-256 chat key, wraps it for
 * every device of both sides (ECDH with the device key, SHA-256, AES-GCM) and posts the wraps with
 * POST /chat/e2e/chat-key, which gives it a version. A device reads its own wrap of a version with
 * GET /chat/e2e/chat-key. Texts go on the wire as "E2E1:<version>:<iv>:<cipher>".
 */
object SecureChat {
    private const val TAG = "SecureChat"
    private const val WIRE = "E2E1:"
    private const val NOTICE_TYPE = "secure_notice"

    val http: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()

    @Volatile
    var lastError: String = ""
        private set

    fun setLastError(message: String) { lastError = message }

    fun prefs(ctx: Context): SharedPreferences =
        ctx.applicationContext.getSharedPreferences("secure_chat", Context.MODE_PRIVATE)

    /** The peer's key: a mobile without space prefixes, "+98…" written as "0…". */
    fun norm(peer: String): String {
        val p = normalizeChatKey(peer)
        return if (p.startsWith("+98") && p.length == 13) "0" + p.substring(3) else p
    }

    /** Secure chat exists only between two people, never in a group, channel, class or santral. */
    fun isDmPeer(peer: String): Boolean {
        val p = peer.trim()
        if (p.isEmpty() || p[0] in ir.telvevo.core.data.SPACE_PREFIXES) return false
        return p.removePrefix("+").all { it.isDigit() } && p.length >= 8
    }

    fun isOn(ctx: Context, peer: String): Boolean =
        isDmPeer(peer) && prefs(ctx).getBoolean("on_" + norm(peer), false)

    fun deviceId(ctx: Context): String {
        val sp = prefs(ctx)
        sp.getString("device_id", null)?.let { return it }
        val id = UUID.randomUUID().toString()
        sp.edit().putString("device_id", id).apply()
        return id
    }

    private fun b64(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)
    private fun unb64(s: String): ByteArray = Base64.decode(s, Base64.NO_WRAP)

    /** This device's public key (X.509, Base64); the pair is made once and kept. */
    @Synchronized
    fun myPubB64(ctx: Context): String {
        val sp = prefs(ctx)
        sp.getString("dev_pub", null)?.let { return it }
        val kpg = KeyPairGenerator.getInstance("EC")
        kpg.initialize(ECGenParameterSpec("secp256r1"))
        val kp = kpg.generateKeyPair()
        val pub = b64(kp.public.encoded)
        sp.edit().putString("dev_pub", pub).putString("dev_priv", b64(kp.private.encoded)).apply()
        return pub
    }

    private fun wrapKey(ctx: Context, peerPubB64: String): ByteArray {
        myPubB64(ctx)
        val kf = KeyFactory.getInstance("EC")
        val priv = kf.generatePrivate(PKCS8EncodedKeySpec(unb64(prefs(ctx).getString("dev_priv", "")!!)))
        val pub = kf.generatePublic(X509EncodedKeySpec(unb64(peerPubB64)))
        val ka = KeyAgreement.getInstance("ECDH")
        ka.init(priv)
        ka.doPhase(pub, true)
        return MessageDigest.getInstance("SHA-256").digest(ka.generateSecret())
    }

    private fun gcm(mode: Int, key: ByteArray, iv: ByteArray, data: ByteArray): ByteArray =
        Cipher.getInstance("AES/GCM/NoPadding").run {
            init(mode, SecretKeySpec(key, "AES"), GCMParameterSpec(128, iv))
            doFinal(data)
        }

    private fun randomBytes(n: Int) = ByteArray(n).also { SecureRandom().nextBytes(it) }

    fun base(ctx: Context): String = ServerConfig.getBaseUrl(ctx)

    suspend fun token(ctx: Context): String =
        AppDatabase.getInstance(ctx).userProfileDao().getToken().orEmpty()

    fun enc(s: String): String = URLEncoder.encode(s, "UTF-8")

    suspend fun httpGet(ctx: Context, path: String): JSONObject? = withContext(Dispatchers.IO) {
        val req = Request.Builder().url(base(ctx) + path)
            .header("Authorization", "Bearer ${token(ctx)}").get().build()
        http.newCall(req).execute().use { r ->
            if (!r.isSuccessful) { Log.w(TAG, "GET $path → ${r.code}"); null }
            else JSONObject(r.body?.string().orEmpty())
        }
    }

    private suspend fun httpPost(ctx: Context, path: String, body: JSONObject): JSONObject? = withContext(Dispatchers.IO) {
        val req = Request.Builder().url(base(ctx) + path)
            .header("Authorization", "Bearer ${token(ctx)}")
            .post(body.toString().toRequestBody("application/json".toMediaType())).build()
        http.newCall(req).execute().use { r ->
            if (!r.isSuccessful) {
                setLastError(runCatching { JSONObject(r.body?.string().orEmpty()).optString("error") }.getOrDefault(""))
                null
            } else JSONObject(r.body?.string().orEmpty().ifBlank { "{}" })
        }
    }

    fun curVersion(ctx: Context, peer: String): Int = prefs(ctx).getInt("ver_" + norm(peer), 0)

    fun cachedKey(ctx: Context, peer: String, ver: Int): ByteArray? =
        prefs(ctx).getString("k_${norm(peer)}_$ver", null)?.let { unb64(it) }

    /**
     * Stores what GET /chat/e2e/chat-key gave: this device's wrap of the key of that version, and,
     * when it is newer than what we know, the on/off state and the current version.
     */
    fun apply(ctx: Context, peer: String, j: JSONObject, newer: Boolean) {
        val p = norm(peer)
        val ver = j.optInt("version", 0)
        val ed = prefs(ctx).edit()
        val wrapped = j.optString("wrapped")
        val fromPub = j.optString("from_pub")
        if (ver > 0 && wrapped.isNotBlank() && fromPub.isNotBlank()) {
            try {
                val kek = wrapKey(ctx, fromPub)
                val key = gcm(Cipher.DECRYPT_MODE, kek, unb64(j.optString("iv")), unb64(wrapped))
                ed.putString("k_${p}_$ver", b64(key))
            } catch (e: Exception) {
                Log.e(TAG, "unwrap v$ver: ${e.message}")
            }
        }
        if (newer || ver >= curVersion(ctx, peer)) {
            ed.putInt("ver_$p", ver).putBoolean("on_$p", j.optBoolean("enabled", false))
        }
        ed.apply()
    }

    /** The chat key of that version: from the cache, else fetched. */
    suspend fun keyFor(ctx: Context, peer: String, ver: Int): ByteArray? = withContext(Dispatchers.IO) {
        try {
            val j = httpGet(ctx, "/chat/e2e/chat-key?peer=${enc(norm(peer))}&device_id=${enc(deviceId(ctx))}&version=$ver")
            if (j != null) apply(ctx, peer, j, false)
        } catch (e: Exception) {
            Log.e(TAG, "keyFor: ${e.message}")
        }
        cachedKey(ctx, peer, ver)
    }

    /** Publishes this device's key once per account and key. */
    suspend fun ensureDeviceRegistered(ctx: Context): Boolean = withContext(Dispatchers.IO) {
        try {
            val pubB64 = myPubB64(ctx)
            val sp = prefs(ctx)
            val me = AppDatabase.getInstance(ctx).userProfileDao().getMobileNumber().orEmpty()
            if (sp.getString("dev_reg", "") == "$me|$pubB64") return@withContext true
            val j = JSONObject().put("device_id", deviceId(ctx)).put("pub", pubB64)
            val ok = httpPost(ctx, "/chat/e2e/device-key", j) != null
            if (ok) sp.edit().putString("dev_reg", "$me|$pubB64").apply()
            ok
        } catch (u: Exception) {
            Log.e(TAG, "ensureDeviceRegistered: ${u.message}")
            false
        }
    }

    /** Reads the current state and key of this chat from the server. */
    suspend fun refreshInner(ctx: Context, peer: String): Boolean {
        val j = httpGet(ctx, "/chat/e2e/chat-key?peer=${enc(norm(peer))}&device_id=${enc(deviceId(ctx))}&version=0")
            ?: return false
        apply(ctx, peer, j, true)
        return true
    }

    suspend fun refresh(ctx: Context, peer: String): Boolean = withContext(Dispatchers.IO) {
        if (!isDmPeer(peer)) return@withContext false
        try {
            refreshInner(ctx, peer)
        } catch (u: Exception) {
            Log.e(TAG, "refresh: ${u.message}")
            false
        }
    }

    /** Turns secure chat on (a new key for every device of both sides) or off. */
    suspend fun setEnabledInner(ctx: Context, peer: String, on: Boolean): Boolean = withContext(Dispatchers.IO) {
        val p = norm(peer)
        ensureDeviceRegistered(ctx)
        val body = JSONObject().put("peer", p).put("enabled", on)
        var key: ByteArray? = null
        if (on) {
            val me = AppDatabase.getInstance(ctx).userProfileDao().getMobileNumber().orEmpty()
            val devices = JSONArray()
            for (who in listOf(p, norm(me))) {
                val arr = httpGet(ctx, "/chat/e2e/device-key?mobile=${enc(who)}")?.optJSONArray("devices") ?: JSONArray()
                for (i in 0 until arr.length()) devices.put(arr.getJSONObject(i))
            }
            val peerHasDevice = (0 until devices.length()).any { devices.getJSONObject(it).optString("mobile") == p }
            if (!peerHasDevice) {
                setLastError(tr("chat.secure_peer_no_device", "طرف مقابل هنوز چت امن را پشتیبانی نمی کند"))
                return@withContext false
            }
            key = randomBytes(32)
            val wraps = JSONArray()
            for (i in 0 until devices.length()) {
                val d = devices.getJSONObject(i)
                val iv = randomBytes(12)
                val kek = wrapKey(ctx, d.optString("pub"))
                wraps.put(JSONObject().put("device_id", d.optString("device_id")).put("iv", b64(iv))
                    .put("wrapped", b64(gcm(Cipher.ENCRYPT_MODE, kek, iv, key))))
            }
            body.put("from_pub", myPubB64(ctx)).put("wraps", wraps)
        }
        val res = httpPost(ctx, "/chat/e2e/chat-key", body) ?: run {
            if (lastError.isBlank()) setLastError(tr("chat.secure_fail", "ارتباط با سرور برقرار نشد، دوباره امتحان کنید"))
            return@withContext false
        }
        val ver = res.optInt("version", curVersion(ctx, peer) + 1)
        val ed = prefs(ctx).edit().putInt("ver_$p", ver).putBoolean("on_$p", on)
        if (key != null) ed.putString("k_${p}_$ver", b64(key))
        ed.apply()
        true
    }

    // ── Notices: a system message that marks where secure chat was turned on or off ──

    fun noticeJson(on: Boolean): String = JSONObject().put("type", NOTICE_TYPE).put("on", on).toString()

    fun isNotice(payload: String?): Boolean {
        val t = payload?.trim() ?: return false
        if (!t.startsWith("{") || !t.contains(NOTICE_TYPE)) return false
        return runCatching { JSONObject(t).optString("type") == NOTICE_TYPE }.getOrDefault(false)
    }

    fun noticeOn(payload: String): Boolean = runCatching { JSONObject(payload.trim()).optBoolean("on") }.getOrDefault(false)

    // ── Texts ──

    fun isWire(text: String): Boolean = text.startsWith(WIRE)

    /** Seals a text with the current chat key; null when there is no key. */
    suspend fun encrypt(ctx: Context, peer: String, plain: String): String? {
        val ver = curVersion(ctx, peer)
        if (ver <= 0) return null
        val key = cachedKey(ctx, peer, ver) ?: keyFor(ctx, peer, ver) ?: return null
        val iv = randomBytes(12)
        return WIRE + ver + ":" + b64(iv) + ":" + b64(gcm(Cipher.ENCRYPT_MODE, key, iv, plain.toByteArray()))
    }

    private fun open(key: ByteArray, parts: List<String>): String =
        String(gcm(Cipher.DECRYPT_MODE, key, unb64(parts[1]), unb64(parts[2])))

    /** Opens a sealed text, fetching the key of its version when it is not cached. */
    suspend fun decrypt(ctx: Context, peer: String, body: String): String? {
        if (!isWire(body)) return body
        val parts = body.removePrefix(WIRE).split(":")
        if (parts.size != 3) return null
        val ver = parts[0].toIntOrNull() ?: return null
        val key = cachedKey(ctx, peer, ver) ?: keyFor(ctx, peer, ver) ?: return null
        return try { open(key, parts) } catch (e: Exception) { Log.e(TAG, "decrypt: ${e.message}"); null }
    }

    suspend fun openIncomingPlain(ctx: Context, peer: String, body: String): String? = withContext(Dispatchers.IO) {
        withTimeoutOrNull(8000L) { decrypt(ctx, peer, body) }
    }

    /** Opens a sealed text with a cached key only (no network); a placeholder when it can't. */
    fun previewOffline(ctx: Context, conversation: String, text: String): String {
        val vo = text.startsWith("VO1:")
        val body = text.removePrefix("VO1:")
        if (!isWire(body)) return text
        val parts = body.removePrefix(WIRE).split(":")
        val ver = parts.getOrNull(0)?.toIntOrNull()
        val key = if (ver != null && parts.size == 3) cachedKey(ctx, conversation, ver) else null
        val plain = key?.let { runCatching { open(it, parts) }.getOrNull() }
            ?: return tr("chat.secure_locked", "🔒 پیام رمزدار")
        return if (vo) "VO1:$plain" else plain
    }

    // ── Files ──

    /** Encrypts a whole stream into out with a fresh key; null on failure. */
    fun encryptFile(input: InputStream, out: File): SecureFileKey? = try {
        val key = randomBytes(32)
        val iv = randomBytes(12)
        val c = Cipher.getInstance("AES/GCM/NoPadding")
        c.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, iv))
        input.use { i -> CipherOutputStream(FileOutputStream(out), c).use { o -> i.copyTo(o) } }
        SecureFileKey(b64(key), b64(iv))
    } catch (e: Exception) {
        Log.e(TAG, "encryptFile: ${e.message}")
        null
    }

    /** A file name that tells nothing about the file. */
    fun randomUploadName(): String = UUID.randomUUID().toString().replace("-", "") + ".bin"
}
