/*
 * Asks the server whether the entered mobile number belongs to an admin by POSTing it as JSON and
 * reading is_admin from a 200 reply. The answer goes into isAdminMobile on the main thread. An
 * admin answer also sets had_admin_login in admin_flags, the flag checkAdminHistory reads first.
 * Every outcome, including non-200 replies and exceptions, ends with showServerSwitchDialog set to
 * true.
 */
package ir.telvevo

import android.content.Context

import androidx.compose.runtime.MutableState

import ir.telvevo.core.network.ServerConfig

import java.net.HttpURLConnection
import java.net.URL

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

/**
 * ادمین بودن شماره موبایل را از سرور می‌پرسد و در هر حالت دیالوگ تغییر سرور را نمایش می‌دهد.
 */
suspend fun checkAdminMobile(
    context: Context,
    coroutineScope: CoroutineScope,
    mobileNumber: MutableState<String>,
    isAdminMobile: MutableState<Boolean>,
    showServerSwitchDialog: MutableState<Boolean>
) {
    // Declared outside the try so finally can disconnect it even when opening or writing fails.
    var connection: HttpURLConnection? = null
    try {
        val baseUrl = ServerConfig.getBaseUrl(context)
        val json = JSONObject().apply { put("mobile", mobileNumber.value) }
        val jsonBody = json.toString()

        val url = URL("$baseUrl/api/check-admin-mobile")
        connection = url.openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        // Each timeout is 5000 ms; when one expires, the exception lands in the catch branch.
        connection.connectTimeout = 5000
        connection.readTimeout = 5000

        connection.outputStream.use { os -> os.write(jsonBody.toByteArray()) }
        val responseCode = connection.responseCode
        android.util.Log.d("LoginActivity", "📡 [AdminCheck] HTTP $responseCode از $baseUrl/api/check-admin-mobile")

        if (responseCode == HttpURLConnection.HTTP_OK) {
            val responseBody = connection.inputStream.bufferedReader().readText()
            android.util.Log.d("LoginActivity", "📦 [AdminCheck] response: $responseBody")
            val jsonResponse = JSONObject(responseBody)
            // A missing is_admin reads as false.
            val isAdmin = jsonResponse.optBoolean("is_admin", false)
            android.util.Log.d("LoginActivity", "✅ [AdminCheck] is_admin=$isAdmin role=${jsonResponse.optString("role","")}")

            withContext(Dispatchers.Main) {
                isAdminMobile.value = isAdmin
                // فقط ادمین واقعی پرچم می‌گیره
                if (isAdmin) {
                    context.getSharedPreferences("admin_flags", Context.MODE_PRIVATE)
                        .edit().putBoolean("had_admin_login", true).apply()
                }
                showServerSwitchDialog.value = true
            }
        } else {
            android.util.Log.w("LoginActivity", "⚠️ [AdminCheck] non-200")
            // isAdminMobile keeps its previous value here; only the dialog is shown.
            withContext(Dispatchers.Main) { showServerSwitchDialog.value = true }
        }
    } catch (e: Exception) {
        android.util.Log.e("LoginActivity", "❌ [AdminCheck] خطا: ${e.message}")
        // The dialog flag is posted through the caller's scope rather than switched into, so this
        // function returns without waiting for it.
        coroutineScope.launch(Dispatchers.Main) { showServerSwitchDialog.value = true }
    } finally {
        connection?.disconnect()
    }
}
