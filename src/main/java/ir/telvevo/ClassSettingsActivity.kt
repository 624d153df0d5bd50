/*
 * Shows the settings screen for one class, seeded from the values in the launching intent. The two
 * switches send one change each over the open socket through sendClassSetting, and the local state
 * flips only when that send returns true. The edit dialog posts the trimmed name and description
 * over HTTP through updateClassInfoReq, and the screen updates only after a successful response.
 * The add and remove rows both open CreateGroupActivity with the class id and the current name.
 * All screen state is remembered Compose state inside ClassSettingsScreen, so nothing is written
 * back to the intent.
 */
package ir.telvevo

import android.content.Context
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Keyboard
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.material.icons.filled.PersonRemove
import androidx.compose.material.icons.filled.Public
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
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
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import ir.telvevo.core.database.authToken
import ir.telvevo.core.designsystem.theme.StatusBarIconsFor
import ir.telvevo.core.designsystem.theme.TelveVoTheme
import ir.telvevo.core.network.ServerConfig
import ir.telvevo.core.network.withAuth
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class ClassSettingsActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Edge-to-edge is enabled before setContent, so the window draws behind the system bars.
        // The Scaffold's padding is then applied inside the Column to keep the content clear of
        // them.
        enableEdgeToEdge()

        // Missing extras fall back to defaults. An absent classId becomes an empty string and is
        // still sent as class_id. whoCanPost defaults to "all" and classType to "private", so the
        // posting switch starts on and the public switch starts off.
        val classId = intent.getStringExtra("classId") ?: ""
        val className = intent.getStringExtra("className") ?: ""
        val classDesc = intent.getStringExtra("classDescription") ?: ""
        val whoCanPost = intent.getStringExtra("whoCanPost") ?: "all"
        val classType = intent.getStringExtra("classType") ?: "private"

        // finish() is passed as onBack, so the top bar's back button closes this activity.
        setContent {
            TelveVoTheme {
                Directional {
                    ClassSettingsScreen(
                        classId,
                        className,
                        classDesc,
                        whoCanPost,
                        classType,
                        { finish() }
                    )
                }
            }
        }
    }
}

// ══════════════════════════════════════════════════════════════════════════════
// ClassSettingsActivity — تنظیمات کلاس
//
// ✔ اجازه‌ی پیام به دانش‌آموز (toggle فوری) → class_update_settings
// ✔ عمومی/خصوصی → class_update_settings
// ✔ ویرایش نام و توضیحات کلاس
// ✔ افزودن / حذف دانش‌آموز → CreateGroupActivity
// ══════════════════════════════════════════════════════════════════════════════

