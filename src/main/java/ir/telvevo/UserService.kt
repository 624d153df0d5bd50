/*
 * Fetches the stored user's profile from the server and copies it into the local database.
 * checkAndGetUserInfo reads the mobile number and token from the user profile DAO. It sends an
 * authenticated GET to the user-info endpoint, logs the parsed reply, and writes name,
 * subscription, block status and feature values back through the same DAO. Feature fields missing
 * from the reply fall back to plan defaults from getDefaultFeatures, used by both parseFeatures
 * and the database write. Failures are only logged, so callers get neither a result nor an
 * exception.
 */
package ir.telvevo

import android.content.Context
import android.util.Log
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.network.ServerConfig
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

object UserService {
    private const val TAG = "UserService"

    /**
     * Limits for one plan; here it is only built by getDefaultFeatures and read field by field as
     * fallback values.
     */
    data class SubscriptionFeatures(
        val dailyRequests: Int,
        val canDownload: Boolean,
        val adFree: Boolean,
        val supportPriority: String,
        val concurrentDevices: Int,
        val maxDuration: String,
        val maxSpeed: String
    )

    private fun getBaseUrl(context: Context): String {
        return ServerConfig.getBaseUrl(context)
    }

    /**
     * Matching ignores case, so "Premium" and "PREMIUM" both pick the premium row; any type not
     * listed gets the same values as trial.
     */
    private fun getDefaultFeatures(type: String): SubscriptionFeatures {
        return when (type.lowercase()) {
            "trial" -> SubscriptionFeatures(50, true, false, "low", 1, "24h", "normal")
            "daily" -> SubscriptionFeatures(75, true, false, "low", 1, "24h", "normal")
            "weekly" -> SubscriptionFeatures(85, true, false, "low", 2, "168h", "fast")
            "basic" -> SubscriptionFeatures(100, true, false, "normal", 2, "72h", "fast")
            "premium" -> SubscriptionFeatures(500, true, true, "high", 3, "unlimited", "very_fast")
            "vip" -> SubscriptionFeatures(999999, true, true, "instant", 5, "unlimited", "ultra_fast")
            "lifetime" -> SubscriptionFeatures(999999, true, true, "instant", 10, "unlimited", "ultra_fast")
            else -> SubscriptionFeatures(50, true, false, "low", 1, "24h", "normal")
        }
    }

    /**
     * Returns a multi-line text summary for logging, not an object. Defaults come from the reply's
     * subscription_type, or "trial" when it is absent. If subscription_features is missing,
     * featuresObj is null and the elvis picks every default; if it exists but lacks a key, the opt
     * call returns that same default.
     */
    private fun parseFeatures(data: JSONObject): String {
        val featuresObj = data.optJSONObject("subscription_features")
        val subType = data.optString("subscription_type", "trial")
        val defaults = getDefaultFeatures(subType)
        
        val dailyRequests = featuresObj?.optInt("daily_requests", defaults.dailyRequests) ?: defaults.dailyRequests
        val canDownload = featuresObj?.optBoolean("can_download", defaults.canDownload) ?: defaults.canDownload
        val adFree = featuresObj?.optBoolean("ad_free", defaults.adFree) ?: defaults.adFree
        val priority = featuresObj?.optString("support_priority", defaults.supportPriority) ?: defaults.supportPriority
        val devices = featuresObj?.optInt("concurrent_devices", defaults.concurrentDevices) ?: defaults.concurrentDevices
        val duration = featuresObj?.optString("max_duration", defaults.maxDuration) ?: defaults.maxDuration
        val speed = featuresObj?.optString("max_speed", defaults.maxSpeed) ?: defaults.maxSpeed
        
        return """
            📊 Daily Requests: $dailyRequests
            💾 Can Download: $canDownload
            🚫 Ad Free: $adFree
            🎯 Priority: $priority
            📱 Concurrent Devices: $devices
            ⏱️ Max Duration: $duration
            🚀 Speed: $speed
        """.trimIndent()
    }

