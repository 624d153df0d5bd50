/*
 * Turns a broadcast carrying JSON objects into three string maps held in Compose state. Only the
 * versions extra is required; missing badges or online_via extras count as empty objects. Entries
 * with empty values are dropped, and each map is replaced whole.
 */
package ir.telvevo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.compose.runtime.MutableState
import org.json.JSONObject

/**
 * Receives the app versions snapshot and replaces the version, badge
 * and online-via maps with its non-empty entries.
 */
private class UserVersionsReceiver(
    private val versionMapState: MutableState<Map<String, String>>,
    private val badgeMapState: MutableState<Map<String, String>>,
    private val onlineViaMapState: MutableState<Map<String, String>>,
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        // Without a versions extra nothing changes, so all three maps keep their old values.
        val versionsJson = intent?.getStringExtra("versions") ?: return
        val badgesJson = intent.getStringExtra("badges") ?: "{}"
        try {
            // Replace both maps wholesale instead of putAll.
            val versionsObj = JSONObject(versionsJson)
            // For example {"a":"1.2","b":""} yields {a=1.2}.
            val versions = versionsObj.keys().asSequence().associateWith { versionsObj.optString(it, "") }
                .filterValues { it.isNotEmpty() }
            val badgesObj = JSONObject(badgesJson)
            val badges = badgesObj.keys().asSequence().associateWith { badgesObj.optString(it, "") }
                .filterValues { it.isNotEmpty() }
            // Both maps are assigned only after both parse, so malformed badges JSON also leaves
            // the versions map unchanged.
            versionMapState.value = versions
            badgeMapState.value = badges
            // Optional `online_via` extra.
            try {
                val onlineViaJson = intent.getStringExtra("online_via") ?: "{}"
                val obj = JSONObject(onlineViaJson)
                // A malformed online_via string leaves this map as it was without undoing the
                // updates above.
                onlineViaMapState.value = (
                    obj.keys().asSequence().associateWith { obj.optString(it, "") }
                        .filterValues { it.isNotEmpty() })
            } catch (_: Exception) {
                // Best-effort.
            }
            Log.d("UserSelection", "✅ [socket] ${versions.size} نسخه + ${badges.size} تیک")
        } catch (e: Exception) {
            Log.e("UserSelection", "❌ parse app_versions_snapshot: ${e.message}")
        }
    }
}
