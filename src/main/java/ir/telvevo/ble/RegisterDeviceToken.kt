/*
 * Registers a gadget serial under the signed-in account and returns the device token and mobile
 * that the server assigns. It requires a user token, then POSTs JSON with the serial and a label
 * derived from the device type. Every failure carries a localized message: no token gives "login
 * first", success=false gives the server's message, and any thrown exception becomes "server
 * unreachable".
 */
package ir.telvevo.ble

import android.content.Context
import ir.telvevo.getToken
import ir.telvevo.tr
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.network.ServerConfig
import ir.telvevo.core.network.withAuth
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * ثبتِ دستگاه روی سرور و گرفتنِ توکن/موبایل.
 */
internal class RegisterDeviceToken(
    private val context: Context,
    private val deviceSerial: String,
    private val deviceType: String,
) {
    /**
     * @return Result(success = Pair(deviceToken, deviceMobile))
     *
     * هر خطای پیش‌بینی‌نشده به پیامِ «ارتباط با سرور برقرار نشد» تبدیل می‌شود.
     */
    suspend operator fun invoke(): Result<Pair<String, String>> {
        return try {
            val db = AppDatabase.getInstance(context)
            val tokenStr = db.userProfileDao().getToken() ?: getToken(context) ?: ""

            // A blank token fails here, before any client is built or request is sent.
            if (tokenStr.isBlank()) {
                val msg = tr("ble.login_first", "اول باید وارد اکانتت بشی")
                return Result.failure(Exception(msg))
            }

            val client = OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build()

            // For example, type "X1" gives "OnpGadget-X1", and a blank type gives just
            // "OnpGadget".
            val displayName = if (deviceType.isNotBlank()) "OnpGadget-$deviceType" else "OnpGadget"
            val body = JSONObject()
                .put("device_serial", deviceSerial)
                .put("label", displayName)
                .toString()
                .toRequestBody("application/json".toMediaType())

            val req = Request.Builder()
                .url("${ServerConfig.getBaseUrl(context)}/api/devices/register")
                .post(body)
                .withAuth(tokenStr)
                .build()

            val resp = client.newCall(req).execute()
            // A null body becomes "{}" and ends as a rejection, but an empty string body makes the
            // JSONObject constructor throw, and that is reported as "server unreachable".
            val respBody = resp.body?.string() ?: "{}"
            val json = JSONObject(respBody)

            if (!json.optBoolean("success", false)) {
                // The server's own message is preferred, and the localized text is used only when
                // the key is absent.
                val msg = json.optString("message", tr("ble.register_rejected", "ثبتِ دستگاه رد شد"))
                return Result.failure(Exception(msg))
            }

            // getString throws if a key is missing, so a successful response without a token or
            // mobile is reported as "server unreachable".
            val deviceToken = json.getString("token")
            val deviceMobile = json.getString("mobile")
            Result.success(Pair(deviceToken, deviceMobile))
        } catch (_: Exception) {
            val msg = tr("ble.server_unreachable", "ارتباط با سرور برقرار نشد")
            Result.failure(Exception(msg))
        }
    }
}
