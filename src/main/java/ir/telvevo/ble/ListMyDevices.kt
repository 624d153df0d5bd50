/*
 * Fetches the signed-in user's gadgets from the server and turns each JSON entry into a MyDevice
 * with a serial and a label. The user token comes from the database first, then from the stored
 * login token. A missing token or a response without success=true returns an empty list as a
 * success. Any exception thrown on the way, such as a network error or malformed JSON, becomes
 * Result.failure.
 */
package ir.telvevo.ble

import android.content.Context
import ir.telvevo.getToken
import ir.telvevo.tr
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.network.ServerConfig
import ir.telvevo.core.network.withAuth
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject

/**
 * لیستِ گجت‌های متعلقِ کاربر، از سرور.
 */
internal class ListMyDevices(private val context: Context) {

    /** لیستِ گجت‌های کاربر از سرور.
     *
     *  @return Result(success = لیستِ گجت‌ها؛ بدونِ توکن یا با پاسخِ ناموفق، لیستِ خالی) */
    suspend operator fun invoke(): Result<List<BleProvisionManager.MyDevice>> {
        return try {
            val db = AppDatabase.getInstance(context)
            // Falling back to an empty string lets the single isBlank check below cover both
            // lookups returning null.
            val tokenStr = db.userProfileDao().getToken() ?: getToken(context) ?: ""

            // Without a token, the result looks the same as an account that has no gadgets.
            if (tokenStr.isBlank()) {
                return Result.success(emptyList())
            }

            val client = OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build()

            val req = Request.Builder()
                .url("${ServerConfig.getBaseUrl(context)}/api/devices/list")
                .withAuth(tokenStr)
                .build()

            val resp = client.newCall(req).execute()
            val body = resp.body?.string() ?: ""
            resp.close()

            // A blank body is parsed as "{}", so it takes the success=false path and returns an
            // empty list instead of throwing in the parser.
            val json = JSONObject(body.ifBlank { "{}" })

            if (!json.optBoolean("success", false)) {
                return Result.success(emptyList())
            }

            // A missing or non-array "devices" value is treated as an empty list.
            val arr = json.optJSONArray("devices") ?: JSONArray()

            val out = ArrayList<BleProvisionManager.MyDevice>(arr.length())
            for (i in 0 until arr.length()) {
                // Entries that are not objects are skipped, so [{...}, 5, {...}] yields two
                // devices.
                val o = arr.optJSONObject(i) ?: continue
                out.add(
                    BleProvisionManager.MyDevice(
                        serial = o.optString("device_serial"),
                        label = o.optString("label", tr("gadget.default_label", "گجت")),
                    ),
                )
            }
            Result.success(out)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