val ClassSettingsBlue = Color(0xFF1565C0)

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ClassSettingsScreen(
    classId      : String,
    name         : String,
    description  : String,
    whoCanPost   : String,
    classType    : String,
    onBack       : () -> Unit
) {
    // ctx is used for the toasts, for starting CreateGroupActivity, and inside the helpers to read
    // the auth token and base URL.
    val ctx   = LocalContext.current
    // The scope is tied to this composable. Only the edit dialog's save uses it, because that is
    // the one network call that suspends.
    val scope = rememberCoroutineScope()

    // Each value is seeded from the parameters only on first composition. remember has no keys, so
    // later calls with different arguments would not reset these values. Example: whoCanPost
    // "teacher_only" gives postingAllowed false, and any value other than "all" does the same.
    var postingAllowed by remember { mutableStateOf(whoCanPost == "all") }
    var isPublic       by remember { mutableStateOf(classType == "public") }
    var className      by remember { mutableStateOf(name) }
    var classDesc      by remember { mutableStateOf(description) }
    var showEditDialog by remember { mutableStateOf(false) }

    // ── Edit info dialog ──────────────────────────────────────────────────────
    if (showEditDialog) {
        // The drafts are remembered inside the if-block. They leave composition when the dialog
        // closes and are seeded again from the current className and classDesc each time it opens,
        // so closing without saving throws the edits away.
        var editName by remember { mutableStateOf(className) }
        var editDesc by remember { mutableStateOf(classDesc) }
        AlertDialog(
            onDismissRequest = { showEditDialog = false },
            confirmButton = {
                TextButton(onClick = {
                    val newName = editName.trim()
                    val newDesc = editDesc.trim()
                    if (newName.isEmpty()) {
                        // A name that is empty or only whitespace stops here, before any request
                        // is made; the description may be empty. Example: three spaces trim to an
                        // empty string and show this toast.
                        Toast.makeText(ctx, tr("class.name_empty", "نام کلاس نمی‌تواند خالی باشد"), Toast.LENGTH_SHORT).show()
                        return@TextButton
                    }
                    scope.launch {
                        // On false (no token, a non-2xx status or any exception) nothing changes
                        // and the dialog stays open with no message, so the user can try again or
                        // close it.
                        val ok = updateClassInfoReq(ctx, classId, newName, newDesc)
                        // The screen's name and description change only after the server accepts
                        // them, and the trimmed values are what get stored. The add and remove
                        // rows therefore pass the new name from here on.
                        if (ok) { className = newName; classDesc = newDesc; showEditDialog = false }
                    }
                }) { Text(tr("class.save", "ذخیره")) }
            },
            dismissButton = {
                TextButton({ showEditDialog = false }) { Text(tr("class.close", "بستن")) }
            },
            title = { Text(tr("class.edit_info_title", "ویرایش اطلاعات کلاس")) },
            text  = {
                Column {
                    // The name field is a single line. The description field below can wrap across
                    // several lines inside a fixed 120 dp height.
                    OutlinedTextField(value = editName, onValueChange = { editName = it },
                        label = { Text(tr("class.name_label", "نام کلاس *")) }, modifier = Modifier.fillMaxWidth(),
                        singleLine = true)
                    Spacer(Modifier.height(12.dp))
                    OutlinedTextField(value = editDesc, onValueChange = { editDesc = it }, label = { Text(tr("class.desc_label", "توضیحات")) },
                        modifier = Modifier.fillMaxWidth().height(120.dp))
                }
            }
        )
    }

    // The status bar helper gets the same blue as the bar's container. Inside, the Column paints
    // the background before adding the Scaffold padding, so the colour fills behind the bars. It
    // then adds a 16 dp margin and scrolls vertically.
    Scaffold(
        topBar = {
            StatusBarIconsFor(ClassSettingsBlue)
            TopAppBar(
                title = { Text(tr("class.settings_title", "تنظیمات کلاس"), ) },
                navigationIcon = { IconButton(onClick = onBack) { Text(tr("class.back", "بازگشت")) } },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = ClassSettingsBlue)
            )
        }
    ) { padding ->
        Column(
            modifier            = Modifier.fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
                .padding(padding).padding(16.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            // ── اجازه‌ی پیام به دانش‌آموز ─────────────────────────────────
            // The switch moves only when send returns true. A null socket makes the safe call give
            // null, which is not equal to true, so the switch keeps its old position and the
            // not-connected toast is shown. The "saved" toast reflects the send result only, not any
            // reply.
            SpaceSwitchCard(
                rememberVectorPainter(Icons.Filled.Keyboard), tr("class.allow_student_messages", "اجازه‌ی پیام به دانش‌آموز"),
                if (postingAllowed) tr("class.post_on_desc", "روشن — هر دانش‌آموز می‌تواند پیام بفرستد")
                else tr("class.post_off_desc", "خاموش — فقط معلم می‌تواند پیام بفرستد"),
                postingAllowed,
                { v ->
                    if (sendClassSetting(ctx, classId, "who_can_post", if (v) "all" else "teacher_only")) postingAllowed = v
                },
            )
            Spacer(Modifier.height(12.dp))

            // ── عمومی / خصوصی ────────────────────────────────────────────
            // This follows the same send-then-flip rule as the posting switch. Here the key is
            // class_type with "public" or "private".
            SpaceSwitchCard(
                rememberVectorPainter(Icons.Filled.Public), tr("class.public_class", "کلاس عمومی"),
                if (isPublic) tr("class.public_desc", "عمومی — هرکسی با لینک می‌تواند عضو شود")
                else tr("class.private_desc", "خصوصی — فقط با دعوت معلم می‌توان عضو شد"),
                isPublic,
                { v -> if (sendClassSetting(ctx, classId, "class_type", if (v) "public" else "private")) isPublic = v },
            )
            Spacer(Modifier.height(12.dp))

            // ── ✏️ ویرایش نام و توضیحات ───────────────────────────────────
            SpaceSettingRow(
                vector   = Icons.Filled.Edit,
                title    = tr("class.edit_info_title", "ویرایش اطلاعات کلاس"),
                subtitle = tr("class.edit_info_subtitle", "نام و توضیحات کلاس"),
                onClick  = { showEditDialog = true }
            )
            Spacer(Modifier.height(12.dp))


            // ── ➕ افزودن دانش‌آموز جدید ────────────────────────────────────
            SpaceSettingRow(
                vector   = Icons.Filled.PersonAdd,
                title    = tr("class.add_student", "افزودن دانش‌آموز"),
                subtitle = tr("class.add_student_subtitle", "دعوت دانش‌آموز جدید به کلاس"),
                onClick  = {
                    val i = android.content.Intent(ctx, CreateGroupActivity::class.java).apply {
                        // Both the add and remove rows send the class id as groupId and the
                        // current, possibly just edited, className as groupName. No result is
                        // awaited, so any change made in that activity is not reflected on this
                        // screen.
                        putExtra("groupId", classId)
                        putExtra("groupName", className)
                    }
                    ctx.startActivity(i)
                }
            )

            Spacer(Modifier.height(12.dp))

            // ── ➖ حذف دانش‌آموز ──────────────────────────────────────────
            SpaceSettingRow(
                vector   = Icons.Filled.PersonRemove,
                title    = tr("class.remove_student", "حذف دانش‌آموز"),
                subtitle = tr("class.remove_student_subtitle", "خارج کردن دانش‌آموز از کلاس"),
                color    = Color(0xFFD32F2F),
                onClick  = {
                    val i = android.content.Intent(ctx, CreateGroupActivity::class.java).apply {
                        // The only difference from the add row's intent is removeMode set to true.
                        putExtra("groupId", classId); putExtra("groupName", className); putExtra("removeMode", true)
                    }
                    ctx.startActivity(i)
                }
            )
        }
    }
}

