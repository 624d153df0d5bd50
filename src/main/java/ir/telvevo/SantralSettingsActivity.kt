/*
 * Shows a santral's settings screen and saves the changes made there. SantralSettingsActivity
 * reads the group's id, name, description, posting rule, handle and owner flag from the launching
 * intent and passes them to SantralSettingsScreen as starting values. The screen keeps name,
 * description and handle in MutableState holders that its rows, sheets and edit dialog all read.
 * Saving the dialog goes through santralSettingsUpdate, which calls updateSantralInfo over HTTP
 * and writes the holders back only on success. The posting switch instead sends a message over
 * WebSocketService.activeSocket, and the other rows open bottom sheets, an admins dialog or other
 * activities.
 */
package ir.telvevo

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import ir.telvevo.core.designsystem.theme.TelveVoTheme
import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Group
import androidx.compose.material.icons.filled.Keyboard
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.material.icons.filled.PersonRemove
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.telvevo.core.designsystem.theme.StatusBarIconsFor
import kotlinx.coroutines.launch
import org.json.JSONObject
import ir.telvevo.core.database.authToken
import ir.telvevo.core.network.ServerConfig
import ir.telvevo.core.network.withAuth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class SantralSettingsActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // Missing string extras fall back to empty strings, except whoCanPost, which defaults to
        // "all" so the switch starts on when the caller gives no rule.
        val groupId = intent.getStringExtra("groupId") ?: ""
        val groupName = intent.getStringExtra("groupName") ?: ""
        val groupDescription = intent.getStringExtra("groupDescription") ?: ""
        val whoCanPost = intent.getStringExtra("whoCanPost") ?: "all"
        val groupType = intent.getStringExtra("groupType") ?: "private"
        val username = intent.getStringExtra("username") ?: ""
        // False by default, which hides the admins row, because it is passed on as
        // canManageAdmins.
        val isOwner = intent.getBooleanExtra("isOwner", false)

        setContent {
            TelveVoTheme {
                Directional {
                    // The group name seeds both the editable name and initialGroupName, and the
                    // username extra becomes the editable handle (initialSlug).
                    SantralSettingsScreen(
                    santralId = groupId,
                    initialName = groupName,
                    initialDescription = groupDescription,
                    initialWhoCanPost = whoCanPost,
                    initialGroupName = groupName,
                    initialSlug = username,
                    canManageAdmins = isOwner,
                    onBack = { finish() }
                )
                }
            }
        }
    }


}


/**
 * One tappable settings card. A non-null color tints both the icon and the title, as the
 * remove-members row does; with null the icon takes the theme's primary color and the title
 * onSurface.
 */
