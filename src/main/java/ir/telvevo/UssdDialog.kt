/*
 * Shows and drives a USSD session run on a santral through the server. ussdRequest reads the
 * stored token and POSTs santral_id, action and text as JSON to /api/santral/ussd. It turns the
 * reply into a UssdResult that holds either text with a needs_reply flag or an error message.
 * UssdDialog only renders a UssdState the caller keeps, along with the reply input, and reports
 * user actions through callbacks. USSD_CODE describes the accepted code shape, for example *140#.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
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

// الگوی یک کد USSD: با * یا # شروع و با # تمام می‌شود.
val USSD_CODE = Regex("^[*#][0-9*#+]*#$")

/**
 * دیالوگ اجرای کد USSD روی سانترال؛ متن پاسخ یا خطا را نشان می‌دهد
 * و اگر پاسخ لازم باشد یک فیلد ورودی برای آن دارد.
 */
@Composable
fun UssdDialog(
    state: UssdState,
    input: String,
    onInputChange: (String) -> Unit,
    onSend: () -> Unit,
    onDismiss: () -> Unit
) {
    // Back press and outside taps are ignored while busy, so the dialog cannot vanish mid-request;
    // the Cancel button below still calls onDismiss.
    AlertDialog(
        onDismissRequest = { if (!state.busy) onDismiss() },
        confirmButton = {
            when {
                // While a request runs there is no confirm button, so Cancel is the only action.
                state.busy -> {}
                state.needsReply ->
                    TextButton(onClick = onSend, enabled = input.isNotBlank()) {
                        Text(tr("ussd.send", "ارسال"))
                    }
                else ->
                    TextButton(onClick = onDismiss) { Text(tr("ussd.close", "بستن")) }
            }
        },
        dismissButton = {
            if (state.needsReply || state.busy) {
                // Cancel appears only while busy or awaiting a reply; in the final-result case the
                // confirm button already closes the dialog.
                TextButton(onClick = onDismiss, modifier = Modifier.padding(end = 4.dp)) {
                    Text(tr("ussd.cancel", "لغو"))
                }
            }
        },
        title = { Text("\u200e" + state.code, color = Color.Gray, fontSize = 16.sp) },
        text = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Busy outranks error, and error outranks text, so at most one of the three is
                // shown.
                if (state.busy) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(14.dp)
                    ) {
                        CircularProgressIndicator(Modifier.size(24.dp), strokeWidth = 2.5.dp)
                        Text(tr("ussd.running", "در حال اجرای کد USSD…"), fontSize = 15.sp)
                    }
                } else if (state.error.isNotEmpty()) {
                    Text(state.error, color = Color(0xFFEF5350), fontSize = 15.sp, lineHeight = 23.sp)
                } else {
                    // دنباله‌ی چندمرحله‌ای در یک متن پشت سر هم می‌آید؛
                    // اگر بلند شد با اسکرول معکوس تا ته متن (آخرین پاسخ) پایین می‌آید.
                    Text(
                        state.text,
                        fontSize = 16.sp,
                        lineHeight = 25.sp,
                        modifier = Modifier
                            .heightIn(max = 360.dp)
                            .verticalScroll(rememberScrollState(), reverseScrolling = true)
                    )
                }
                // The reply field is hidden while busy even if needsReply is still true from the
                // previous step, so input cannot be edited during a send.
                if (state.needsReply && !state.busy) {
                    Spacer(Modifier.height(14.dp))
                    // A phone keyboard offers digits plus * and #, the characters USSD codes and
                    // menu replies use.
                    OutlinedTextField(
                        value = input,
                        onValueChange = onInputChange,
                        modifier = Modifier.fillMaxWidth(),
                        singleLine = true,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone)
                    )
                }
            }
        }
    )
}

/** درخواست سرور: {santral_id, action, text}. */
suspend fun ussdRequest(
    context: Context,
    santralId: String,
    action: String,
    text: String
): UssdResult = withContext(Dispatchers.IO) {
    try {
        // A null token becomes "", so one blank check covers both a missing profile token and an
        // empty one.
        val token = AppDatabase.getInstance(context).userProfileDao().getToken().orEmpty()
        if (token.isBlank()) return@withContext UssdResult(
            error = tr("dialer.not_logged_in", "وارد نشده‌ای")
        )
        // A client is built on each call; a response slower than 70 seconds throws and ends in the
        // catch below.
        val client = OkHttpClient.Builder()
            .connectTimeout(10, java.util.concurrent.TimeUnit.SECONDS)
            .readTimeout(70, java.util.concurrent.TimeUnit.SECONDS)
            .build()
        val body = JSONObject()
            .put("santral_id", santralId)
            .put("action", action)
            .put("text", text)
            .toString()
            .toRequestBody("application/json".toMediaType())
        val request = Request.Builder()
            .url(ServerConfig.getBaseUrl(context) + "/api/santral/ussd")
            .method("POST", body)
            .withAuth(token)
            .build()
        // use closes the response. The HTTP status is never checked, so only the JSON success flag
        // decides the outcome, and an empty body parses as {} and counts as failure.
        client.newCall(request).execute().use { resp ->
            val json = JSONObject(resp.body?.string() ?: "{}")
            if (!json.optBoolean("success", false)) {
                return@withContext UssdResult(
                    error = json.optString("error").ifBlank {
                        tr("ussd.failed", "اجرای کد ممکن نشد")
                    }
                )
            }
            // A missing text field gives "" and a missing needs_reply gives false, which ends the
            // session.
            UssdResult(json.optString("text"), json.optBoolean("needs_reply"))
        }
    } catch (e: Exception) {
        // Every exception, including timeouts, a non-JSON body or a database failure, maps to the
        // same unreachable-server message.
        UssdResult(error = tr("dialer.server_unreachable", "ارتباط با سرور برقرار نشد"))
    }
}
