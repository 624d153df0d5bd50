/*
 * Shows and edits a group's settings over the app's active WebSocket. The activity reads the
 * group's current values from intent extras and passes them to GroupSettingsScreen, which holds
 * each one as Compose state. Switch changes go out through updateGroupSetting, and edits to name,
 * slug and description go out through saveGroupDetails. Each sends one group_update_settings JSON
 * message. Screen state changes only when that send reports success, so a failed send leaves the
 * old value showing. The add and remove rows open CreateGroupActivity with the group id and the
 * current name.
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
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.material.icons.filled.Keyboard
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.material.icons.filled.PersonRemove
import androidx.compose.material.icons.filled.Public
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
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
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.telvevo.core.designsystem.theme.StatusBarIconsFor
import ir.telvevo.core.designsystem.theme.TelveVoTheme
import kotlinx.coroutines.launch
import org.json.JSONObject

class GroupSettingsActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Missing extras fall back to empty text, whoCanPost "all", groupType "private" and walkie
        // off. A launch without extras therefore shows a private group with an empty id, where
        // members are allowed to post.
        val groupId = intent.getStringExtra("groupId") ?: ""
        val groupName = intent.getStringExtra("groupName") ?: ""
        val groupDescription = intent.getStringExtra("groupDescription") ?: ""
        val groupUsername = intent.getStringExtra("groupUsername") ?: ""
        val whoCanPost = intent.getStringExtra("whoCanPost") ?: "all"
        val groupType = intent.getStringExtra("groupType") ?: "private"
        val walkieEnabled = intent.getBooleanExtra("walkieEnabled", false)

        setContent {
            TelveVoTheme {
                Directional {
                GroupSettingsScreen(
                    groupId = groupId,
                    groupName = groupName,
                    groupDescription = groupDescription,
                    groupSlug = groupUsername,
                    whoCanPost = whoCanPost,
                    groupType = groupType,
                    walkieEnabled = walkieEnabled,
                    onBack = { finish() }
                )
                }
            }
        }
    }
}

/** A settings row of any space's settings screen: icon, title, subtitle and an arrow; [color] tints icon and title. */
@Composable
fun SpaceSettingRow(vector: ImageVector, title: String, subtitle: String, color: Color? = null, onClick: () -> Unit) {
    // A null color keeps the theme's primary for the icon and onSurface for the title. A passed
    // colour, such as the remove row's red, tints both.
    val iconTint = color ?: MaterialTheme.colorScheme.primary
    val titleColor = color ?: MaterialTheme.colorScheme.onSurface

    Card(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant)
    ) {
        Row(modifier = Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(vector, null, tint = iconTint, modifier = Modifier.size(28.dp))
            Spacer(Modifier.width(12.dp))
            Column(modifier = Modifier.weight(1f)) {
                Text(title, fontSize = 15.sp, fontWeight = FontWeight.Bold, color = titleColor)
                Spacer(Modifier.height(3.dp))
                Text(subtitle, fontSize = 12.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            Icon(
                if (AppLang.isRtl) Icons.AutoMirrored.Filled.KeyboardArrowLeft else Icons.AutoMirrored.Filled.KeyboardArrowRight,
                null, tint = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    }
}

/** A settings card with a switch: icon, title and a subtitle that tells the current state; [dimmed] greys it out. */
@Composable
fun SpaceSwitchCard(
    icon: Painter, title: String, subtitle: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit,
    enabled: Boolean = true, dimmed: Boolean = false,
) {
    Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp), colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant)) {
        Row(modifier = Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            // dimmed only swaps the icon and title to onSurfaceVariant. Whether the switch reacts
            // is decided separately by enabled.
            Icon(icon, null, tint = if (dimmed) MaterialTheme.colorScheme.onSurfaceVariant else MaterialTheme.colorScheme.primary, modifier = Modifier.size(28.dp))
            Spacer(Modifier.width(12.dp))
            Column(modifier = Modifier.weight(1f)) {
                Text(title, color = if (dimmed) MaterialTheme.colorScheme.onSurfaceVariant else MaterialTheme.colorScheme.onSurface, fontWeight = FontWeight.Bold, fontSize = 15.sp)
                Spacer(Modifier.height(3.dp))
                Text(subtitle, fontSize = 12.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            Spacer(Modifier.width(8.dp))
            // checked is fully controlled by the caller: the switch shows a new position only
            // after the caller updates its own state inside onCheckedChange.
            Switch(checked = checked, onCheckedChange = onCheckedChange, enabled = enabled)
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GroupSettingsScreen(
    groupId: String, 
    groupName: String, 
    groupDescription: String, 
    groupSlug: String = "", 
    whoCanPost: String, 
    groupType: String, 
    walkieEnabled: Boolean = false, 
    onBack: () -> Unit
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // True only for the exact string "all". Any other value, such as "admins_only", starts the
    // switch off.
    var canPost by remember { mutableStateOf(whoCanPost == "all") }
    // True only for the exact string "public". Every other group type starts as private.
    var isPublic by remember { mutableStateOf(groupType == "public") }
    var walkie by remember { mutableStateOf(walkieEnabled) }
    var showWalkieConfirm by remember { mutableStateOf(false) }
    // Shared by the walkie switch and its confirm dialog. It sends walkie_enabled and flips walkie
    // only when the send reports success. On failure the switch stays where it was and a retry
    // toast appears.
    val setWalkie: (Boolean) -> Unit = { enabled ->
        val ok = updateGroupSetting(context, groupId, "walkie_enabled", enabled)
        if (ok) {
            walkie = enabled
            showToast(context, "group.saved", "ذخیره شد")
        } else {
            showToast(context, "group.no_connection_retry", "اتصال برقرار نیست — دوباره تلاش کن")
        }
    }
    // name, description and slug start from the arguments and then follow successful saves. This
    // way the edit dialog, the slug warning and the add/remove rows all see the edited values.
    var name by remember { mutableStateOf(groupName) }
    var description by remember { mutableStateOf(groupDescription) }
    var slug by remember { mutableStateOf(groupSlug) }
    var showEditDialog by remember { mutableStateOf(false) }

    if (showEditDialog) {
        // The drafts are remembered inside the if, so each time the dialog opens they restart from
        // the latest saved name, description and slug. Closing the dialog drops any unsaved edits.
        var draftName by remember { mutableStateOf(name) }
        var draftDescription by remember { mutableStateOf(description) }
        var draftSlug by remember { mutableStateOf(slug) }
        var showSlugWarning by remember { mutableStateOf(false) }
        // Trims all three drafts before sending. State is updated and the dialog closed only if
        // saveGroupDetails returns true. A failed save leaves the dialog open with the drafts
        // kept.
        val doSave: () -> Unit = {
            val n = draftName.trim(); val d = draftDescription.trim(); val s = draftSlug.trim()
            scope.launch {
                if (saveGroupDetails(context, groupId, n, s, d)) {
                    name = n
                    description = d
                    slug = s
                    showEditDialog = false
                }
            }
        }

        AlertDialog(
            onDismissRequest = { showEditDialog = false },
            title = { Text(tr("group.edit_info", "ویرایش اطلاعات"), fontWeight = FontWeight.Bold) },
            text = {
                Column {
                    OutlinedTextField(draftName, { draftName = it }, label = { Text(tr("group.name_field", "نام انجمن")) }, singleLine = true, modifier = Modifier.fillMaxWidth())
                    Spacer(Modifier.height(12.dp))
                    // Marks an error only for a non-empty slug that fails Finglish.isValid, so an
                    // empty slug is allowed. Otherwise the supporting text previews the invite
                    // link, with a dash when the slug is empty.
                    OutlinedTextField(
                        draftSlug, { draftSlug = Finglish.sanitizeInput(it) },
                        label = { Text(tr("group.slug_field", "نام انگلیسی (لینک)")) },
                        singleLine = true, modifier = Modifier.fillMaxWidth(), keyboardOptions = slugKeyboardOptions(),
                        isError = draftSlug.isNotEmpty() && !Finglish.isValid(draftSlug),
                        supportingText = {
                            Text(
                                if (draftSlug.isNotEmpty() && !Finglish.isValid(draftSlug)) {
                                    tr("group.slug_invalid", "حداقل ۵ کاراکتر، شروع با حرفِ انگلیسی، فقط a\u2013z و عدد و _")
                                } else {
                                    "chat.example/c/" + draftSlug.ifEmpty { "—" }
                                }
                            )
                        }
                    )
                    Spacer(Modifier.height(12.dp))
                    OutlinedTextField(draftDescription, { draftDescription = it }, label = { Text(tr("group.description_field", "توضیحات انجمن")) }, modifier = Modifier.fillMaxWidth().height(120.dp))
                }
            },
            confirmButton = { TextButton(onClick = { 
                val n = draftName.trim(); val s = draftSlug.trim()
                when {
                    // Checks run in order: an empty trimmed name stops first, then an invalid
                    // non-empty slug, then a changed slug asks for confirmation. Only when all of
                    // these pass does it save. Example: saved slug "team_one" with draft
                    // "team_two" shows the warning, while saved slug "" with draft "abcde" saves
                    // at once.
                    n.isEmpty() -> showToast(context, "group.name_required", "نام انجمن نمی\u200cتواند خالی باشد")
                    s.isNotEmpty() && !Finglish.isValid(s) -> showToast(context, "group.slug_invalid_toast", "نام انگلیسی نامعتبر است — حداقل ۵ کاراکتر، a\u2013z و عدد و _")
                    // Changing an existing slug breaks old invite links, so ask first
                    s != slug.trim() && slug.isNotBlank() -> showSlugWarning = true
                    else -> doSave()
                }
            }) { Text(tr("group.save", "ذخیره")) } },
            dismissButton = { TextButton(onClick = { showEditDialog = false }) { Text(tr("group.cancel", "انصراف")) } }
        )

        if (showSlugWarning) {
            // Puts the old slug in place of %s. Continue closes this warning and runs the same
            // doSave, whose success also closes the edit dialog.
            AlertDialog(
                onDismissRequest = { showSlugWarning = false },
                title = { Text(tr("group.warning", "هشدار"), fontWeight = FontWeight.Bold) },
                text = { Text(tr("group.slug_change_warning", "اگر نامِ انگلیسی را عوض کنی، لینک\u200cهای دعوتِ قبلی (chat.example/c/%s) دیگر کار نخواهند کرد و فقط لینکِ جدید معتبر می\u200cشود.\n\nادامه می\u200cدهی؟").replace("%s", slug)) },
                confirmButton = { TextButton(onClick = { showSlugWarning = false; doSave() }) { Text(tr("group.continue", "ادامه")) } },
                dismissButton = { TextButton(onClick = { showSlugWarning = false }) { Text(tr("group.cancel", "انصراف")) } }
            )
        }
    }

    Scaffold(
        topBar = {
            StatusBarIconsFor(Color(0xFF1565C0))
            TopAppBar(title = {}, colors = TopAppBarDefaults.topAppBarColors(containerColor = Color(0xFF1565C0)), navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, if(AppLang.isRtl) "بازگشت" else "Back", tint = MaterialTheme.colorScheme.onSurfaceVariant) } })
        }
    ) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background).padding(padding).padding(16.dp),
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            // Sends who_can_post as "all" or "admins_only". canPost, and with it the switch and
            // subtitle, changes only when the send succeeds.
            SpaceSwitchCard(
                rememberVectorPainter(Icons.Default.Keyboard), tr("group.members_can_post", "اجازه\u200cی پیام به اعضا"),
                if (canPost) tr("group.members_can_post_on", "روشن — همه\u200cی اعضا می\u200cتوانند پیام بفرستند") else tr("group.members_can_post_off", "خاموش — فقط ادمین\u200cها می\u200cتوانند پیام بفرستند"),
                canPost,
                {
                    val ok = updateGroupSetting(context, groupId, "who_can_post", if (it) "all" else "admins_only")
                    if (ok) { canPost = it; showToast(context, "group.saved", "ذخیره شد") } else { showToast(context, "group.no_connection_retry", "اتصال برقرار نیست — دوباره تلاش کن") }
                },
            )
            Spacer(Modifier.height(12.dp))
            SpaceSwitchCard(
                rememberVectorPainter(Icons.Default.Public), tr("group.public_group", "انجمن عمومی"),
                if (isPublic) tr("group.public_on", "عمومی — هرکسی با لینک می\u200cتواند عضو شود") else tr("group.public_off", "خصوصی — فقط با دعوت ادمین می\u200cتوان عضو شد"),
                isPublic,
                {
                    // group_type is sent as "public" or "private", the same strings that set
                    // isPublic when the screen opens.
                    val ok = updateGroupSetting(context, groupId, "group_type", if (it) "public" else "private")
                    if (ok) { isPublic = it; showToast(context, "group.saved", "ذخیره شد") } else { showToast(context, "group.no_connection_retry", "اتصال برقرار نیست — دوباره تلاش کن") }
                },
            )
            Spacer(Modifier.height(12.dp))
            // Turning walkie on needs confirmation, turning it off applies at once
            SpaceSwitchCard(
                painterResource(R.drawable.ic_walkie_talkie), tr("group.walkie", "واکی\u200cتاکی"),
                if (walkie) tr("group.walkie_on", "روشن — صدایی که با کشیدن رو واکی فرستاده شود، رو گوشیِ اعضا خودکار پخش می\u200cشود") else tr("group.walkie_off", "خاموش — صداها معمولی\u200cاند (با تپ پخش می\u200cشوند)"),
                walkie,
                { if (it) { showWalkieConfirm = true } else { setWalkie(false) } },
            )
            // Confirming calls setWalkie(true). Cancelling or dismissing only hides the dialog,
            // and since walkie was never changed the switch stays off.
            if (showWalkieConfirm) {
                AlertDialog(
                    onDismissRequest = { showWalkieConfirm = false },
                    title = { Text(tr("group.walkie", "واکی\u200cتاکی"), fontWeight = FontWeight.Bold) },
                    text = { Text(tr("group.walkie_on", "روشن — صدایی که با کشیدن رو واکی فرستاده شود، رو گوشیِ اعضا خودکار پخش می\u200cشود")) },
                    confirmButton = { TextButton(onClick = { showWalkieConfirm = false; setWalkie(true) }) { Text(tr("group.continue", "ادامه")) } },
                    dismissButton = { TextButton(onClick = { showWalkieConfirm = false }) { Text(tr("group.cancel", "انصراف")) } }
                )
            }
            Spacer(Modifier.height(12.dp))
            // Only sets showEditDialog; the if block near the top of this function shows the
            // dialog on the next recomposition.
            SpaceSettingRow(vector = Icons.Default.Edit, title = tr("group.edit_info", "ویرایش اطلاعات"), subtitle = tr("group.edit_info_sub", "نام و توضیحات انجمن"), onClick = { showEditDialog = true })
            Spacer(Modifier.height(12.dp))
            // Passes the current name rather than the groupName argument, so a rename saved on
            // this screen reaches CreateGroupActivity.
            SpaceSettingRow(vector = Icons.Default.PersonAdd, title = tr("group.add_members", "افزودن اعضا"), subtitle = tr("group.add_members_sub", "دعوت کاربران جدید به انجمن"), onClick = { context.startActivity(Intent(context, CreateGroupActivity::class.java).apply { putExtra("groupId", groupId); putExtra("groupName", name) }) })
            Spacer(Modifier.height(12.dp))
            // Opens the same activity as the add row, switched to removing members by the
            // removeMode extra.
            SpaceSettingRow(vector = Icons.Default.PersonRemove, title = tr("group.remove_members", "حذف اعضا"), subtitle = tr("group.remove_members_sub", "خارج کردن اعضا از انجمن"), color = Color(0xFFD32F2F), onClick = { context.startActivity(Intent(context, CreateGroupActivity::class.java).apply { putExtra("groupId", groupId); putExtra("groupName", name); putExtra("removeMode", true) }) })
        }
    }
}

