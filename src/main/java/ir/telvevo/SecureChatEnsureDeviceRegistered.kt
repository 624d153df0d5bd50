package ir.telvevo

import android.content.Context
import android.util.Log
import ir.telvevo.SecureChat.base
import ir.telvevo.SecureChat.deviceId
import ir.telvevo.SecureChat.http
import ir.telvevo.SecureChat.myPubB64
import ir.telvevo.SecureChat.prefs
import ir.telvevo.SecureChat.token
import ir.telvevo.core.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

private class SecureChatEnsureDeviceRegistered(private val ctx: Context){
    /**
     * Returns true when this mobile number and public key are already registered or the server
     * accepts them. Any exception gives false.
     */
    suspend operator fun invoke (): Boolean = withContext(Dispatchers.IO) {
        try {
            val pubB64 = myPubB64(ctx)
            val sp = prefs(ctx)
            // A missing number becomes empty, so the stored marker is then just "|key".
            val me = AppDatabase.getInstance(ctx).userProfileDao().getMobileNumber().orEmpty()
            // this number and key were already registered
            if (sp.getString("dev_reg","") == "$me|$pubB64") return@withContext true
            val j = JSONObject().put("device_id", deviceId(ctx)).put("pub", pubB64).toString()
            val req = Request.Builder().url("${base(ctx)}/chat/e2e/device-key")
                .header("Authorization","Bearer ${token(ctx)}")
                .post(j.toRequestBody("application/json".toMediaType())).build()
            // The marker is saved only on success, so a failed attempt is retried on the next
            // call.
            http.newCall(req).execute().use { r -> if (r.isSuccessful){ sp.edit().putString("dev_reg","$me|$pubB64").apply(); true } else false }
        } catch (u: Exception) {
            Log.e("SecureChat", "ensureDeviceRegistered: ${u.message}")
            false
        }
    }
}