    /**
     * Runs on Dispatchers.IO so the blocking database and network calls stay off the caller's
     * thread; the outcome shows only in the database and the log.
     */
    suspend fun checkAndGetUserInfo(context: Context) {
        withContext(Dispatchers.IO) {
            try {
                val db = AppDatabase.getInstance(context)
                val dao = db.userProfileDao()
                
                // Get mobile number and token from database
                val mobileNumber = dao.getMobileNumber()
                val token = dao.getToken()
                
                // Both values are required, since the number goes in the query and the token in
                // the Authorization header; if either is missing the method returns before any
                // network call.
                if (mobileNumber == null || token == null) {
                    Log.e(TAG, "❌ Mobile number or token not found in database")
                    return@withContext
                }
                
                // URL encode the mobile number
                val encodedMobile = URLEncoder.encode(mobileNumber, "UTF-8")
                val urlString = "${getBaseUrl(context)}/user-info?mobile_number=$encodedMobile"
                
                val url = URL(urlString)
                val connection = url.openConnection() as HttpURLConnection
                connection.requestMethod = "GET"
                connection.setRequestProperty("Content-Type", "application/json")
                connection.setRequestProperty("Authorization", "Bearer $token")
                
                // Reading responseCode sends the request and waits for the reply, so both log
                // lines below are written only after the server has answered.
                val responseCode = connection.responseCode
                Log.d(TAG, "🌐 Sending request to: $urlString")
                Log.d(TAG, "📥 Response Code: $responseCode")
                
                // Only 200 counts as success; any other code, including other 2xx codes, takes the
                // error branch.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    // use closes the reader after the whole body is read; a body that is not a
                    // JSON object makes JSONObject throw, which the outer catch handles.
                    val response = connection.inputStream.bufferedReader().use { it.readText() }
                    val data = JSONObject(response)
                    
                    Log.d(TAG, """
                        👤 Server Response - User Info:
                        ==========================================
                        📞 Mobile: ${data.optString("mobile_number", "unknown")}
                        👤 Name: ${data.optString("name", "unknown")}
                        
                        📋 Subscription Info:
                        ------------------------------------------
                        🔑 Type: ${data.optString("subscription_type", "unknown")}
                        ⭐ Status: ${data.optString("subscription_status", "unknown")}
                        📅 Remaining Days: ${data.optInt("remaining_days", -1)}
                        
                        🔒 Block Status:
                        ------------------------------------------
                        ⛔ Is Blocked: ${data.optBoolean("is_blocked", false)}
                        ❓ Block Reason: ${data.optString("block_reason", "N/A")}
                        
                        📋 Features:
                        ------------------------------------------
                        ${parseFeatures(data)}
                        ==========================================
                    """.trimIndent())

                    // ذخیره اطلاعات دریافت شده در دیتابیس
                    try {
                        // These writes have their own try, so a database failure is logged apart
                        // from network errors; updates that ran before the failure stay applied.
                        dao.updateName(data.optString("name", "unknown"))
                        // Falls back to the number that was sent when the reply omits it.
                        dao.updateMobileNumber(data.optString("mobile_number", mobileNumber))
                        // Start is now and end is now plus remaining_days in milliseconds; the
                        // 1000L makes the product a Long, e.g. 30 days gives 30*86400 = 2,592,000,
                        // times 1000 = 2,592,000,000 ms, which is more than an Int can hold.
                        dao.updateSubscription(
                            data.optString("subscription_type", "trial"),
                            data.optString("subscription_status", "inactive"),
                            System.currentTimeMillis(),
                            System.currentTimeMillis() + (data.optInt("remaining_days", 0) * 24 * 60 * 60 * 1000L),
                            data.optInt("remaining_days", 0)
                        )
                        // until is set to the current time only when is_blocked is true, otherwise
                        // null.
                        dao.updateBlockStatus(
                            isBlocked = data.optBoolean("is_blocked", false),
                            reason = data.optString("block_reason"),
                            until = if (data.optBoolean("is_blocked", false)) System.currentTimeMillis() else null
                        )
                        
                        // ذخیره ویژگی‌های اشتراک با مقادیر پیش‌فرض اگر null باشند
                        val features = data.optJSONObject("subscription_features") ?: JSONObject()
                        // A missing subscription_features becomes an empty JSONObject, so every
                        // opt call returns the plan default, the same fallback parseFeatures shows
                        // in the log.
                        dao.updateSubscriptionFeatures(
                            features.optInt("daily_requests", getDefaultFeatures(data.optString("subscription_type", "trial")).dailyRequests),
                            features.optBoolean("can_download", getDefaultFeatures(data.optString("subscription_type", "trial")).canDownload),
                            features.optBoolean("ad_free", getDefaultFeatures(data.optString("subscription_type", "trial")).adFree),
                            features.optString("support_priority", getDefaultFeatures(data.optString("subscription_type", "trial")).supportPriority),
                            features.optInt("concurrent_devices", getDefaultFeatures(data.optString("subscription_type", "trial")).concurrentDevices),
                            features.optString("max_duration", getDefaultFeatures(data.optString("subscription_type", "trial")).maxDuration),
                            features.optString("max_speed", getDefaultFeatures(data.optString("subscription_type", "trial")).maxSpeed)
                        )
                        
                        Log.d(TAG, "✅ اطلاعات کاربر با موفقیت در دیتابیس به روز شد")
                    } catch (e: Exception) {
                        Log.e(TAG, "❌ خطا در به روز رسانی اطلاعات در دیتابیس: ${e.message}")
                        e.printStackTrace()
                    }
                } else {
                    // errorStream can be null for some failures, so the safe calls let the log
                    // print null instead of throwing.
                    val errorResponse = connection.errorStream?.bufferedReader()?.use { it.readText() }
                    Log.e(TAG, "❌ Server error: $responseCode")
                    Log.e(TAG, "❌ Error response: $errorResponse")
                }
            } catch (e: Exception) {
                // Catches URL, network, JSON and database read failures alike; nothing is
                // rethrown, so the caller cannot tell success from failure.
                Log.e(TAG, "❌ Error getting user info from server: ${e.message}")
                e.printStackTrace()
            }
        }
    }
}