@Composable
private fun SantralSettingRow(vector: ImageVector, title: String, subtitle: String, color: Color? = null, onClick: () -> Unit) {
    val tint = color ?: MaterialTheme.colorScheme.primary
    Card(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant)
    ) {
        Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(vector, null, modifier = Modifier.size(28.dp), tint = tint)
            Spacer(Modifier.width(12.dp))
            Column(Modifier.weight(1f)) {
                Text(title, fontWeight = FontWeight.Bold, fontSize = 15.sp, color = color ?: MaterialTheme.colorScheme.onSurface)
                Spacer(Modifier.height(3.dp))
                Text(subtitle, fontSize = 12.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            // The trailing chevron is the left arrow when AppLang.isRtl is true and the right
            // arrow otherwise.
            Icon(if (AppLang.isRtl) Icons.AutoMirrored.Filled.KeyboardArrowLeft else Icons.AutoMirrored.Filled.KeyboardArrowRight, null, tint = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }
}

/**
 * Settings hub for one santral: a posting switch and rows that open the trunk sheet, the
 * work-hours sheet, the info editor, the setup screen, the admins dialog (owners only) and member
 * removal.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SantralSettingsScreen(
    santralId: String,
    initialName: String,
    initialDescription: String,
    initialWhoCanPost: String,
    initialGroupName: String,
    initialSlug: String = "",
    canManageAdmins: Boolean = false,
    onBack: () -> Unit
) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    // Any value other than "all", such as "admins_only", starts the switch off. Because remember
    // has no keys, these initial values are read only on the first composition; later parameter
    // changes do not reset them.
    var canPostClient by remember { mutableStateOf(initialWhoCanPost == "all") }
    // Kept as state objects, not only as delegates, because santralSettingsUpdate receives these
    // holders and writes the saved values into them; curName, curDesc, curSlug and showEdit read
    // and write the same states.
    val nameState = remember { mutableStateOf(initialName) }
    val descState = remember { mutableStateOf(initialDescription) }
    val slugState = remember { mutableStateOf(initialSlug) }
    val showEditState = remember { mutableStateOf(false) }
    var curName by nameState
    var curDesc by descState
    var curSlug by slugState
    var showEdit by showEditState
    var showTrunkLines by remember { mutableStateOf(false) }
    var showWorkHours by remember { mutableStateOf(false) }
    var showAdmins by remember { mutableStateOf(false) }
    // Obtained here rather than inside the trunk sheet, so it is not tied to that sheet's branch
    // of the composition.
    val trunkState = rememberTrunkCardState()

    if (showAdmins) {
        // Closing the dialog just clears the flag, which removes it from the composition.
        SantralAdminsDialog(santralId, { showAdmins = false })
    }

    if (showWorkHours) {
        ModalBottomSheet(onDismissRequest = { showWorkHours = false }) {
            // Messages from the card are shown as short toasts.
            SantralWorkHoursCard(santralId, { msg -> Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show() })
            Spacer(Modifier.height(24.dp))
        }
    }

    if (showTrunkLines) {
        ModalBottomSheet(onDismissRequest = { showTrunkLines = false }) {
            Column(Modifier.padding(horizontal = 16.dp)) {
                // Receives the current name and handle, so after a successful edit it sees the
                // saved values.
                SantralTrunkCard(trunkState, santralId, curName, curSlug, { msg -> Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show() })
                Spacer(Modifier.height(24.dp))
            }
        }
    }

    if (showEdit) {
        // Remembered inside the showEdit branch, so they are dropped when the dialog closes and
        // seeded again from the saved values each time it opens; unsaved typing is lost on
        // dismiss.
        var edName by remember { mutableStateOf(curName) }
        var edDesc by remember { mutableStateOf(curDesc) }
        var edSlug by remember { mutableStateOf(curSlug) }
        // Save trims all three fields, then refuses an empty name and a non-empty handle that
        // Finglish.isValid rejects, each with a toast and without leaving the dialog. An empty
        // handle is allowed and sent as an empty string.
        AlertDialog(
            onDismissRequest = { showEdit = false },
            confirmButton = {
                TextButton(onClick = {
                val newName = edName.trim()
                val newSlug = edSlug.trim()
                val newDesc = edDesc.trim()
                if (newName.isEmpty()) { Toast.makeText(ctx, tr("santral.settings_name_empty", "نام سانترال نمی\u200cتواند خالی باشد"), Toast.LENGTH_SHORT).show(); return@TextButton }
                if (newSlug.isNotEmpty() && !Finglish.isValid(newSlug)) { Toast.makeText(ctx, tr("santral.settings_slug_invalid", "نام انگلیسی (آدرس) را درست وارد کنید — حداقل ۵ کاراکتر"), Toast.LENGTH_SHORT).show(); return@TextButton }
                scope.launch {
                    // Runs in the screen's scope; santralSettingsUpdate closes the dialog only on
                    // success, so after a failed save the dialog and the typed values stay for
                    // another try.
                    santralSettingsUpdate(ctx, santralId, newName, newDesc, newSlug, nameState, descState, slugState, showEditState)
                }
            }) { Text("ذخیره") }
                            },
            dismissButton = {
                TextButton(onClick = { showEdit = false }) { Text("انصراف") }
            },
            title = { Text("ویرایش اطلاعات") },
            text = {
            Column {
                OutlinedTextField(value = edName, onValueChange = { edName = it }, label = { Text("نام") }, modifier = Modifier.fillMaxWidth(), singleLine = true)
                Spacer(Modifier.height(12.dp))
                // Only a non-empty handle can be flagged, matching the rule applied on save.
                val slugInvalid = edSlug.isNotEmpty() && !Finglish.isValid(edSlug)
                // Each keystroke passes through Finglish.sanitizeInput before it is stored, so the
                // field shows the processed text.
                OutlinedTextField(value = edSlug, onValueChange = { edSlug = Finglish.sanitizeInput(it) }, label = { Text("نام انگلیسی") }, isError = slugInvalid, keyboardOptions = slugKeyboardOptions(), modifier = Modifier.fillMaxWidth(), singleLine = true)
                // The hint under the field: an empty handle gets a note, an invalid one the rule,
                // and a valid one a preview address that ends with the handle.
                Text(text = when {
                    edSlug.isEmpty() -> tr("santral.settings_slug_empty_hint", "خالی بماند = بدونِ تغییر")
                    slugInvalid -> tr("santral.settings_slug_rule", "حداقل ۵ کاراکتر، شروع با حرفِ انگلیسی، فقط a–z و عدد و _")
                    else -> "messenger.example/c/$edSlug"
                }, color = if (slugInvalid) Color(0xFFD32F2F) else Color.Gray, fontSize = 12.sp, modifier = Modifier.padding(start = 4.dp, top = 4.dp))
                Spacer(Modifier.height(12.dp))
                OutlinedTextField(value = edDesc, onValueChange = { edDesc = it }, label = { Text("توضیحات") }, modifier = Modifier.fillMaxWidth().height(120.dp))
            }
        })
    }

    Scaffold(
        topBar = {
            StatusBarIconsFor(Color(0xFF1565C0))
            TopAppBar(
                title = { Text("تنظیمات سانترال") },
                navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, null) } },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color(0xFF1565C0))
            )
        }
    ) { pad ->
        Column(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background).padding(pad).padding(16.dp)) {
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant)
            ) {
                Row(modifier = Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                    Icon(Icons.Filled.Keyboard, null, modifier = Modifier.size(28.dp), tint = MaterialTheme.colorScheme.primary)
                    Spacer(Modifier.width(12.dp))
                    Column(Modifier.weight(1f)) {
                        Text(tr("santral.settings_members_can_post", "اجازه\u200cی پیام به اعضا"), fontWeight = FontWeight.Bold, fontSize = 15.sp, color = MaterialTheme.colorScheme.onSurface)
                        Spacer(Modifier.height(3.dp))
                        Text(if (canPostClient) tr("santral.settings_members_post_on", "روشن — همه\u200cی اعضا می\u200cتوانند پیام بفرستند") else tr("santral.settings_members_post_off", "خاموش — فقط ادمین\u200cها می\u200cتوانند پیام بفرستند"), fontSize = 12.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
                    }
                    Spacer(Modifier.width(8.dp))
                    // On maps to "all" and off to "admins_only"; the message carries type
                    // santral_update_settings, santral_id and who_can_post.
                    Switch(checked = canPostClient, onCheckedChange = { on ->
                        val who = if (on) "all" else "admins_only"
                        val data = JSONObject().put("type", "santral_update_settings").put("santral_id", santralId)
                        data.put("who_can_post", who)
                        // The new setting is only shown once it has actually been handed to the socket
                        val sent = WebSocketService.activeSocket?.send(data.toString()) ?: false
                        if (sent) {
                            // No server reply is awaited; a send that returns true is treated as
                            // saved.
                            canPostClient = on
                            Toast.makeText(ctx, tr("santral.settings_saved", "ذخیره شد"), Toast.LENGTH_SHORT).show()
                        } else {
                            // canPostClient is left unchanged here, so the switch stays in its
                            // previous position.
                            Toast.makeText(ctx, tr("santral.settings_no_connection", "اتصال برقرار نیست — دوباره تلاش کن"), Toast.LENGTH_SHORT).show()
                        }
                    })
                }
            }
            Spacer(Modifier.height(12.dp))
            // The trunk and work-hours rows only raise flags; the sheets above are shown on the
            // next composition.
            SantralSettingRow(Icons.Filled.Phone, tr("santral.settings_trunk", "خطِ تلفن"), tr("santral.settings_trunk_sub", "شماره\u0654 خطِ اپراتور و وضعیتِ رجیستر"), onClick = { showTrunkLines = true })
            Spacer(Modifier.height(12.dp))
            SantralSettingRow(Icons.Filled.Schedule, tr("santral.settings_hours", "ساعتِ کاری"), tr("santral.settings_hours_sub", "بیرونِ این ساعت تلفن زنگ نخورد — روی همه\u0654 خط\u200cها"), onClick = { showWorkHours = true })
            Spacer(Modifier.height(12.dp))
            // The %s in the subtitle is replaced with the santral id.
            SantralSettingRow(Icons.Filled.Edit, tr("santral.settings_edit_info", "ویرایش اطلاعات"), tr("santral.settings_edit_info_sub", "نام و توضیحات سانترال · %s").replace("%s", santralId), onClick = { showEdit = true })
            Spacer(Modifier.height(12.dp))
            // Passes the current, possibly just edited, name rather than the one from the intent.
            SantralSettingRow(Icons.Filled.PersonAdd, tr("santral.settings_setup", "راه\u200cاندازی سانترال"), tr("santral.settings_setup_sub", "ساختِ واحدها و داخلی\u200cهای سانترال"), onClick = { ctx.startActivity(Intent(ctx, SantralSetupActivity::class.java).putExtra("groupId", santralId).putExtra("groupName", curName)) })
            Spacer(Modifier.height(12.dp))
            // Shown only when the activity was started with isOwner true.
            if (canManageAdmins) {
                SantralSettingRow(Icons.Filled.Group, tr("santral.settings_admins", "مدیرانِ سانترال"), tr("santral.settings_admins_sub", "یک شماره بده تا او هم بتواند این سانترال را کانفیگ کند"), onClick = { showAdmins = true })
                Spacer(Modifier.height(12.dp))
            }
            // Member removal opens CreateSantralActivity for this santral with removeMode set to
            // true.
            SantralSettingRow(Icons.Filled.PersonRemove, tr("santral.settings_remove_members", "حذف اعضا"), tr("santral.settings_remove_members_sub", "خارج کردن اعضا از سانترال"), color = Color(0xFFD32F2F), onClick = { ctx.startActivity(Intent(ctx, CreateSantralActivity::class.java).putExtra("groupId", santralId).putExtra("groupName", curName).putExtra("removeMode", true)) })
        }
    }
}

/** Saves the santral's name, description and public handle (POST /api/santral/update-info): null, or the error to show. */
internal suspend fun updateSantralInfo(context: android.content.Context, santralId: String, name: String, description: String, username: String): String? =
    withContext(Dispatchers.IO) {
        // Runs the blocking OkHttp call on Dispatchers.IO, with a new client for each save and the
        // stored token attached through withAuth.
        try {
            val body = JSONObject().put("santral_id", santralId).put("name", name).put("description", description).put("username", username)
            val req = Request.Builder().url("${ServerConfig.getBaseUrl(context)}/api/santral/update-info").withAuth(authToken(context))
                .post(body.toString().toRequestBody("application/json".toMediaTypeOrNull())).build()
            OkHttpClient().newCall(req).execute().use { r ->
                val o = runCatching { JSONObject(r.body?.string().orEmpty()) }.getOrNull() ?: JSONObject()
                // Success needs both a 2xx status and success true in the body; a body that is not
                // JSON counts as an empty object. For example, status 200 with
                // {"success":false,"message":"taken"} returns "taken", and status 500 with an HTML
                // page returns the fallback text.
                if (r.isSuccessful && o.optBoolean("success", false)) null
                else o.optString("message").ifBlank { tr("santral.settings_update_failed", "به‌روزرسانی انجام نشد") }
            }
        } catch (e: Exception) {
            // Exceptions, such as a failed connection, become the unreachable text instead of
            // propagating, so callers only check for null.
            tr("dialer.server_unreachable", "ارتباط با سرور برقرار نشد")
        }
    }
