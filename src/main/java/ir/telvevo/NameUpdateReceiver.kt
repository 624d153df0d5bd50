/*
 * Stores each mobile-to-name pair from incoming broadcasts in a caller-supplied Compose snapshot
 * map, so composables reading that map recompose with the new name.
 */
package ir.telvevo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.compose.runtime.snapshots.SnapshotStateMap

// ══════════════════════════════════════════════════════════════════
//  NameUpdateReceiver — به‌روزرسانی نام در لیست گفتگوها
// ══════════════════════════════════════════════════════════════════
class NameUpdateReceiver(private val nameOverrides: SnapshotStateMap<String, String>) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        val mobile = intent?.getStringExtra("mobile") ?: ""
        val name   = intent?.getStringExtra("name")   ?: ""
        // Missing extras fall back to empty strings, so a broadcast lacking either value, or
        // carrying only whitespace, changes nothing; a repeated mobile replaces its earlier name.
        if (mobile.isNotBlank() && name.isNotBlank()) {
            android.util.Log.d("NameUpdate", "🏷 لیست گفتگوها: $mobile → $name")
            nameOverrides[mobile] = name
        }
    }
}
