package ir.telvevo

import android.content.Context

import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.network.ServerConfig

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONArray
import org.json.JSONObject

// Single source of truth for displaying other users' names/avatars from a mobile number.
// Known profiles are kept in an in-memory cache; unknown numbers are looked up server-side
// in one batched request.
object ProfileResolver {

    data class Profile(val name: String, val avatar: String, val verifiedBadge: String)

    // mobile → profile.
    private val cache = ConcurrentHashMap<String, Profile>()

    // Batching machinery for the background fetch path.
    private val pending = mutableMapOf<String, MutableList<CompletableDeferred<Profile?>>>()
    private var flushJob: Job? = null
    private val lock = Any()
    /**
     * SupervisorJob keeps one failed flush from cancelling the scope for later batches.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val http = OkHttpClient.Builder()
        .connectTimeout(8, TimeUnit.SECONDS)
        .readTimeout(8, TimeUnit.SECONDS)
        .build()

    // Synchronous lookup. Pure memory read — safe on the main thread, never blocks.
    // Returns null when the number has no resolved profile yet.
    fun peek(mobile: String): Profile? = cache[mobile]

    // Seed / patch an already-known name without waiting for a fetch.
    // Keeps avatar/verifiedBadge if present.
    fun putName(mobile: String, name: String) {
        if (mobile.isBlank() || name.isBlank()) return
        val prev = cache[mobile]
        // Only the name changes: a cached Profile("A", "x.png", "1") becomes Profile("B", "x.png",
        // "1").
        cache[mobile] = if (prev != null) prev.copy(name = name) else Profile(name, "", "")
    }

    fun invalidate(mobile: String) { cache.remove(mobile) }

    // Suspending single resolve — cache hit avoids a round-trip; misses join a debounced
    // batch so a burst of N distinct numbers costs ONE request.
    suspend fun resolve(context: Context, mobile: String): Profile? {
        if (mobile.isBlank()) return null
        cache[mobile]?.let { return it }
        val d = CompletableDeferred<Profile?>()
        // The application context is captured because the launched job can outlive the caller's
        // Activity.
        val app = context.applicationContext
        synchronized(lock) {
            pending.getOrPut(mobile) { mutableListOf() }.add(d)
            // A new flush is scheduled only when none is active; otherwise this caller just joins
            // the pending map.
            if (flushJob == null || !flushJob!!.isActive) {
                flushJob = scope.launch {
                    // Calls arriving within these 120 ms share one request, e.g. three numbers
                    // requested 10 ms apart produce one POST with all three.
                    delay(120) // coalesce a burst into a single batched request
                    flush(app)
                }
            }
        }
        return d.await()
    }

    // Resolve many numbers in ONE batched request. Cached entries are returned immediately;
    // only the missing ones are fetched.
    suspend fun resolveMany(context: Context, mobiles: List<String>): Map<String, Profile> {
        val out = HashMap<String, Profile>()
        val unknown = ArrayList<String>()
        for (m in mobiles) {
            if (m.isBlank()) continue
            val c = cache[m]
            if (c != null) out[m] = c else unknown.add(m)
        }
        if (unknown.isEmpty()) return out
        val deferreds = LinkedHashMap<String, CompletableDeferred<Profile?>>()
        val app = context.applicationContext
        synchronized(lock) {
            for (m in unknown) {
                val d = CompletableDeferred<Profile?>()
                // A number listed twice gets two deferreds; the map keeps the second, and both are
                // completed by the flush.
                pending.getOrPut(m) { mutableListOf() }.add(d)
                deferreds[m] = d
            }
            if (flushJob == null || !flushJob!!.isActive) {
                flushJob = scope.launch {
                    delay(120)
                    flush(app)
                }
            }
        }
        // Numbers the server did not return are left out of the result rather than mapped to null.
        for ((k, d) in deferreds) {
            val p = d.await()
            if (p != null) out[k] = p
        }
        return out
    }

    private suspend fun flush(context: Context) {
        val batch: Map<String, List<CompletableDeferred<Profile?>>>
        synchronized(lock) {
            if (pending.isEmpty()) return
            // Snapshot and clear under the lock so numbers queued while the request is in flight
            // are kept for a later flush.
            batch = HashMap(pending)
            pending.clear()
            flushJob = null
        }
        // Any failure (timeout, I/O, malformed JSON) becomes an empty map, so every waiter gets
        // null and nothing is cached; a later resolve for the same number queues it again.
        val resolved = try {
            fetchBatch(context, batch.keys.toList())
        } catch (_: Exception) {
            emptyMap()
        }
        for ((mobile, deferreds) in batch) {
            // Cache only resolved profiles. Every waiting deferred is still completed — with the
            // resolved Profile or null — so awaiting callers never hang.
            val p = resolved[mobile]
            if (p != null) cache[mobile] = p
            deferreds.forEach { it.complete(p) }
        }
    }

    private suspend fun fetchBatch(context: Context, mobiles: List<String>): Map<String, Profile> {
        if (mobiles.isEmpty()) return emptyMap()
        // With no stored token the cookie is sent as "auth_token=" with an empty value.
        val token = AppDatabase.getInstance(context).userProfileDao().getToken().orEmpty()
        val body = JSONObject()
            .put("mobiles", JSONArray(mobiles))
            .toString()
        val request = Request.Builder()
            .url("${ServerConfig.getBaseUrl(context)}/api/users/batch-info")
            .addHeader("Cookie", "auth_token=$token")
            .post(body.toRequestBody("application/json; charset=utf-8".toMediaType()))
            .build()
        http.newCall(request).execute().use { response ->
            val raw = response.body?.string() ?: return emptyMap()
            val arr = JSONObject(raw).optJSONArray("users") ?: return emptyMap()
            val out = HashMap<String, Profile>()
            for (i in 0 until arr.length()) {
                val o = arr.optJSONObject(i) ?: continue
                val m = o.optString("mobile", "")
                // Entries without a mobile are skipped; if a mobile repeats, the later entry wins.
                if (m.isBlank()) continue
                out[m] = Profile(
                    name = o.optString("name", ""),
                    avatar = o.optString("avatar", ""),
                    verifiedBadge = o.optString("verifiedBadge", ""),
                )
            }
            return out
        }
    }
}
