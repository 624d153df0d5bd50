package ir.telvevo.ble

import android.content.Context
import ir.telvevo.getToken
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.network.ServerConfig
import ir.telvevo.core.network.withAuth
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * از سرور می‌پرسد که این دستگاه همین الان فعال است یا نه.
 * نتیجهٔ null یعنی «نمی‌دانم» (بی‌توکن، پاسخِ ناموفق یا هر خطای شبکه)؛
 * فقط true/false نتیجهٔ قطعیِ سرور است.
 */
internal class MyDeviceOnlineStatus(
    private val context: Context,
    private val serial: String,
) {
    suspend operator fun invoke(): Boolean? {
        return try {
            val db = AppDatabase.getInstance(context)
            // توکنِ دیتابیس اولویت دارد؛ در نبودش توکنِ ذخیره‌شدهٔ ورود
            val tokenStr = db.userProfileDao().getToken()
                ?: getToken(context) ?: ""
            if (tokenStr.isBlank()) return null
            // Both timeouts are 6 s, shorter than the 10/15 s used by the list and register calls.
            val client = OkHttpClient.Builder()
                .connectTimeout(6, TimeUnit.SECONDS)
                .readTimeout(6, TimeUnit.SECONDS)
                .build()
            // The serial is URL-encoded because it goes straight into the query string.
            val req = Request.Builder()
                .url("${ServerConfig.getBaseUrl(context)}/api/devices/online-status?serial=${URLEncoder.encode(serial, "UTF-8")}")
                .withAuth(tokenStr)
                .build()
            val resp = client.newCall(req).execute()
            val body = resp.body?.string() ?: ""
            resp.close()
            val json = JSONObject(body.ifBlank { "{}" })
            // The answer is definite only when success is true. Any status other than "active",
            // including a missing one, counts as false.
            if (json.optBoolean("success", false)) json.optString("status") == "active" else null
        } catch (_: Exception) {
            null // پاسخِ غیرقطعی
        }
    }

}
