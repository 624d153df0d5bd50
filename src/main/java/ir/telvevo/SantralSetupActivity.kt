/*
 * Lets a user build a santral's rooms and extensions on the server and run USSD codes on its line.
 * SantralSetupActivity passes the groupId and groupName extras to SantralSetupScreen, which keeps
 * all screen state in MutableState holders and hands those holders to reloadSantralSetup and to
 * the task helpers started from its dialogs. Three helpers here talk to the server:
 * santralSetupPost for JSON actions, uploadSetupAvatar for multipart photos, and the GET inside
 * reloadSantralSetup. Each runs on Dispatchers.IO with a fresh OkHttpClient. A reload runs when
 * the screen starts and again whenever the reloadIvr counter changes, while USSD requests keep
 * their own session state in ussd.
 */
package ir.telvevo

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import ir.telvevo.core.designsystem.theme.TelveVoTheme
import android.content.Context
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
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
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * Missing extras become empty strings; groupName only seeds the title until a successful reload
 * supplies santral_name.
 */
class SantralSetupActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        val groupId = intent.getStringExtra("groupId") ?: ""
        val groupName = intent.getStringExtra("groupName") ?: ""

        setContent {
            TelveVoTheme {
                Directional {
                    SantralSetupScreen(
                    groupId = groupId,
                    groupName = groupName,
                    onBack = { finish() }
                )
                }
            }
        }
    }
}

/** POST /api/santral/setup/<action> with a JSON body: whether the server took it, its message, and its reply. */
internal suspend fun santralSetupPost(context: Context, action: String, body: JSONObject): Triple<Boolean, String, JSONObject?> = withContext(Dispatchers.IO) {
    // The action is appended to the setup path unescaped, so callers pass fixed action names such
    // as "ivr-digit".
    try {
        val req = Request.Builder().url("${ServerConfig.getBaseUrl(context)}/api/santral/setup/$action")
            .withAuth(authToken(context))
            .post(body.toString().toRequestBody("application/json".toMediaTypeOrNull())).build()
        OkHttpClient().newCall(req).execute().use { response ->
            val reply = runCatching { JSONObject(response.body?.string().orEmpty()) }.getOrNull() ?: JSONObject()
            // ok needs both a 2xx status and success true in the body; for example, status 200
            // with {"success":false} gives false, and a body that is not JSON is read as an empty
            // object.
            val ok = response.isSuccessful && reply.optBoolean("success", false)
            // The server's non-blank message wins; otherwise the fallback text depends on ok. The
            // parsed reply is returned in both cases so callers can read extra fields.
            Triple(ok, reply.optString("message").ifBlank { if (ok) tr("common.saved", "ذخیره شد") else tr("santral.setup_failed", "انجام نشد") }, reply)
        }
    } catch (e: Exception) {
        // Only a thrown exception, such as a failed connection, yields a null reply; a bad body
        // still yields an empty object.
        Triple(false, tr("dialer.server_unreachable", "ارتباط با سرور برقرار نشد"), null)
    }
}

/** Uploads a picked photo as a room's or an extension's avatar (multipart POST /api/santral/setup/<kind>). */
internal suspend fun uploadSetupAvatar(context: Context, kind: String, fields: Map<String, String>, uri: Uri): Boolean = withContext(Dispatchers.IO) {
    try {
        // The whole file is read into memory first; if the resolver gives no stream, nothing is
        // sent and the result is false.
        val bytes = context.contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: return@withContext false
        val form = MultipartBody.Builder().setType(MultipartBody.FORM)
        // The caller's fields go in as plain form parts ahead of the file part.
        fields.forEach { (k, v) -> form.addFormDataPart(k, v) }
        // The part is always named avatar.jpg and typed image/jpeg, whatever format was picked.
        form.addFormDataPart("avatar", "avatar.jpg", bytes.toRequestBody("image/jpeg".toMediaTypeOrNull()))
        val req = Request.Builder().url("${ServerConfig.getBaseUrl(context)}/api/santral/setup/$kind")
            .withAuth(authToken(context)).post(form.build()).build()
        // Only the HTTP status decides the result; the response body is not read.
        OkHttpClient().newCall(req).execute().use { it.isSuccessful }
    } catch (e: Exception) {
        // Any failure, including an unreadable URI, reports false rather than throwing.
        false
    }
}

