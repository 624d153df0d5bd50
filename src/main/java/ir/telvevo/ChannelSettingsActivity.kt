/*
 * Shows and edits one channel's settings. The activity reads the channel's fields from intent
 * extras and hands them to ChannelSettingsScreen, which keeps its own editable copies in Compose
 * state. Changes to the public and search-indexing switches go out at once through
 * sendChannelWsUpdate, a broadcast within the app that returns nothing, and local state is updated
 * without waiting for any reply. The edit dialog also broadcasts the name and description, then
 * suspends in setChannelUsernameAndAwait, and writes the edited values into screen state only when
 * that returns Ok.
 */
package ir.telvevo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.material.icons.filled.PersonRemove
import androidx.compose.material.icons.filled.Public
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.telvevo.core.designsystem.theme.StatusBarIconsFor
import ir.telvevo.core.designsystem.theme.TelveVoTheme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject

class ChannelSettingsActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // A missing extra becomes an empty string, so the screen always receives non-null text; an
        // absent channelId yields updates sent with an empty channel_id.
        val channelId = intent.getStringExtra("channelId") ?: ""
        val channelName = intent.getStringExtra("channelName") ?: ""
        val channelDescription = intent.getStringExtra("channelDescription") ?: ""
        // The screen treats only the exact value "public" as public, so a missing type or any
        // other string opens the screen in the private state.
        val channelType = intent.getStringExtra("channelType") ?: "private"
        val publicHandle = intent.getStringExtra("channelUsername") ?: ""
        val channelSeoIndex = intent.getBooleanExtra("channelSeoIndex", false)

        setContent {
            TelveVoTheme {
                Directional {
                    ChannelSettingsScreen(
                            channelId = channelId,
                            channelName = channelName,
                            description = channelDescription,
                            visibility = channelType,
                            channelUsername = publicHandle,
                            seoIndex = channelSeoIndex,
                            onBack = { finish() },
                    )
                }
            }
        }
    }
}

/**
 * Shared by the top bar container and StatusBarIconsFor, so the status bar icons are chosen
 * against the same color the bar is painted with.
 */
internal val ChannelSettingsBlue = Color(0xFF1565C0)

