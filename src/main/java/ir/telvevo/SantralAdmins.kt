/*
 * Manages who else may configure a santral, through a dialog backed by authenticated JSON
 * endpoints under /api/santral. fetchSantralAdmins turns the admins reply into display rows and
 * permission definitions, and santralAdminsDialogReload copies that result into the dialog's
 * states. The form fields are shared by each row's edit button and the add-or-update button, so
 * editing a row and then saving sends the same mobile back with new values. The request helpers
 * here catch exceptions and report failure as a message string rather than throwing.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.telvevo.core.database.authToken
import ir.telvevo.core.network.ServerConfig
import ir.telvevo.core.network.withAuth
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * With isFaUi on, each ASCII digit d becomes the character at index d of the digit table, so '0'
 * maps to its first entry and '9' to its last. Other characters pass through unchanged, and with
 * isFaUi off the whole string is returned as is.
 */
private fun adminsFaDigits(s: String): String = if (isFaUi) s.map { if (it in '0'..'9') "۰۱۲۳۴۵۶۷۸۹"[it - '0'] else it }.joinToString("") else s

/** The santral's admins and the permissions an admin can be given (GET /api/santral/admins). */
internal suspend fun fetchSantralAdmins(context: Context, santralId: String): SantralAdminsResult = withContext(Dispatchers.IO) {
    // Any exception, whether from the network or from a body that is not JSON, gives empty lists
    // and the unreachable-server text.
    try {
        // The santral id is URL-encoded as UTF-8, so characters such as spaces or & cannot break
        // the query string.
        val req = Request.Builder()
            .url("${ServerConfig.getBaseUrl(context)}/api/santral/admins?santral_id=${URLEncoder.encode(santralId, "UTF-8")}")
            .withAuth(authToken(context)).build()
        OkHttpClient().newCall(req).execute().use { r ->
            val o = JSONObject(r.body?.string().orEmpty().ifBlank { "{}" })
            // A blank body is read as an empty object, whose missing success flag counts as false.
            // The error is then the server's message, or HTTP plus the status code when the server
            // gave none.
            if (!o.optBoolean("success", false)) return@withContext SantralAdminsResult(emptyList(), emptyList(), o.optString("message", "HTTP ${r.code}"))
            val d = o.optJSONArray("perms") ?: JSONArray()
            // Permission definitions are read first because each admin's keys are translated with
            // them below.
            val defs = (0 until d.length()).map { d.getJSONObject(it) }.map { SantralPermDef(it.optString("key"), it.optString("fa"), it.optString("desc")) }
            val a = o.optJSONArray("admins") ?: JSONArray()
            val rows = (0 until a.length()).map { a.getJSONObject(it) }.map { j ->
                val p = j.optJSONArray("perms") ?: JSONArray()
                val perms = (0 until p.length()).map { p.getString(it) }
                val verified = j.optBoolean("verified")
                // Each row keeps the raw mobile for requests and a digit-converted copy for
                // display. Permission keys are shown by their fa label and joined with a comma. A
                // key with no definition is shown as the key itself, so perms [a, x] with only a
                // defined gives a's label followed by x.
                SantralAdminRow(j.optString("mobile"), adminsFaDigits(j.optString("mobile")), j.optString("name"),
                    perms.joinToString("، ") { k -> defs.firstOrNull { it.key == k }?.fa ?: k }, perms, verified,
                    if (verified) tr("santral.admins_verified", "تأیید شده") else tr("santral.admins_pending", "در انتظارِ تأیید"))
            }
            SantralAdminsResult(rows, defs, null)
        }
    } catch (e: Exception) {
        SantralAdminsResult(emptyList(), emptyList(), tr("dialer.server_unreachable", "ارتباط با سرور برقرار نشد"))
    }
}

/** POSTs a JSON body to /api/santral/<path>: null when the server took it, else its message. */
private suspend fun santralAdminsPost(context: Context, path: String, body: JSONObject): String? = withContext(Dispatchers.IO) {
    try {
        val req = Request.Builder().url("${ServerConfig.getBaseUrl(context)}/api/santral/$path").withAuth(authToken(context))
            .post(body.toString().toRequestBody("application/json".toMediaTypeOrNull())).build()
        OkHttpClient().newCall(req).execute().use { r ->
            val o = runCatching { JSONObject(r.body?.string().orEmpty()) }.getOrNull() ?: JSONObject()
            // Null only when the reply is 2xx and carries success true. A body that is not JSON
            // becomes an empty object through runCatching, and a blank message falls back to HTTP
            // plus the code.
            if (r.isSuccessful && o.optBoolean("success", false)) null else o.optString("message").ifBlank { "HTTP ${r.code}" }
        }
    } catch (e: Exception) {
        // A network failure returns the unreachable-server text, so callers can show any non-null
        // result directly.
        tr("dialer.server_unreachable", "ارتباط با سرور برقرار نشد")
    }
}

/** Adds an admin by mobile, or updates the name and permissions of one already there. */
internal suspend fun saveSantralAdmin(context: Context, santralId: String, mobile: String, name: String, perms: List<String>): String? =
    santralAdminsPost(context, "admins", JSONObject().put("santral_id", santralId).put("mobile", mobile).put("name", name).put("perms", JSONArray(perms)))

/**
 * Removes the admin with this mobile; like saveSantralAdmin, it returns null on success and a
 * message otherwise.
 */