/**
 * Points the auto-attendant digit at ext (taking it off oldExt when the number changed); a blank digit clears it.
 * Gives a line to add to the toast.
 */
internal suspend fun applyIvrDigit(context: Context, santralId: String, oldExt: String, ext: String, digit: String, label: String): String {
    // The ok flag is discarded: a failed request still returns its message, so the toast shows the
    // outcome either way. Only the digit is trimmed here.
    val (_, msg) = santralSetupPost(context, "ivr-digit", JSONObject().put("santral_id", santralId)
        .put("old_ext", oldExt).put("ext", ext).put("digit", digit.trim()).put("label", label))
    // For example, a caller holding "Saved" can append this to get "Saved" followed by the
    // server's message on its own line.
    return "\n" + msg
}

/** Reads the santral's rooms, extensions, next free extension and IVR state (GET /api/santral/setup) into the screen's states. */
internal suspend fun reloadSantralSetup(
    context: Context,
    santralId: String,
    loading: MutableState<Boolean>,
    rooms: MutableState<List<SetupRoom>>,
    santralName: MutableState<String>,
    nextExt: MutableState<String>,
    error: MutableState<String?>,
    ivrDigits: MutableState<Map<String, String>>,
    hasTrunk: MutableState<Boolean>,
    ivrBehavior: MutableState<Map<String, ExtBehavior>>,
    hasSurveyFile: MutableState<Boolean>,
    hasVoicemailFile: MutableState<Boolean>,
) {
    // loading is raised before the request and cleared before the reply is checked, so the spinner
    // stops on failure too.
    loading.value = true
    val reply = withContext(Dispatchers.IO) {
        try {
            // santral_id is URL-encoded because the caller's id goes into the query string.
            val req = Request.Builder()
                .url("${ServerConfig.getBaseUrl(context)}/api/santral/setup?santral_id=${URLEncoder.encode(santralId, "UTF-8")}")
                .withAuth(authToken(context)).build()
            // A blank body is parsed as {}, so it fails the success check below instead of
            // throwing; a body that is not JSON throws inside the try and gives null.
            OkHttpClient().newCall(req).execute().use { response -> JSONObject(response.body?.string().orEmpty().ifBlank { "{}" }) }
        } catch (e: Exception) {
            null
        }
    }
    loading.value = false
    // On failure only error changes; rooms, nextExt and the IVR states keep their last loaded
    // values.
    if (reply == null || !reply.optBoolean("success", false)) {
        // The server's non-blank message is shown; a null reply or an empty message falls back to
        // the unreachable text.
        error.value = reply?.optString("message")?.ifBlank { null } ?: tr("dialer.server_unreachable", "ارتباط با سرور برقرار نشد")
        return
    }
    error.value = null
    // Keeps the current name when santral_name is absent from the reply.
    santralName.value = reply.optString("santral_name", santralName.value)
    // An absent next_ext becomes an empty string, which hides the next-extension line on the
    // screen.
    nextExt.value = reply.optString("next_ext")
    // Missing rooms or exts arrays count as empty lists.
    val roomArray = reply.optJSONArray("rooms") ?: JSONArray()
    rooms.value = (0 until roomArray.length()).map { i ->
        val room = roomArray.getJSONObject(i)
        val extArray = room.optJSONArray("exts") ?: JSONArray()
        // SetupRoom and SetupExt take their fields positionally, in the order read here; absent
        // strings become empty and absent booleans false.
        SetupRoom(room.optString("name"), room.optString("floor"), room.optString("room_number"), room.optString("avatar"),
            (0 until extArray.length()).map { j ->
                val ext = extArray.getJSONObject(j)
                SetupExt(ext.optString("id"), ext.optString("ext"), ext.optString("full_name"), ext.optString("mobile"), ext.optString("email"),
                    ext.optBoolean("has_password"), ext.optString("password"), ext.optString("avatar"), ext.optBoolean("linked"))
            })
    }
    val ivr = reply.optJSONObject("ivr") ?: JSONObject()
    val digits = ivr.optJSONObject("digits") ?: JSONObject()
    val behavior = ivr.optJSONObject("behavior") ?: JSONObject()
    // digits maps each key of ivr.digits to its string, and behavior maps each key to an
    // ExtBehavior. The screen looks digits up by extension number, so {"digits":{"101":"1"}}
    // prefills digit 1 when extension 101 is edited.
    val info = IvrDigitInfo(
        digits.keys().asSequence().associateWith { digits.optString(it) },
        ivr.optBoolean("has_trunk"),
        behavior.keys().asSequence().associateWith {
            val extBehavior = behavior.getJSONObject(it)
            ExtBehavior(extBehavior.optBoolean("survey"), extBehavior.optBoolean("voicemail"), extBehavior.optBoolean("online_only"), extBehavior.optString("fallback"))
        },
        ivr.optBoolean("has_survey_file"),
        ivr.optBoolean("has_voicemail_file"),
    )
    // The IVR values are copied out of the IvrDigitInfo into the separate holders the screen
    // reads.
    ivrDigits.value = info.digits
    hasTrunk.value = info.hasTrunk
    ivrBehavior.value = info.behavior
    hasSurveyFile.value = info.hasSurveyFile
    hasVoicemailFile.value = info.hasVoicemailFile
}