/**
 * Parameters only seed the remembered state on first composition; the saved values then live in
 * editName, editDesc, editUsername, isPublic and seoEnabled. Passing different arguments later
 * does not reset them.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChannelSettingsScreen(
    channelId     : String,
    channelName   : String,
    description   : String,
    visibility    : String,
    channelUsername : String = "",
    seoIndex      : Boolean = false,
    onBack        : () -> Unit
) {
    val context = LocalContext.current
    val scope   = rememberCoroutineScope()

    // remember has no keys here, so a later visibility value from the caller is ignored once this
    // state exists.
    var isPublic    by remember { mutableStateOf(visibility == "public") }
    var seoEnabled  by remember { mutableStateOf(seoIndex) }
    var editName    by remember { mutableStateOf(channelName) }
    var editDesc    by remember { mutableStateOf(description) }
    var editUsername by remember { mutableStateOf(channelUsername) }
    var showEdit    by remember { mutableStateOf(false) }

    // The dialog's state is remembered inside this branch, so it is discarded when showEdit turns
    // false. Each reopening starts again from the last committed values, and text that was typed
    // but not saved is dropped.
    if (showEdit) {
        var dialogName    by remember { mutableStateOf(editName) }
        var dialogDesc    by remember { mutableStateOf(editDesc) }
        var usernameField by remember {
            // The selection is placed at the end of the current username, so the caret starts
            // after the existing text instead of at index 0.
            mutableStateOf(TextFieldValue(editUsername, TextRange(editUsername.length)))
        }
        val usernameText = usernameField.text
        var saving        by remember { mutableStateOf(false) }
        // Holds the toast this dialog is showing, so showToast can cancel it before showing the
        // next one.
        var toast         by remember { mutableStateOf<Toast?>(null) }

        // Replaces any toast still on screen with the new message
        fun showToast(message: String, long: Boolean = false) {
            toast?.cancel()
            toast = Toast.makeText(context, message, if (long) Toast.LENGTH_LONG else Toast.LENGTH_SHORT)
            toast?.show()
        }

        // Tapping outside or pressing back is ignored while a save is in flight, which keeps the
        // coroutine's state writes aimed at an open dialog.
        AlertDialog(
            onDismissRequest = { if (!saving) showEdit = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        val cleanName   = dialogName.trim()
                        val cleanDesc   = dialogDesc.trim()
                        val normalized  = usernameText.trim()

                        if (cleanName.isEmpty()) {
                            // Checks run in order and stop at the first failure: an empty trimmed
                            // name, then a trimmed username rejected by Finglish.isValid. Neither
                            // sends anything.
                            showToast(tr("channel.name_empty", "نام کانال نمی\u200cتواند خالی باشد"))
                            return@TextButton
                        }
                        if (!Finglish.isValid(normalized)) {
                            showToast(tr("channel.english_name_required", "نام انگلیسی الزامی است — حداقل ۵ کاراکتر، a–z و عدد و _"))
                            return@TextButton
                        }

                        // تغییر username باید await شود
                        scope.launch {
                            // Setting saving disables both buttons and all three fields, and shows
                            // the spinner until the awaited result arrives.
                            saving = true
                            // The name and description are broadcast before the username is
                            // awaited, and this step does not depend on that result. On a failure
                            // the screen's editName and editDesc stay at their old values.
                            sendChannelWsUpdate(context, channelId) { json ->
                                json.put("name",        cleanName)
                                json.put("description", cleanDesc)
                            }
                            // Suspends for at most 8 seconds, because setChannelUsernameAndAwait
                            // converts a timeout into Failed.
                            val result = setChannelUsernameAndAwait(context, channelId, normalized)
                            saving = false
                            when (result) {
                                // Only this branch copies the trimmed dialog values into screen
                                // state and closes the dialog. Add-members and remove-members
                                // therefore see the new name only after a successful save.
                                UsernameResult.Ok -> {
                                    editName  = cleanName
                                    editDesc  = cleanDesc
                                    editUsername = normalized
                                    showToast(tr("channel.saved", "ذخیره شد"))
                                    showEdit = false
                                }
                                is UsernameResult.Failed -> {
                                    // On failure the dialog stays open with the typed values, and
                                    // the message is shown with the long duration.
                                    showToast(result.message, true)
                                }
                            }
                        }
                    },
                    enabled = !saving
                ) {
                    Text(tr("channel.save", "ذخیره"))
                }
            },
            dismissButton = {
                TextButton(onClick = { showEdit = false }, enabled = !saving) {
                    Text(tr("channel.cancel", "لغو"))
                }
            },
            title = {
                Text(tr("channel.edit_info", "ویرایش اطلاعات کانال"))
            },
            text = {
                Column {
                    OutlinedTextField(
                        value         = dialogName,
                        onValueChange = { dialogName = it },
                        label         = { Text(tr("channel.name_label", "نام کانال")) },
                        modifier      = Modifier.fillMaxWidth(),
                        singleLine    = true,
                        enabled       = !saving
                    )
                    // In the username field below, each keystroke is passed through
                    // Finglish.sanitizeInput. If that keeps the length, the user's selection is
                    // kept. If it changes it, for example 6 characters in and 5 out, the caret
                    // moves to index 5. The supporting line shows the rule text only for non-empty
                    // invalid input; otherwise it shows a preview prefix followed by the username,
                    // or a dash when empty.
                    Spacer(Modifier.height(12.dp))
                    // ── USERNAME ──
                    OutlinedTextField(
                        value = usernameField,
                        onValueChange = { fieldValue ->
                            val sanitized = Finglish.sanitizeInput(fieldValue.text)
                            val selection = if (sanitized.length == fieldValue.text.length) fieldValue.selection
                            else TextRange(sanitized.length)
                            usernameField = TextFieldValue(sanitized, selection)
                        },
                        label         = { Text(tr("channel.username_label", "نام کاربری کانال") + " (" + tr("finglish.english_only", "انگلیسی") + ")") },
                        modifier      = Modifier.fillMaxWidth(),
                        singleLine    = true,
                        enabled       = !saving,
                        keyboardOptions = slugKeyboardOptions(),
                        isError         = usernameText.isNotEmpty() && !Finglish.isValid(usernameText),
                        supportingText = {
                            Text(
                                if (usernameText.isNotEmpty() && !Finglish.isValid(usernameText))
                                    tr("channel.username_rule", "حداقل ۵ کاراکتر، شروع با حرفِ انگلیسی، فقط a–z و عدد و _")
                                else
                                    "channels.example/c/" + (if (usernameText.isEmpty()) "—" else usernameText)
                            )
                        }
                    )
                    Spacer(Modifier.height(12.dp))
                    // The description is multi-line with a fixed 120 dp height, unlike the two
                    // single-line fields above.
                    OutlinedTextField(
                        value         = dialogDesc,
                        onValueChange = { dialogDesc = it },
                        label         = { Text(tr("channel.desc_label", "توضیحات")) },
                        modifier      = Modifier
                            .fillMaxWidth()
                            .height(120.dp),
                        enabled       = !saving
                    )
                    // The spinner is the only progress sign; it appears under the description
                    // field while the awaited save runs.
                    if (saving) {
                        Spacer(Modifier.height(8.dp))
                        CircularProgressIndicator(modifier = Modifier.size(20.dp))
                    }
                }
            }
        )
    }

    Scaffold(
        topBar = {
            StatusBarIconsFor(ChannelSettingsBlue)
            TopAppBar(
                title = {
                    Text(
                        text       = tr("channel.settings_title", "تنظیمات کانال"),
                        color      = Color.White,
                        fontSize   = 17.sp,
                        fontWeight = FontWeight.Bold
                    )
                },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        // Back navigation calls onBack, which in ChannelSettingsActivity finishes
                        // the activity.
                        Icon(
                            Icons.Default.ArrowForward,
                            contentDescription = "بازگشت",
                            tint = Color.White
                        )
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor    = ChannelSettingsBlue
                )
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
                .padding(padding)
                .padding(16.dp)
                .verticalScroll(rememberScrollState())
        ) {

            // ── PUBLIC / PRIVATE ─────────────────────────────────────────────
            SpaceSwitchCard(
                icon            = rememberVectorPainter(Icons.Default.Public),
                title           = tr("channel.public_channel", "کانال عمومی"),
                subtitle        = if (isPublic)
                    tr("channel.public_desc", "عمومی — هرکسی با لینک می\u200cتواند عضو شود")
                else
                    tr("channel.private_desc", "خصوصی — فقط با دعوت می\u200cتوان عضو شد"),
                checked         = isPublic,
                onCheckedChange = { checked ->
                    sendChannelWsUpdate(context, channelId) {
                        // Turning the channel private also sends seo_index false in the same
                        // message, so one broadcast carries both changes.
                        it.put("is_public", checked)
                        if (!checked) it.put("seo_index", false)
                    }
                    isPublic = checked
                    if (!checked) seoEnabled = false  // خصوصی → سئو خود به خود خاموش
                    Toast.makeText(context, tr("channel.saved", "ذخیره شد"), Toast.LENGTH_SHORT).show()
                }
            )

            // SEO is allowed only when the channel is public and has a non-blank committed
            // username. editUsername changes only after a successful save, so text typed in the
            // dialog does not count.
            Spacer(Modifier.height(12.dp))

            // ── SEO — فقط وقتی عمومی است فعال می‌شود ────────────────────────
            val seoAllowed = isPublic && editUsername.isNotBlank()
            // checked is seoEnabled && seoAllowed, so a stored true shows as off while SEO is not
            // allowed. For example, with isPublic true and editUsername "", seoAllowed is false,
            // so the switch is unchecked and disabled and the card is dimmed.
            SpaceSwitchCard(
                icon            = rememberVectorPainter(Icons.Default.Search),
                title           = tr("channel.seo_title", "در گوگل دیده شود"),
                subtitle        = when {
                    // Branch order gives the blocking reason first: private wins over a missing
                    // username, and only an allowed state shows on or off text.
                    !isPublic ->
                        tr("channel.seo_public_only", "فقط برای کانالِ عمومی")
                    editUsername.isBlank() ->
                        tr("channel.seo_need_username", "اول یک نام کاربری بگذارید")
                    // This branch is reached only when the channel is public and has a committed
                    // username.
                    seoEnabled   ->
                        tr("channel.seo_on", "صفحه\u0654 کانال در نتایج گوگل نشان داده می\u200cشود")
                    else         ->
                        tr("channel.seo_off", "کانال در گوگل پیدا نمی\u200cشود")
                },
                checked         = seoEnabled && seoAllowed,
                onCheckedChange = { checked ->
                    sendChannelWsUpdate(context, channelId) { it.put("seo_index", checked) }
                    seoEnabled = checked
                    Toast.makeText(context, tr("channel.saved", "ذخیره شد"), Toast.LENGTH_SHORT).show()
                },
                enabled         = seoAllowed,
                dimmed          = !seoAllowed
            )

            Spacer(Modifier.height(12.dp))

            // ── EDIT CHANNEL INFO ────────────────────────────────────────────
            SpaceSettingRow(
                vector      = Icons.Default.Edit,
                title       = tr("channel.edit_info", "ویرایش اطلاعات کانال"),
                subtitle    = tr("channel.edit_info_sub", "نام و توضیحات کانال"),
                onClick     = { showEdit = true }
            )

            Spacer(Modifier.height(12.dp))

            // ── ADD MEMBERS ──────────────────────────────────────────────────
            SpaceSettingRow(
                vector      = Icons.Default.PersonAdd,
                title       = tr("channel.add_members", "افزودن اعضا"),
                subtitle    = tr("channel.add_members_sub", "دعوت کاربران جدید به کانال"),
                onClick     = {
                    val intent = Intent(context, CreateGroupActivity::class.java).apply {
                        // channelId is the channel id passed in, not the edited username.
                        // channelName is the last successfully saved name.
                        putExtra("channelId", channelId)
                        putExtra("channelName", editName)
                    }
                    context.startActivity(intent)
                }
            )

            Spacer(Modifier.height(12.dp))

            // ── REMOVE MEMBERS ───────────────────────────────────────────────
            SpaceSettingRow(
                vector      = Icons.Default.PersonRemove,
                title       = tr("channel.remove_members", "حذف اعضا"),
                subtitle    = tr("channel.remove_members_sub", "خارج کردن اعضا از کانال"),
                color       = Color(0xFFD32F2F),
                onClick     = {
                    val intent = Intent(context, CreateGroupActivity::class.java).apply {
                        // Adding and removing open the same activity; only the removeMode extra
                        // set to true tells them apart.
                        putExtra("channelId", channelId)
                        putExtra("channelName", editName)
                        putExtra("removeMode", true)
                    }
                    context.startActivity(intent)
                }
            )

        }
    }
}

// ─────────────────── HELPERS ───────────────────


private fun sendChannelWsUpdate(context: Context, channelId: String, update: (JSONObject) -> Unit) {
    // Every update starts with the message type and channel id. The caller's lambda then adds only
    // the changed fields, for example seo_index true.
    val message = JSONObject().apply {
        put("type", "channel_update_info")
        put("channel_id", channelId)
    }
    // update runs after the base keys are written, so a caller putting "type" or "channel_id"
    // would replace them.
    update(message)

    val intent = Intent("ir.telvevo.SEND_WEBSOCKET_MESSAGE").apply {
        // setPackage limits delivery to receivers in this app's own package.
        setPackage(context.packageName)
        putExtra("message", message.toString())
    }
    // sendBroadcast returns nothing, so callers learn nothing about delivery or the server's
    // answer; that is why the switches report success straight away.
    context.sendBroadcast(intent)
}

/** Coroutine-friendly version — suspends until server responds or times out. */
internal suspend fun setChannelUsernameAndAwait(context: Context, channelId: String, username: String): UsernameResult {
    // The whole wait runs on the IO dispatcher. withTimeoutOrNull returns null if
    // channelUsernameResult has not finished within 8,000 ms.
    return withContext(Dispatchers.IO) {
        val result = withTimeoutOrNull(8_000L) {
            channelUsernameResult(context, channelId, username)
        }
        // A timeout becomes Failed with a retry message; any non-null result is returned
        // unchanged.
        result ?: UsernameResult.Failed(tr("channel.network_error_retry", "خطای شبکه — دوباره تلاش کنید"))
    }
}