/**
 * Every toast on this screen goes through here, with a translation key for tr and the fallback
 * text to use with it.
 */
private fun showToast(context: Context, key: String, fallback: String) {
    Toast.makeText(context, tr(key, fallback), Toast.LENGTH_SHORT).show()
}

private fun updateGroupSetting(context: Context, groupId: String, key: String, value: Any): Boolean {
    // The message carries only the one changed setting, for example
    // {"type":"group_update_settings","group_id":"g1","who_can_post":"admins_only"}. A Boolean
    // value such as walkie_enabled goes in as a JSON boolean.
    val json = JSONObject().apply { put("type", "group_update_settings"); put("group_id", groupId); put(key, value) }
    // Returns false when there is no active socket, and otherwise whatever send reports. That
    // result is the only success signal the screen uses.
    return (WebSocketService.activeSocket?.send(json.toString())) ?: false
}

private suspend fun saveGroupDetails(context: Context, groupId: String, name: String, slug: String, description: String): Boolean {
    // Uses the same message type as updateGroupSetting, but sends name, slug and description
    // together, so an empty slug is still sent.
    val json = JSONObject().apply { put("type", "group_update_settings"); put("group_id", groupId); put("group_name", name); put("group_slug", slug); put("group_description", description) }
    val ok = WebSocketService.activeSocket?.send(json.toString()) ?: false
    // Shows the saved or retry toast here, so doSave only needs to update state when this returns
    // true.
    if (ok) showToast(context, "group.saved", "ذخیره شد") else showToast(context, "group.no_connection_retry", "اتصال برقرار نیست — دوباره تلاش کن")
    return ok
}
