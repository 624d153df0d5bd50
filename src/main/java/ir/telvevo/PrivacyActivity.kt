/*
 * Shows the privacy choices and switches, loads the stored values and the two-step status once
 * when the screen appears, and then sends each change on its own. A change is written to its
 * MutableState first so the UI moves at once. One small JSON body is then POSTed with the user's
 * token. If that post fails, a repost toggle flips its value back, while each choice row passes
 * the earlier value to its own failure function. While isLoading holds, only a spinner is drawn in
 * place of the form.
 */
package ir.telvevo

import android.content.Context
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.network.ServerConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/** Privacy and security: who may call, message or add the user to groups, repost privacy, two-step status. */
class PrivacyActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent(content = ComposableSingletonsPrivacyActivity.lambdaThemeContent)
    }
}

/**
 * Plain setter used by the message row's optimistic update; it sends nothing itself.
 */
internal fun setMessagePermission(messagePermission: MutableState<String>, value: String) {
    messagePermission.value = value
}

/** Sends one changed setting to /api/privacy/settings; true when the server took it. */
private suspend fun savePrivacySetting(context: Context, body: JSONObject): Boolean = withContext(Dispatchers.IO) {
    // Every failure path returns false instead of throwing. No stored token means no request is
    // made at all. A non-2xx reply or a body without success true gives false. Any exception,
    // including a body that is not JSON, lands in the catch.
    try {
        val token = AppDatabase.getInstance(context).userProfileDao().getToken() ?: return@withContext false
        // trimEnd drops a trailing slash from the base URL so that it is not joined to the path
        // with a double slash.
        val req = Request.Builder()
            .url(ServerConfig.getBaseUrl(context).trimEnd('/') + "/api/privacy/settings")
            .addHeader("Authorization", "Bearer $token")
            .post(body.toString().toRequestBody("application/json".toMediaType()))
            .build()
        // use closes the response after the body is read. An empty body is read as an empty
        // object, whose success flag is false.
        OkHttpClient().newCall(req).execute().use { r ->
            r.isSuccessful && JSONObject(r.body?.string() ?: "{}").optBoolean("success")
        }
    } catch (e: Exception) {
        false
    }
}

@Composable
private fun PermissionRow(label: String, value: String, onPick: (String) -> Unit) {
    Column(Modifier.fillMaxWidth().padding(vertical = 6.dp)) {
        Text(label, fontWeight = FontWeight.Bold)
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            // Only the three keys everyone, contacts and nobody can be picked. Tapping the chip
            // already selected calls nothing: with value contacts, a tap on contacts sends no
            // request, while a tap on nobody calls onPick with nobody.
            listOf(
                "everyone" to tr("privacy.everyone", "همه"),
                "contacts" to tr("privacy.contacts", "مخاطبین"),
                "nobody" to tr("privacy.nobody", "هیچ‌کس"),
            ).forEach { (key, text) ->
                FilterChip(selected = value == key, onClick = { if (value != key) onPick(key) }, label = { Text(text) })
            }
        }
    }
}

