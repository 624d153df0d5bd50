/*
 * Improves a business description through the server: enhanceAndReport reads the current text and
 * category slug from Compose state and hands them to enhanceDescription. enhanceDescription posts
 * them as JSON on the IO dispatcher and turns the reply, or any caught exception, into an
 * EnhanceResult. The caller then writes the outcome back into state and shows a toast. The
 * enhancing flag is cleared here but never set, so the caller sets it before calling.
 */
package ir.telvevo

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import android.util.Log
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.network.ServerConfig
import ir.telvevo.core.network.withAuth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

// بهبود توضیحات کسب‌وکار با enhanceDescription (توضیحات + categorySlug):
//  - flag `enhancing` بعد از دریافت نتیجه خاموش می‌شه.
//  - اگه res.remaining مقدار داشت، تعداد باقی‌مانده‌ی AI آپدیت می‌شه.
//  - اگه description برگشت، جایگزین توضیحات می‌شه + toast کوتاه `bizcreate.enhance_done`؛
//    وگرنه res.message (یا پیام پیش‌فرض) با Toast.LENGTH_LONG نمایش داده می‌شه.

internal suspend fun enhanceAndReport(
    context: Context,
    descriptionDelegate: MutableState<String>,
    categorySlugDelegate: MutableState<String>,
    enhancingDelegate: MutableState<Boolean>,
    aiRemainingDelegate: MutableState<Int?>,
) {
    // Both values are captured before the suspending call, so the request uses the text as it
    // stood at that moment. A returned description then replaces any edits made while waiting.
    val descSnapshot = descriptionDelegate.value
    val categorySlugSnapshot = categorySlugDelegate.value

    val res = enhanceDescription(context, descSnapshot, categorySlugSnapshot)
    // This runs for a success, a server rejection and a caught failure alike, because
    // enhanceDescription returns a result instead of throwing.
    enhancingDelegate.value = false

    // A null remaining means the server omitted it or sent a negative number, and the previously
    // shown count is kept.
    res.remaining?.let { aiRemainingDelegate.value = it }
    if (res.description != null) {
        descriptionDelegate.value = res.description
        Toast.makeText(context, tr("bizcreate.enhance_done", "✨ متن جذاب‌تر شد"), Toast.LENGTH_SHORT).show()
    } else {
        // The exception path sets both fields to null, so the default failure text appears.
        Toast.makeText(
            context,
            res.message ?: tr("bizcreate.enhance_failed", "نشد، لطفاً دوباره تلاش کنید"),
            Toast.LENGTH_LONG
        ).show()
    }
}

private suspend fun enhanceDescription(context: Context, rawText: String, category: String): EnhanceResult =
    withContext(Dispatchers.IO) {
        try {
            val url     = ServerConfig.getBaseUrl(context)
            val db      = AppDatabase.getInstance(context)
            // A missing stored token becomes an empty string that is still passed to withAuth.
            val token   = db.userProfileDao().getToken() ?: ""
            val body    = JSONObject().apply {
                put("text", rawText); put("category", category)
            }.toString().toRequestBody("application/json".toMediaType())
            val request = Request.Builder().url("$url/api/enhance-description")
                .post(body).withAuth(token).build()
            val client = OkHttpClient()
            client.newCall(request).execute().use { resp ->
                val json = JSONObject(resp.body?.string() ?: "{}")
                // Absent values are mapped to null through the -1 default: "remaining": 3 gives 3,
                // 0 stays 0, and a missing key gives -1 and then null.
                val remaining = json.optInt("remaining", -1).takeIf { it >= 0 }
                if (json.optBoolean("success", false))
                    // If success is true but the description is blank, both description and
                    // message end up null, so the caller shows the default failure text.
                    EnhanceResult(json.optString("description").takeIf { it.isNotBlank() }, null, remaining)
                else // محدودیت: متن پیام
                    EnhanceResult(null, json.optString("message").takeIf { it.isNotBlank() }, remaining)
            }
        } catch (e: Exception) {
            // Network, parse and I/O errors are logged and collapsed into a result with no
            // description and no message.
            Log.e("CreateBusiness", "enhance failed: ${e.message}"); EnhanceResult(null, null)
        }
    }