// ─── HTTP Helpers — POST /api/class/update-info, /api/class/update-settings ──
private suspend fun updateClassInfoReq(
    context: Context,
    classId: String,
    name: String,
    desc: String
): Boolean = withContext(Dispatchers.IO) {
    // Any exception, including a network failure, a timeout or a bad base URL, becomes false, so
    // the caller sees only success or failure.
    try {
        val token = authToken(context)
        // With no stored token, no request is sent.
        if (token.isEmpty()) return@withContext false
        val baseUrl = ServerConfig.getBaseUrl(context)
        // A new client is built for each call, with 10-second connect and read timeouts, so a save
        // can wait about 20 seconds at most before failing.
        val client = OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build()

        // All three fields are always sent. An empty description goes out as an empty string,
        // which lets a save clear the description.
        val json = JSONObject().apply {
            put("class_id", classId)
            put("name", name)
            put("description", desc)
        }
        val req = Request.Builder()
            .url("$baseUrl/api/class/update-info")
            .withAuth(token)
            .post(json.toString().toRequestBody("application/json".toMediaTypeOrNull()))
            .build()
        // use closes the response once the status is read. Success means a 2xx code, and the
        // response body is never read.
        client.newCall(req).execute().use { it.isSuccessful }
    } catch (e: Exception) { false }
}
private suspend fun updateClassSettingsReq(
    context: Context,
    classId: String,
    whoCanPost: String?,
    classType: String?
): Boolean = withContext(Dispatchers.IO) {
    try {
        val token = authToken(context)
        if (token.isEmpty()) return@withContext false
        val baseUrl = ServerConfig.getBaseUrl(context)
        val client = OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build()

        val json = JSONObject().apply {
            put("class_id", classId)
            if (whoCanPost != null) put("who_can_post", whoCanPost)
            if (classType != null) put("type", classType)
        }
        val req = Request.Builder()
            .url("$baseUrl/api/class/update-settings")
            .withAuth(token)
            .post(json.toString().toRequestBody("application/json".toMediaTypeOrNull()))
            .build()
        client.newCall(req).execute().isSuccessful
    } catch (e: Exception) { false }
}

/**
 * Sends one class_update_settings change over the open socket and says whether it went out ("saved" or "not
 * connected"); the switch moves only when it did.
 */
private fun sendClassSetting(ctx: Context, classId: String, key: String, value: String): Boolean {
    // The message carries the type, the class_id and exactly one changed setting. Example: turning
    // the posting switch off sends who_can_post with "teacher_only".
    val json = JSONObject().apply { put("type", "class_update_settings"); put("class_id", classId); put(key, value) }
    // Comparing with true turns the nullable result of the safe call into a plain Boolean, so a
    // missing socket and a refused send are both treated as not sent.
    val sent = WebSocketService.activeSocket?.send(json.toString()) == true
    // The toast is shown here for both outcomes, so neither switch shows its own.
    if (sent) Toast.makeText(ctx, tr("class.saved", "ذخیره شد"), Toast.LENGTH_SHORT).show()
    else Toast.makeText(ctx, tr("class.not_connected", "اتصال برقرار نیست — دوباره تلاش کن"), Toast.LENGTH_SHORT).show()
    return sent
}