/** A room's card: tapping selects it (its extensions open under it), the pencil edits it. */
@Composable
internal fun RoomCard(room: SetupRoom, onSelect: () -> Unit, onEdit: () -> Unit) {
    // Tapping anywhere on the card selects the room, while the edit icon has its own handler.
    Card(Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp).clickable(onClick = onSelect),
        colors = CardDefaults.cardColors(containerColor = Color(0xFFE3F2FD))) {
        Row(Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(room.name, fontWeight = FontWeight.Bold, fontSize = 15.sp)
                // Blank floor or room number parts are dropped before joining; for example, floor
                // "2", an empty room number and three extensions show "2 · 3", and with both blank
                // only "3" is shown.
                val where = listOf(room.floor, room.roomNumber).filter { it.isNotBlank() }.joinToString(" · ")
                Text(if (where.isBlank()) "${room.exts.size}" else "$where · ${room.exts.size}", color = Color.Gray, fontSize = 12.sp)
            }
            IconButton(onClick = onEdit, content = ComposableSingletonsSantralSetupActivity.editIcon)
        }
    }
}

/** An extension's row under its room: number, name, the IVR digit that reaches it and its call behaviour; tapping edits it. */
@Composable
internal fun ExtCard(
    ext: SetupExt, onEdit: () -> Unit, digit: String, room: String, santralId: String, behavior: ExtBehavior?,
    roomExts: List<SetupExt>, hasSurveyFile: Boolean, hasVoicemailFile: Boolean, onReloadIvr: () -> Unit,
) {
    Row(Modifier.fillMaxWidth().clickable(onClick = onEdit).padding(start = 28.dp, end = 12.dp, top = 6.dp, bottom = 6.dp),
        verticalAlignment = Alignment.CenterVertically) {
        Text(ext.ext, fontWeight = FontWeight.Bold, modifier = Modifier.width(56.dp))
        Column(Modifier.weight(1f)) {
            // Falls back to the mobile number when the full name is blank.
            Text(ext.fullName.ifBlank { ext.mobile }, fontSize = 14.sp)
            // Each flag is added only when it applies: the IVR digit when one is set, and survey
            // or voicemail only when the behaviour turns it on and the matching file exists.
            val flags = listOfNotNull(
                digit.takeIf { it.isNotBlank() }?.let { tr("santral.setup_ivr_digit", "عددِ منشیِ خودکار") + ": " + it },
                tr("santral.setup_survey", "نظرسنجی").takeIf { behavior?.survey == true && hasSurveyFile },
                tr("santral.setup_voicemail", "پیغام‌گیر").takeIf { behavior?.voicemail == true && hasVoicemailFile },
            )
            // The flag line is left out entirely when no flag applies.
            if (flags.isNotEmpty()) Text(flags.joinToString(" · "), color = Color.Gray, fontSize = 12.sp)
        }
    }
}

