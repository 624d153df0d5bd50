package ir.telvevo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import java.io.File

// ══════════════════════════════════════════════════════════════════
//  AvatarUpdateReceiver — فقط cache عکس پروفایل local پاک می‌شود
// ══════════════════════════════════════════════════════════════════
class AvatarUpdateReceiver(private val appContext: Context) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        val mobile = intent?.getStringExtra("mobile") ?: return
        // The avatar path is used only in the log, yet a missing path skips the whole clear.
        val path   = intent?.getStringExtra("avatar") ?: return
        Log.d("AvatarUpdate", "📸 cache پاک شد برای $mobile → $path")
        // The cache file is AvatarStore's, named by the file-safe mobile; the preference key by the raw mobile.
        val cacheFile = AvatarStore.cacheFile(appContext, mobile)
        if (cacheFile.exists()) cacheFile.delete()
        // cache URL local را پاک کن
        appContext.getSharedPreferences("avatar_cache", Context.MODE_PRIVATE)
            .edit().remove("avatar_url_$mobile").apply()
    }
}
