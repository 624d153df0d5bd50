/*
 * Builds the dial directory by reading the user's mobile number and token from the local database,
 * listing the user's santrals and then fetching each santral's member list. Members whose mobile
 * equals the user's own become MySantralMembership records, and all other members become DialEntry
 * rows sorted with DialExtComparator. A failed request marks the result as failed, but the other
 * santrals still load. Results can be saved to and restored from SharedPreferences under one key
 * per mobile number, and small helpers read and write Compose state for the dial screen.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.network.ServerConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/** One santral that the signed-in user belongs to, with the user's own extension there. */
data class MySantralMembership(
    val santralId: String,
    val santralName: String,
    val ext: String,
)

/**
 * The dial directory: every extension of every santral the user is in (GET /api/santrals, then
 * /api/santral/detail for each). `failed` is set when a santral's members could not be read.
 */
internal suspend fun fetchDialDirectory(context: Context): DialDirectoryResult = withContext(Dispatchers.IO) {
    val dao = AppDatabase.getInstance(context).userProfileDao()
    /**
     * A database error leaves me empty, so the santral list is requested without a mobile filter.
     */
    val me = try { dao.getMobileNumber().orEmpty() } catch (e: Exception) { "" }
    val token = try { dao.getToken().orEmpty() } catch (e: Exception) { "" }
    val entries = ArrayList<DialEntry>()
    val mine = ArrayList<MySantralMembership>()
    var failed = false
    /**
     * If the list request fails, the loop has nothing to visit and the result carries only the
     * failed flag.
     */
    val santrals = try { mySantralIds(context, me, token) } catch (e: Exception) { failed = true; emptyList() }
    for (s in santrals) {
        try {
            val conn = (URL("${ServerConfig.getBaseUrl(context)}/api/santral/detail?santral_id=" +
                URLEncoder.encode(s.first, "UTF-8")).openConnection() as HttpURLConnection).apply {
                connectTimeout = 8000; readTimeout = 8000
                if (token.isNotEmpty()) setRequestProperty("Cookie", "auth_token=$token")
            }
            // On a non-200 response, only this santral is skipped; the others are still fetched.
            if (conn.responseCode != 200) { conn.disconnect(); failed = true; continue }
            val data = JSONObject(conn.inputStream.bufferedReader().use { it.readText() })
            conn.disconnect()
            // A response with no members skips the santral without setting failed, because the
            // request itself succeeded.
            val members = data.optJSONObject("santral")?.optJSONArray("members") ?: continue
            for (i in 0 until members.length()) {
                val m = members.optJSONObject(i) ?: continue
                val ext = m.optString("ext")
                val mobile = m.optString("mobile")
                // Since empty mobiles are dropped here, an empty me can never match below, so mine
                // stays empty in that case.
                if (ext.isEmpty() || mobile.isEmpty()) continue
                if (mobile == me) mine.add(MySantralMembership(s.first, s.second, ext))
                else entries.add(DialEntry(ext, mobile, m.optString("name"), m.optString("avatar"), s.first, s.second))
            }
        } catch (e: Exception) {
            failed = true
        }
    }
    DialDirectoryResult(entries.sortedWith(DialExtComparator), mine, me, failed)
}

/** (santral_id, name) of each santral of [me] (GET /api/santrals, as SantralTab's list reads it). */
private fun mySantralIds(context: Context, me: String, token: String): List<Pair<String, String>> {
    // The mobile filter is added only when the number is known, for example "?mobile=0912" when me
    // is "0912".
    val url = "${ServerConfig.getBaseUrl(context)}/api/santrals" +
        (if (me.isNotEmpty()) "?mobile=${URLEncoder.encode(me, "UTF-8")}" else "")
    val conn = (URL(url).openConnection() as HttpURLConnection).apply {
        connectTimeout = 8000; readTimeout = 8000
        if (token.isNotEmpty()) setRequestProperty("Authorization", "Bearer $token")
    }
    try {
        // Throwing here still runs the finally block, and the caller turns the IOException into
        // failed = true.
        if (conn.responseCode != 200) throw IOException("HTTP ${conn.responseCode}")
        val arr = JSONObject(conn.inputStream.bufferedReader().use { it.readText() }).optJSONArray("santrals") ?: return emptyList()
        // Array items that are not objects, and santrals with an empty id, are dropped; an empty
        // name is kept.
        return (0 until arr.length()).mapNotNull { arr.optJSONObject(it) }
            .map { it.optString("santral_id") to it.optString("name") }.filter { it.first.isNotEmpty() }
    } finally {
        conn.disconnect()
    }
}