/** A room's add/edit form; delete and avatar delete are offered only when editing. */
@Composable
private fun RoomDialog(room: SetupRoom?, onDismiss: () -> Unit, onSave: (String, String, String, Uri?) -> Unit, onDelete: (() -> Unit)?, onDeleteAvatar: (() -> Unit)?) {
    // Seeded once from room; a null room means adding, with empty fields.
    var name by remember { mutableStateOf(room?.name.orEmpty()) }
    var floor by remember { mutableStateOf(room?.floor.orEmpty()) }
    var number by remember { mutableStateOf(room?.roomNumber.orEmpty()) }
    // Holds only a newly picked photo; the room's current avatar is never loaded here, so null
    // means no new photo.
    var avatar by remember { mutableStateOf<Uri?>(null) }
    // A cancelled pick returns null and keeps any earlier choice.
    val pick = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { if (it != null) avatar = it }
    // Save is enabled only for a non-blank name and passes all three texts trimmed, together with
    // the picked photo or null.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = { onSave(name.trim(), floor.trim(), number.trim(), avatar) }, enabled = name.isNotBlank(), content = ComposableSingletonsSantralSetupActivity.saveText) },
        dismissButton = { TextButton(onClick = onDismiss, content = ComposableSingletonsSantralSetupActivity.cancelText) },
        text = {
            Column {
                OutlinedTextField(name, { name = it }, label = ComposableSingletonsSantralSetupActivity.roomNameLabel, placeholder = ComposableSingletonsSantralSetupActivity.roomNamePlaceholder, singleLine = true)
                OutlinedTextField(floor, { floor = it }, label = ComposableSingletonsSantralSetupActivity.floorLabel, singleLine = true)
                OutlinedTextField(number, { number = it }, label = ComposableSingletonsSantralSetupActivity.roomNumberLabel, singleLine = true)
                // The button label gains a check mark once a photo has been picked.
                TextButton(onClick = { pick.launch("image/*") }) { Text(tr("santral.setup_pick_avatar", "انتخابِ عکس") + if (avatar != null) " ✓" else "") }
                // Offered only when a handler was given and the room already has an avatar;
                // RoomDialog is called with null handlers when adding.
                if (onDeleteAvatar != null && room?.avatar?.isNotBlank() == true) TextButton(onClick = onDeleteAvatar, content = ComposableSingletonsSantralSetupActivity.deleteAvatarContent)
                if (onDelete != null) TextButton(onClick = onDelete, content = ComposableSingletonsSantralSetupActivity.deleteRoomContent)
            }
        },
    )
}

/** An extension's add/edit form; the number starts at the server's next free extension when adding. */
@Composable
private fun ExtDialog(
    ext: SetupExt?, nextExt: String, digit: String, onDismiss: () -> Unit,
    onSave: (ext: String, name: String, pw: String, email: String, mobile: String, avatar: Uri?, digit: String) -> Unit,
    onDelete: (() -> Unit)?, onDeleteAvatar: (() -> Unit)?,
) {
    // Starts from the extension's own number when editing, or from nextExt when adding; nextExt is
    // empty if no reload has succeeded.
    var number by remember { mutableStateOf(ext?.ext ?: nextExt) }
    var name by remember { mutableStateOf(ext?.fullName.orEmpty()) }
    // Always starts empty and is passed to onSave untrimmed, unlike the other fields.
    var pw by remember { mutableStateOf("") }
    var email by remember { mutableStateOf(ext?.email.orEmpty()) }
    var mobile by remember { mutableStateOf(ext?.mobile.orEmpty()) }
    // Seeded from the caller's digit: empty when adding, and the extension's current IVR digit
    // when editing.
    var ivr by remember { mutableStateOf(digit) }
    var avatar by remember { mutableStateOf<Uri?>(null) }
    val pick = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { if (it != null) avatar = it }
    // Save is enabled only when the number is not blank.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = { onSave(number.trim(), name.trim(), pw, email.trim(), mobile.trim(), avatar, ivr.trim()) }, enabled = number.isNotBlank(), content = ComposableSingletonsSantralSetupActivity.saveText) },
        dismissButton = { TextButton(onClick = onDismiss, content = ComposableSingletonsSantralSetupActivity.cancelText) },
        text = {
            Column(Modifier.verticalScroll(rememberScrollState())) {
                OutlinedTextField(number, { number = it }, label = ComposableSingletonsSantralSetupActivity.extensionNumberLabel, placeholder = ComposableSingletonsSantralSetupActivity.extensionNumberPlaceholder, singleLine = true)
                OutlinedTextField(name, { name = it }, label = ComposableSingletonsSantralSetupActivity.fullNameLabel, placeholder = ComposableSingletonsSantralSetupActivity.fullNamePlaceholder, singleLine = true)
                OutlinedTextField(pw, { pw = it }, label = { Text(tr("santral.setup_password", "رمز")) }, placeholder = ComposableSingletonsSantralSetupActivity.passwordPlaceholder, singleLine = true)
                OutlinedTextField(email, { email = it }, label = ComposableSingletonsSantralSetupActivity.emailLabel, singleLine = true)
                // The mobile field appears only when adding; the edit call site ignores the mobile
                // argument of onSave.
                if (ext == null) OutlinedTextField(mobile, { mobile = it }, label = { Text(tr("santral.setup_mobile_opt", "موبایل (اختیاری)")) }, singleLine = true)
                OutlinedTextField(ivr, { ivr = it }, label = ComposableSingletonsSantralSetupActivity.ivrDigitLabel, placeholder = ComposableSingletonsSantralSetupActivity.ivrDigitPlaceholder, singleLine = true)
                TextButton(onClick = { pick.launch("image/*") }) { Text(tr("santral.setup_pick_avatar", "انتخابِ عکس") + if (avatar != null) " ✓" else "") }
                // The avatar and extension delete buttons appear only for an existing extension,
                // and avatar delete only when it has an avatar.
                if (onDeleteAvatar != null && ext?.avatar?.isNotBlank() == true) TextButton(onClick = onDeleteAvatar, content = ComposableSingletonsSantralSetupActivity.deleteAvatarContent)
                if (onDelete != null) TextButton(onClick = onDelete, content = ComposableSingletonsSantralSetupActivity.deleteExtensionContent)
            }
        },
    )
}