@Composable
private fun ToggleRow(label: String, checked: Boolean, onChange: (Boolean) -> Unit) {
    Row(Modifier.fillMaxWidth().padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween) {
        Text(label)
        Switch(checked = checked, onCheckedChange = onChange)
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PrivacyScreen() {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Starting values for the states that are handed to the fetch functions below: everyone for
    // the three choices, on for the repost toggles, off for both two-step flags.
    val callPermission = remember { mutableStateOf("everyone") }
    val messagePermission = remember { mutableStateOf("everyone") }
    val groupAddPermission = remember { mutableStateOf("everyone") }
    val repostShowName = remember { mutableStateOf(true) }
    val repostShowAvatar = remember { mutableStateOf(true) }
    val repostAllowChat = remember { mutableStateOf(true) }
    val isLoading = remember { mutableStateOf(true) }
    val twoFaEnabled = remember { mutableStateOf(false) }
    val twoFaHasPassword = remember { mutableStateOf(false) }
    // Keyed on Unit, so it runs once per entry into composition. The two fetches share one IO
    // block, so the two-step status is requested only after fetchPrivacySettings returns.
    LaunchedEffect(Unit) {
        withContext(Dispatchers.IO) {
            fetchPrivacySettings(context, callPermission, messagePermission, groupAddPermission,
                repostShowName, repostShowAvatar, repostAllowChat, isLoading)
            fetchTwoFaStatus(context, twoFaEnabled, twoFaHasPassword)
        }
    }
    // Shared by the three repost toggles. The body nests the one key under repost_privacy, and
    // true maps to everyone while false maps to nobody, so turning show_name off sends
    // {"repost_privacy":{"show_name":"nobody"}}. On a failed save the switch is set back to !on
    // and saveRepostPrivacyFailedFirst is called.
    fun repost(key: String, state: MutableState<Boolean>, on: Boolean) {
        state.value = on
        scope.launch {
            val body = JSONObject().put("repost_privacy", JSONObject().put(key, if (on) "everyone" else "nobody"))
            if (!savePrivacySetting(context, body)) {
                state.value = !on
                saveRepostPrivacyFailedFirst(context)
            }
        }
    }
    // The back icon finishes the screen only when the context is a ComponentActivity; otherwise
    // the tap does nothing.
    Scaffold(topBar = {
        TopAppBar(
            title = ComposableSingletonsPrivacyActivity.lambdaTitleText,
            navigationIcon = {
                IconButton(onClick = { (context as? ComponentActivity)?.finish() },
                    content = ComposableSingletonsPrivacyActivity.lambdaBackIcon)
            },
            colors = TopAppBarDefaults.topAppBarColors(containerColor = Color(0xFF0077BE)),
        )
    }) { pads ->
        if (isLoading.value) {
            CircularProgressIndicator(Modifier.padding(pads).padding(24.dp))
            // Leaves the Scaffold content early, so none of the rows compose until isLoading turns
            // false.
            return@Scaffold
        }
        Column(Modifier.padding(pads).padding(16.dp).verticalScroll(rememberScrollState())) {
            // The previous value is captured before the state changes, so the failure handler
            // receives what was shown before the tap, for example everyone when the user picked
            // contacts.
            PermissionRow(tr("privacy.call_permission", "چه کسی می‌تواند تماس بگیرد"), callPermission.value) { v ->
                val previous = callPermission.value
                callPermission.value = v
                scope.launch {
                    if (!savePrivacySetting(context, JSONObject().put("call_permission", v))) onSaveCallPermissionFailed(context, previous, callPermission)
                }
            }
            // Same pattern as the call row, with the state written through setMessagePermission.
            PermissionRow(tr("privacy.message_permission", "چه کسی می‌تواند پیام بدهد"), messagePermission.value) { v ->
                val previous = messagePermission.value
                setMessagePermission(messagePermission, v)
                scope.launch {
                    if (!savePrivacySetting(context, JSONObject().put("message_permission", v))) saveMessagePermissionFailed(previous, context, messagePermission)
                }
            }
            // Same pattern again, for who may add the user to groups.
            PermissionRow(tr("privacy.group_add_permission", "چه کسی می‌تواند مرا به گروه اضافه کند"), groupAddPermission.value) { v ->
                val previous = groupAddPermission.value
                groupAddPermission.value = v
                scope.launch {
                    if (!savePrivacySetting(context, JSONObject().put("group_add_permission", v))) onSaveGroupAddPermissionFailed(context, previous, groupAddPermission)
                }
            }
            ToggleRow(tr("privacy.repost_show_name", "نمایش نام در بازنشر"), repostShowName.value) { repost("show_name", repostShowName, it) }
            ToggleRow(tr("privacy.repost_show_avatar", "نمایش عکس در بازنشر"), repostShowAvatar.value) { repost("show_avatar", repostShowAvatar, it) }
            ToggleRow(tr("privacy.repost_allow_chat", "اجازهٔ گفتگو از بازنشر"), repostAllowChat.value) { repost("allow_chat", repostAllowChat, it) }
            Text(
                if (twoFaEnabled.value) tr("privacy.2fa_on", "تأیید دومرحله‌ای: فعال")
                else tr("privacy.2fa_off", "تأیید دومرحله‌ای: غیرفعال"),
                fontWeight = FontWeight.Bold, modifier = Modifier.padding(top = 12.dp),
            )
            // The missing-password note is shown whenever no password is set, whether two-step is
            // on or off.
            if (!twoFaHasPassword.value) Text(tr("privacy.no_password", "رمز عبوری تعیین نشده است"))
        }
    }
}