internal suspend fun removeSantralAdmin(context: Context, santralId: String, mobile: String): String? =
    santralAdminsPost(context, "admins/remove", JSONObject().put("santral_id", santralId).put("mobile", mobile))

internal suspend fun santralAdminsDialogReload(
    context: Context,
    santralId: String,
    loading: MutableState<Boolean>,
    rows: MutableState<List<SantralAdminRow>>,
    permDefs: MutableState<List<SantralPermDef>>,
    error: MutableState<String>,
) {
    // loading stays true only for the fetch. Afterwards rows, definitions and error are all
    // replaced, so a failed fetch empties the list and a successful one clears the error to an
    // empty string.
    loading.value = true
    val r = fetchSantralAdmins(context, santralId)
    loading.value = false
    rows.value = r.rows
    permDefs.value = r.defs
    error.value = r.error.orEmpty()
}

/**
 * The santral's admins: who else may configure it, each with the permissions picked for them. A row's edit fills the
 * form with it; the form adds or updates by mobile.
 */
@Composable
fun SantralAdminsDialog(santralId: String, onDismiss: () -> Unit) {
    val context = androidx.compose.ui.platform.LocalContext.current
    val scope = rememberCoroutineScope()
    // Dialog state: the list, definitions and error come from santralAdminsDialogReload; busy
    // disables the remove and save buttons; mobile, name and picked hold the add-or-update form.
    val loading = remember { mutableStateOf(true) }
    val rows = remember { mutableStateOf<List<SantralAdminRow>>(emptyList()) }
    val permDefs = remember { mutableStateOf<List<SantralPermDef>>(emptyList()) }
    val error = remember { mutableStateOf("") }
    val busy = remember { mutableStateOf(false) }
    val mobile = remember { mutableStateOf("") }
    val name = remember { mutableStateOf("") }
    val picked = remember { mutableStateOf<Set<String>>(emptySet()) }

    // Reloads whenever santralId changes, not only when the dialog is first shown.
    LaunchedEffect(santralId) { santralAdminsDialogReload(context, santralId, loading, rows, permDefs, error) }

    AlertDialog(
        onDismissRequest = onDismiss,
        title = ComposableSingletonsSantralAdmins.title,
        confirmButton = { TextButton(onClick = onDismiss, content = ComposableSingletonsSantralAdmins.closeText) },
        text = {
            Column(Modifier.verticalScroll(rememberScrollState())) {
                // The spinner appears above whatever rows are already listed rather than replacing
                // them.
                if (loading.value) CircularProgressIndicator(Modifier.size(24.dp))
                rows.value.forEach { row ->
                    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                        Column(Modifier.weight(1f)) {
                            Text(row.name.ifBlank { row.mobileFa })
                            Text(row.mobileFa + " · " + row.statusFa, color = Color.Gray, fontSize = 12.sp)
                            if (row.permsFa.isNotBlank()) Text(row.permsFa, color = Color.Gray, fontSize = 12.sp)
                        }
                        // Edit only copies the row into the form. Nothing is sent until the
                        // add-or-update button is pressed, and that button matches the admin by
                        // mobile.
                        TextButton(onClick = { mobile.value = row.mobile; name.value = row.name; picked.value = row.perms.toSet() },
                            content = ComposableSingletonsSantralAdmins.editText)
                        // The remove call receives the busy, error and list states, and the button
                        // is disabled while busy is true.
                        IconButton(enabled = !busy.value, onClick = {
                            scope.launch { santralAdminsDialogRemoveAdmin(context, santralId, row, busy, error, loading, rows, permDefs) }
                        }, content = ComposableSingletonsSantralAdmins.deleteIcon)
                    }
                }
                OutlinedTextField(mobile.value, { mobile.value = it }, label = ComposableSingletonsSantralAdmins.mobileLabel,
                    placeholder = ComposableSingletonsSantralAdmins.mobilePlaceholder, singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone), modifier = Modifier.fillMaxWidth())
                OutlinedTextField(name.value, { name.value = it }, label = ComposableSingletonsSantralAdmins.nameLabel, singleLine = true,
                    modifier = Modifier.fillMaxWidth())
                // One checkbox is drawn per definition from the server, so the offered permissions
                // follow what the last fetch returned.
                permDefs.value.forEach { d ->
                    val on = d.key in picked.value
                    // Both the row click and the checkbox call the same toggle. picked is a Set,
                    // so adding a key twice cannot duplicate it.
                    val toggle = { picked.value = if (on) picked.value - d.key else picked.value + d.key }
                    Row(Modifier.fillMaxWidth().clickable(onClick = toggle), verticalAlignment = Alignment.CenterVertically) {
                        Checkbox(checked = on, onCheckedChange = { toggle() })
                        Column {
                            Text(d.fa)
                            if (d.desc.isNotBlank()) Text(d.desc, color = Color.Gray, fontSize = 12.sp)
                        }
                    }
                }
                if (error.value.isNotBlank()) Text(error.value, color = Color(0xFFD32F2F), modifier = Modifier.padding(vertical = 4.dp))
                // Saving needs a non-blank mobile and no running request; the name and the
                // permissions may be empty.
                Button(enabled = !busy.value && mobile.value.isNotBlank(), onClick = {
                    scope.launch { santralAdminsDialogSaveAdmin(context, santralId, busy, mobile, name, picked, error, loading, rows, permDefs) }
                }, content = ComposableSingletonsSantralAdmins.addUpdateText)
            }
        },
    )
}
