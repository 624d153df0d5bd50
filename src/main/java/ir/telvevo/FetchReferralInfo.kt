/*
 * Fetches the referral code with a GET that sends the stored auth token as a cookie; failures are
 * only logged, so the state keeps its previous value.
 */
package ir.telvevo

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.network.ServerConfig
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

// Loads the user's referral code from the server and stores it on the main thread.
suspend fun fetchReferralInfo(context: Context, db: AppDatabase, myReferralCodeState: MutableState<String>) {
    Log.d("Referral", "🟢 وارد preload coroutine شد (داخل scope)")

    val baseUrl = ServerConfig.getBaseUrl(context)
    // A missing token becomes empty, so the request still goes out.
    val token = db.userProfileDao().getToken().orEmpty()

    Log.d("Referral", "🔄 شروع fetch referral-info | baseUrl=$baseUrl | tokenLen=${token.length}")

    try {
        val url = "$baseUrl/api/user/referral-info"
        val conn = (URL(url).openConnection() as HttpURLConnection).apply {
            connectTimeout = 5000
            readTimeout    = 5000
            setRequestProperty("Cookie", "auth_token=$token")
        }

        // Reading responseCode sends the request; any status other than 200, including other 2xx,
        // takes the error branch.
        val code = conn.responseCode
        Log.d("Referral", "📡 referral-info → HTTP $code | url=$url")

        if (code == 200) {
            val body = conn.inputStream.bufferedReader().readText()
            conn.disconnect()
            Log.d("Referral", "📥 body=$body")
            // A missing key yields empty; a non-JSON body throws into the catch below.
            val refCode = JSONObject(body).optString("referral_code", "")
            if (refCode.isNotEmpty()) {
                // Compose state is written on the main dispatcher; the network work runs on the
                // caller's dispatcher.
                withContext(Dispatchers.Main) { saveReferralCode(myReferralCodeState, refCode) }
                Log.d("Referral", "✅ myReferralCode ست شد = $refCode")
            } else {
                Log.w("Referral", "⚠️ body جواب داد ولی referral_code خالی بود")
            }
        } else {
            // A null error stream or failed read yields null rather than throwing.
            val err = try { conn.errorStream?.bufferedReader()?.readText() } catch (_: Exception) { null }
            Log.e("Referral", "❌ HTTP $code | errBody=${err?.take(300)}")
            conn.disconnect()
        }
    } catch (e: Exception) {
        Log.e("Referral", "❌ exception: ${e.javaClass.simpleName}: ${e.message}")
    }
}