private const val DIAL_DIR_PREFS = "dial_directory"

/** The directory last fetched for [me], or null when none is kept. */
internal fun loadDialDirectoryCache(context: Context, me: String): DialDirectoryResult? {
    // Each mobile number has its own key, so me "0912" reads "dir_0912"; a missing key returns
    // null.
    val raw = context.getSharedPreferences(DIAL_DIR_PREFS, Context.MODE_PRIVATE).getString("dir_$me", null) ?: return null
    return try {
        val o = JSONObject(raw)
        // getJSONArray throws if either array is missing, and the catch below then reports that as
        // no cache.
        val e = o.getJSONArray("entries")
        val s = o.getJSONArray("mine")
        DialDirectoryResult(
            (0 until e.length()).map { e.getJSONObject(it) }.map {
                DialEntry(it.optString("ext"), it.optString("mobile"), it.optString("name"), it.optString("avatar"),
                    it.optString("santralId"), it.optString("santralName"))
            },
            (0 until s.length()).map { s.getJSONObject(it) }.map {
                MySantralMembership(it.optString("santralId"), it.optString("santralName"), it.optString("ext"))
            },
            me,
        )
    } catch (e: Exception) {
        null
    }
}

internal fun saveDialDirectoryCache(context: Context, res: DialDirectoryResult) {
    val o = JSONObject()
        .put("entries", JSONArray(res.entries.map {
            JSONObject().put("ext", it.ext).put("mobile", it.mobile).put("name", it.name).put("avatar", it.avatar)
                .put("santralId", it.santralId).put("santralName", it.santralName)
        }))
        .put("mine", JSONArray(res.mySantrals.map {
            JSONObject().put("santralId", it.santralId).put("santralName", it.santralName).put("ext", it.ext)
        }))
    // The key uses res.myMobile, so this must match the me later passed to loadDialDirectoryCache;
    // apply() writes in the background.
    context.getSharedPreferences(DIAL_DIR_PREFS, Context.MODE_PRIVATE).edit().putString("dir_${res.myMobile}", o.toString()).apply()
}

/** The saved contact's name for a dialed number, or null. */
internal suspend fun lookupDialedContactName(context: Context, number: String): String? = withContext(Dispatchers.IO) {
    try {
        // For firstName "A" and lastName "" the name is "A"; when both are empty the trimmed text
        // is empty and null is returned.
        AppDatabase.getInstance(context).contactDao().getContact(number)
            ?.let { "${it.firstName} ${it.lastName}".trim() }?.takeIf { it.isNotEmpty() }
    } catch (e: Exception) {
        null
    }
}

/**
 * These accessors only get or set a MutableState value, so callers outside the composable can read
 * the directory and typed text and publish the filtered list and the dialed name.
 */
internal fun readDir(dirState: MutableState<List<DialEntry>>): List<DialEntry> = dirState.value
internal fun readTyped(typed: MutableState<String>): String = typed.value
internal fun writeFiltered(filteredState: MutableState<List<DialEntry>>, value: List<DialEntry>) { filteredState.value = value }
internal fun writeDialedName(dialedState: MutableState<String?>, value: String?) { dialedState.value = value }

/** A directory row's tap: its extension goes into the dial field. */
internal fun dialEntryAction(entry: DialEntry, typedState: MutableState<String>): () -> Unit = {
    DialLatency.pressed()
    typedState.value = entry.ext
}
