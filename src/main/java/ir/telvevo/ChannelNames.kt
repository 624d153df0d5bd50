package ir.telvevo

import androidx.compose.runtime.mutableStateOf

// ══════════════════════════════════════════════════════════════════════════
// ChannelNames — global channel_id → English name store.
//
// In a non-Persian locale the user-set English name is shown; Persian keeps
// the fallback. Names are funnelled through `ingest(json)`.
// If no English name is known yet → fall back to the given fallback so the
// screen is never blank. Persisted to SharedPreferences so names survive a
// cold start.
//
// `display(id)` reads a mutableStateOf<Map<String,String>> and the `AppLang`
// language, so callers in a Composable recompose when EITHER the language
// or the name map changes.
// ══════════════════════════════════════════════════════════════════════════
object ChannelNames {
    private val names = mutableStateOf<Map<String, String>>(emptyMap())
    private const val PREFS = "channel_names_en"
    @Volatile private var appCtx: android.content.Context? = null  // set in init

    /** Hydrate the in-memory map from the prefs-backed cache. */
    fun init(ctx: android.content.Context) {
        appCtx = ctx.applicationContext
        try {
            // Non-string or blank stored values are dropped on load.
            val pairs = ctx.getSharedPreferences(PREFS, android.content.Context.MODE_PRIVATE).all
                .mapNotNull { (k, v) -> (v as? String)?.takeIf { it.isNotBlank() }?.let { k to it } }
            names.value = pairs.toMap()
        } catch (_: Exception) {}
    }

    fun isChannelId(id: String?): Boolean = id != null && (id.startsWith("#") || id.startsWith("$"))

    /** Raw store write (no-op if blank or unchanged). Persists + triggers recompose. */
    fun put(id: String?, nameEn: String?) {
        // Blank ids or names are ignored, so a stored name can be replaced but never cleared.
        val cid = id?.trim().orEmpty(); val en = nameEn?.trim().orEmpty()
        if (cid.isEmpty() || en.isEmpty()) return
        val cur = names.value
        if (cur[cid] == en) return                    // unchanged — skip recompose + disk write
        // A new map is assigned instead of mutating the current one, so the state change is seen
        // and readers recompose.
        names.value = (if (cur.isEmpty()) java.util.Collections.singletonMap(cid, en)
                       else cur.toMutableMap().also { it[cid] = en })
        // Before init, appCtx is null and the name is kept only in memory.
        try { appCtx?.getSharedPreferences(PREFS, android.content.Context.MODE_PRIVATE)?.edit()?.putString(cid, en)?.apply() } catch (_: Exception) {}
    }

    /** Harvest name_en / channel_name_en from a channel JSON obj (and nested `channel`). */
    fun ingest(j: org.json.JSONObject?) {
        if (j == null) return
        val id = j.optString("channel_id", "")
        // name_en wins; channel_name_en is used only when name_en is blank.
        put(id, j.optString("name_en", "").ifBlank { j.optString("channel_name_en", "") })
        // A wrapper object without channel_id is skipped by put, while its nested channel is still
        // ingested.
        j.optJSONObject("channel")?.let { ingest(it) }
    }

    fun ingestArray(a: org.json.JSONArray?) {
        if (a == null) return
        for (i in 0 until a.length()) ingest(a.optJSONObject(i))
    }

    /** Display name: English override when not Persian + known, else the fallback. */
    fun display(id: String?, fallback: String): String {
        // Checked before any lookup, so stored English names never show under Persian.
        if (AppLang.code.value == "fa") return fallback   // Persian always uses the fallback
        val key = id?.trim().orEmpty()
        if (key.isEmpty()) return fallback
        return names.value[key] ?: fallback
    }
}