/**
 * The santral's setup: its rooms (units) with their extensions, each extension's auto-attendant digit, the next free
 * extension, the recorded greetings, and USSD codes run on the santral's line. Every change goes to the server and the whole setup is read again.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SantralSetupScreen(groupId: String, groupName: String, onBack: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val loading = remember { mutableStateOf(true) }
    val rooms = remember { mutableStateOf<List<SetupRoom>>(emptyList()) }
    val santralName = remember { mutableStateOf(groupName) }
    val nextExt = remember { mutableStateOf("") }
    val error = remember { mutableStateOf<String?>(null) }
    val ivrDigits = remember { mutableStateOf<Map<String, String>>(emptyMap()) }
    val hasTrunk = remember { mutableStateOf(false) }
    val ivrBehavior = remember { mutableStateOf<Map<String, ExtBehavior>>(emptyMap()) }
    val hasSurveyFile = remember { mutableStateOf(false) }
    val hasVoicemailFile = remember { mutableStateOf(false) }
    // Holds the name of the expanded room. Rooms are matched by name, so two rooms with the same
    // name both expand, and adding an extension picks the first of them.
    val selectedRoom = remember { mutableStateOf<String?>(null) }
    val editRoom = remember { mutableStateOf<SetupRoom?>(null) }
    val editExt = remember { mutableStateOf<SetupExt?>(null) }
    val showAddRoom = remember { mutableStateOf(false) }
    val showAddExt = remember { mutableStateOf(false) }
    // A counter with no meaning beyond change: bumping it re-keys the LaunchedEffect below, so the
    // whole setup is read again.
    val reloadIvr = remember { mutableStateOf(0) }
    val showGreetings = remember { mutableStateOf(false) }
    // A pending deletion. While it is non-null the confirm dialog is shown, and the deletion runs
    // only on confirm.
    val confirmDelete = remember { mutableStateOf<(suspend () -> Unit)?>(null) }
    // Null means no USSD dialog is open.
    val ussd = remember { mutableStateOf<UssdState?>(null) }
    var ussdCode by remember { mutableStateOf("") }
    var ussdInput by remember { mutableStateOf("") }

    // Runs on first composition and again whenever groupId or the counter changes; a key change
    // cancels a reload that is still running.
    LaunchedEffect(groupId, reloadIvr.value) {
        reloadSantralSetup(context, groupId, loading, rooms, santralName, nextExt, error, ivrDigits, hasTrunk, ivrBehavior, hasSurveyFile, hasVoicemailFile)
    }
    // A USSD session still open when the screen goes is cancelled on the server.
    DisposableEffect(Unit) { UssdDisposeEffect(ussd, context) }

    // Does nothing without an open session. It marks the state busy and bumps req before
    // launching, so the dialog reflects the request at once.
    fun runUssd(action: String, text: String) {
        val started = ussd.value ?: return
        ussd.value = started.copy(busy = true, req = started.req + 1)
        scope.launch {
            val reply = ussdRequest(context, groupId, action, text)
            // Read again after the request because the dialog may have been closed or replaced
            // meanwhile; a null state drops the reply.
            val current = ussd.value ?: return@launch
            // A reply to a dialog already closed is dropped.
            if (current.session != started.session) return@launch
            // Replies accumulate with a blank line between them; for example, "Menu" then "OK"
            // gives "Menu\n\nOK". busy is cleared and needsReply and error come from the latest
            // reply only.
            ussd.value = current.copy(busy = false, text = if (current.text.isBlank()) reply.text else current.text + "\n\n" + reply.text, needsReply = reply.needsReply, error = reply.error)
        }
    }

    // The add-extension action appears only while a room is expanded, because new extensions go to
    // the selected room.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(santralName.value, color = Color.White) },
                navigationIcon = { IconButton(onClick = onBack, content = ComposableSingletonsSantralSetupActivity.backIcon) },
                actions = {
                    IconButton(onClick = { showGreetings.value = true }, content = ComposableSingletonsSantralSetupActivity.welcomeIcon)
                    IconButton(onClick = { showAddRoom.value = true }, content = ComposableSingletonsSantralSetupActivity.addRoomIcon)
                    if (selectedRoom.value != null) IconButton(onClick = { showAddExt.value = true }, content = ComposableSingletonsSantralSetupActivity.addExtensionIcon)
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color(0xFF1565C0)),
            )
        },
    ) { pad ->
        LazyColumn(Modifier.fillMaxSize().padding(pad)) {
            item {
                Column(Modifier.fillMaxWidth().padding(12.dp)) {
                    // The spinner, error and next-extension line can show together, since a reload
                    // keeps the earlier next extension.
                    if (loading.value) CircularProgressIndicator(Modifier.size(24.dp))
                    error.value?.let { Text(it, color = Color(0xFFD32F2F)) }
                    if (nextExt.value.isNotBlank()) Text(tr("santral.setup_next_ext", "داخلیِ بعدی: %s").replace("%s", nextExt.value), color = Color.Gray, fontSize = 13.sp)
                    // The empty-rooms note appears only after a reload has finished without error
                    // and returned no rooms.
                    if (!loading.value && rooms.value.isEmpty() && error.value == null) Text(tr("santral.setup_no_rooms", "هنوز واحدی نساخته‌ای"), color = Color.Gray)
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Every change is trimmed, so spaces cannot be typed into the code.
                        OutlinedTextField(ussdCode, { ussdCode = it.trim() }, label = { Text("USSD") }, placeholder = { Text("*140#") }, singleLine = true,
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone), modifier = Modifier.weight(1f))
                        // Send is enabled only while USSD_CODE matches the text. It clears the
                        // reply field, replaces any earlier dialog state with a new UssdState for
                        // this santral and code, and starts it.
                        TextButton(enabled = USSD_CODE.matches(ussdCode), onClick = {
                            ussdInput = ""
                            ussd.value = UssdState(groupId, ussdCode)
                            runUssd("start", ussdCode)
                        }) { Text(tr("ussd.send", "ارسال")) }
                    }
                }
            }
            // Read once per composition, so room indices and the extension rows below come from
            // the same list.
            val list = rooms.value
            items(list.size) { i ->
                RoomItemsContent(list, selectedRoom, editRoom)(this, i)
                val room = list[i]
                // A room's extension rows are emitted inside that room's item, only while it is
                // the selected one.
                if (selectedRoom.value == room.name) {
                    val exts = ExtItemsContent(room.exts, groupId, room, editExt, ivrDigits, selectedRoom, ivrBehavior, hasSurveyFile, hasVoicemailFile, reloadIvr)
                    for (j in room.exts.indices) exts(this, j)
                }
            }
        }
    }

    // The add and edit dialogs below are drawn outside the Scaffold, on top of the list.
    if (showGreetings.value) SantralGreetingSheet(groupId) { showGreetings.value = false }
    // The new room's values and photo, with every state holder, go to addRoomAndReload in the
    // screen's scope.
    if (showAddRoom.value) {
        RoomDialog(null, { showAddRoom.value = false }, { name, floor, roomNumber, uri ->
            scope.launch { addRoomAndReload(context, groupId, name, floor, roomNumber, uri, showAddRoom, loading, rooms, santralName, nextExt, error, ivrDigits, hasTrunk, ivrBehavior, hasSurveyFile, hasVoicemailFile) }
        }, null, null)
    }
    // Editing a room sends deletion through confirmDelete, while avatar removal runs at once.
    editRoom.value?.let { room ->
        RoomDialog(room, { editRoom.value = null }, { name, floor, roomNumber, uri ->
            scope.launch { SantralSetupUpdateRoom(context, groupId, room, name, floor, roomNumber, uri, selectedRoom, editRoom, loading, rooms, santralName, nextExt, error, ivrDigits, hasTrunk, ivrBehavior, hasSurveyFile, hasVoicemailFile).run() }
        }, { confirmDelete.value = { SantralRoomDeleteTask(context, groupId, room, editRoom, loading, rooms, santralName, nextExt, error, ivrDigits, hasTrunk, ivrBehavior, hasSurveyFile, hasVoicemailFile)() } },
            { scope.launch { SantralSetupRoomAvatarDelete(context, groupId, room, editRoom, loading, rooms, santralName, nextExt, error, ivrDigits, hasTrunk, ivrBehavior, hasSurveyFile, hasVoicemailFile).run() } })
    }
    if (showAddExt.value) {
        // Null when no room carries the selected name, for example after a reload no longer lists
        // it.
        val room = rooms.value.firstOrNull { it.name == selectedRoom.value }
        ExtDialog(null, nextExt.value, "", { showAddExt.value = false }, { ext, name, pw, email, mobile, uri, digit ->
            scope.launch { SantralSetupAddExt(context, groupId, room, ext, name, pw, email, mobile, uri, digit, selectedRoom, showAddExt, loading, rooms, santralName, nextExt, error, ivrDigits, hasTrunk, ivrBehavior, hasSurveyFile, hasVoicemailFile).run() }
        }, null, null)
    }
    // The IVR digit is prefilled from ivrDigits by extension number, and the mobile argument is
    // ignored.
    editExt.value?.let { e ->
        ExtDialog(e, nextExt.value, ivrDigits.value[e.ext].orEmpty(), { editExt.value = null }, { ext, name, pw, email, _, uri, digit ->
            scope.launch { SantralSetupExtSave(e, groupId, ext, name, email, pw, context, uri, digit, selectedRoom, editExt, loading, rooms, santralName, nextExt, error, ivrDigits, hasTrunk, ivrBehavior, hasSurveyFile, hasVoicemailFile)() }
        }, { confirmDelete.value = { SantralSetupExtDelete(context, e, groupId, editExt, loading, rooms, santralName, nextExt, error, ivrDigits, hasTrunk, ivrBehavior, hasSurveyFile, hasVoicemailFile)() } },
            { scope.launch { SantralSetupAvatarDelete(context, e, editExt, groupId, loading, rooms, santralName, nextExt, error, ivrDigits, hasTrunk, ivrBehavior, hasSurveyFile, hasVoicemailFile)() } })
    }
    // Confirm clears the pending action before launching it, so the dialog closes at once while
    // the deletion runs in the screen's scope.
    confirmDelete.value?.let { action ->
        AlertDialog(
            onDismissRequest = { confirmDelete.value = null },
            confirmButton = { TextButton(onClick = { confirmDelete.value = null; scope.launch { action() } }, content = ComposableSingletonsSantralSetupActivity.yesDeleteText) },
            dismissButton = { TextButton(onClick = { confirmDelete.value = null }, content = ComposableSingletonsSantralSetupActivity.noText) },
            text = { Text(tr("santral.setup_confirm_delete", "حذف شود؟")) },
        )
    }
    // Replying sends the typed text and clears the field before the request starts.
    ussd.value?.let { st ->
        UssdDialog(st, ussdInput, { ussdInput = it }, { val t = ussdInput; ussdInput = ""; runUssd("reply", t) }, {
            // CancelUssdRequest runs only while a request is in flight or a reply is awaited; the
            // local state is dropped either way, so a late reply finds null and is ignored.
            if (st.busy || st.needsReply) scope.launch { CancelUssdRequest(context, st)(this) }
            ussd.value = null
        })
    }
}
