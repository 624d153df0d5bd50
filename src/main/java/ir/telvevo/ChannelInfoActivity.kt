/*
 * Shows a channel's info screen from the groupId and myMobile extras. State lives in remembered
 * holders that loadChannelInfoScreen fills and that upload, delete and role actions update. The
 * screen shows a spinner, then either a fallback button or the channel list. A member tap that
 * sets pendingRole opens a confirm dialog; setMemberRole then runs and fetchChannelDetail
 * refetches the channel. fetchChannelDetail turns the server JSON into ChannelDetailInfo, working
 * out each subscriber's role from created_by and the admins list. The leave, delete and
 * local-cleanup helpers wrap the network and database calls the screen's actions rely on.
 */
package ir.telvevo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Campaign
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.designsystem.theme.TelveVoTheme
import ir.telvevo.core.network.ServerConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.net.URLEncoder

/**
 * Each start builds the screen from the extras; nothing is restored from savedInstanceState beyond
 * what Compose itself keeps.
 */
class ChannelInfoActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Missing extras become empty strings instead of null, so the screen is still built and
        // the loader receives an empty id.
        val groupId = intent.getStringExtra("groupId") ?: ""
        val myMobile = intent.getStringExtra("myMobile") ?: ""
        setContent {
            TelveVoTheme {
                Directional {
                    // Back finishes the activity, returning to whichever screen started it.
                    ChannelInfoScreen(groupId, myMobile, onBack = { finish() })
                }
            }
        }
    }
}

/**
 * A channel's info: avatar, name, handle, description and subscribers. Admins open the settings; the owner
 * makes or unmakes admins and deletes the channel; a subscriber leaves. A channel that is gone offers to be
 * removed from the chats.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChannelInfoScreen(groupId: String, myMobile: String, onBack: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val S = ComposableSingletonsChannelInfoActivity
    // Starts true so the spinner shows before the first load completes.
    val isLoading = remember { mutableStateOf(true) }
    // Chooses the empty-state button: true offers removal from chats, false offers a retry.
    val channelGone = remember { mutableStateOf(false) }
    // Stays null until a load succeeds; while null and not loading, the empty state is shown.
    val detail = remember { mutableStateOf<ChannelDetailInfo?>(null) }
    // Avatar and cover are kept apart from detail so an upload or delete can change the shown
    // image without a refetch.
    val currentAvatar = remember { mutableStateOf("") }
    val currentCover = remember { mutableStateOf("") }
    // Mobile of the member whose role change is being confirmed; any non-null value opens the role
    // dialog below the Scaffold.
    val pendingRole = remember { mutableStateOf<String?>(null) }
    val showLeaveDialog = remember { mutableStateOf(false) }
    val showDeleteDialog = remember { mutableStateOf(false) }
    val avatarUploading = remember { mutableStateOf(false) }
    val coverUploading = remember { mutableStateOf(false) }
    // Read only while coverUploading is true, to fill the percent in the upload text.
    val coverPercent = remember { mutableStateOf(0) }
    // A null uri means the picker was cancelled, so nothing is sent. Uploads run in the
    // composition scope and are cancelled if the screen leaves composition.
    val pickAvatar = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) scope.launch { uploadAvatarAction(context, groupId, myMobile, uri, avatarUploading, currentAvatar) }
    }
    // A cover may be an image or a video (uploadChannelCover sends a video as it is).
    val pickCover = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null) scope.launch { uploadCoverAction(context, groupId, myMobile, uri, coverUploading, coverPercent, currentCover) }
    }

    // Keyed on groupId, so the load runs once per id and is cancelled if the screen leaves
    // composition.
    LaunchedEffect(groupId) { loadChannelInfoScreen(context, groupId, myMobile, isLoading, channelGone, detail, currentAvatar, currentCover) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = S.infoTitle,
                navigationIcon = { IconButton(onClick = onBack, content = S.backIcon) },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color(0xFF1565C0)),
            )
        },
    ) { padding ->
        val ch = detail.value
        // Loading wins over everything, then a missing detail, then the full list.
        when {
            isLoading.value -> Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            ch == null -> Column(
                Modifier.fillMaxSize().padding(padding).padding(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center,
            ) {
                // A channel that is gone cannot be reloaded, so the only action offered is
                // removing it from the chats.
                if (channelGone.value) {
                    Button(onClick = { scope.launch { leaveChannelAndExit(context, groupId) } }, content = S.removeFromChatsText)
                } else {
                    // Retry calls the same loader with the same state holders as the first load.
                    Button(onClick = {
                        scope.launch { loadChannelInfoScreen(context, groupId, myMobile, isLoading, channelGone, detail, currentAvatar, currentCover) }
                    }, content = S.retryText)
                }
            }
            else -> {
                // Built once per composition and shared by every member item below.
                val memberRow = ChannelInfoItemContent(ch.members, myMobile, context, ch, pendingRole)
                LazyColumn(Modifier.fillMaxSize().padding(padding)) {
                    item {
                        Column(Modifier.fillMaxWidth().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                            val cover = currentCover.value
                            // The cover block appears only when a cover is set; currentCover's
                            // empty string means no cover.
                            if (cover.isNotEmpty()) {
                                AsyncImage(
                                    model = if (cover.startsWith("http")) cover else ServerConfig.getBaseUrl(context) + cover,
                                    contentDescription = tr("channel.cover", "کاور"), contentScale = ContentScale.Crop,
                                    modifier = Modifier.fillMaxWidth().height(140.dp).clip(RoundedCornerShape(12.dp)),
                                )
                                Spacer(Modifier.height(12.dp))
                            }
                            // The subtitle is "@" plus the username only when there is one.
                            // onAvatarClick is null for plain subscribers, so only admins and the
                            // owner can pick a new avatar.
                            SpaceInfoHeader(
                                currentAvatar.value, ch.name, Icons.Filled.Campaign, Color(0xFF1565C0), Color(0xFFE3F2FD),
                                ch.memberCount, ch.description,
                                subtitle = if (ch.username.isNotEmpty()) "@" + ch.username else "", subtitleColor = Color(0xFF1565C0),
                                isUploading = avatarUploading.value,
                                onAvatarClick = if (ch.isAdmin || ch.isCreator) ({ pickAvatar.launch("image/*") }) else null,
                            )
                            // Cover controls and settings are shown to admins and the owner alike.
                            if (ch.isAdmin || ch.isCreator) {
                                Row(verticalAlignment = Alignment.CenterVertically) {
                                    // While uploading, the percent text replaces both buttons, so
                                    // a second pick or delete cannot start. Example: coverPercent
                                    // 40 turns "%s" into "40".
                                    if (coverUploading.value) {
                                        Text(tr("channel.cover_uploading", "آپلود کاور %s٪").replace("%s", coverPercent.value.toString()), fontSize = 13.sp)
                                    } else {
                                        TextButton(onClick = {
                                            pickCover.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageAndVideo))
                                        }) { Text(tr("channel.change_cover", "تغییر کاور")) }
                                        // Delete is offered only when a cover exists. It is given
                                        // coverUploading and currentCover, the same holders the
                                        // upload uses.
                                        if (cover.isNotEmpty()) {
                                            TextButton(onClick = {
                                                scope.launch { deleteChannelCoverAction(context, groupId, myMobile, coverUploading, currentCover) }
                                            }) { Text(tr("channel.delete_cover", "حذف کاور"), color = Color.Red) }
                                        }
                                    }
                                }
                                Spacer(Modifier.height(12.dp))
                                // Settings receives the channel's current values as extras.
                                // channelId is ch.groupId, which is the server's "id" or, if that
                                // is missing, the id this screen was opened with.
                                Button(
                                    onClick = {
                                        context.startActivity(Intent(context, ChannelSettingsActivity::class.java).apply {
                                            putExtra("channelId", ch.groupId)
                                            putExtra("channelName", ch.name)
                                            putExtra("channelDescription", ch.description)
                                            putExtra("channelType", ch.type)
                                            putExtra("channelUsername", ch.username)
                                            putExtra("channelSeoIndex", ch.seoIndex)
                                        })
                                    },
                                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF1565C0)),
                                    content = S.settingsText,
                                )
                            }
                        }
                    }
                    // One row per entry of ch.members, indexed in list order.
                    items(ch.members.size) { index -> memberRow(this, index) }
                    item {
                        // The owner gets delete instead of leave, so this button never lets the
                        // owner just leave.
                        OutlinedButton(
                            onClick = { if (ch.isCreator) showDeleteDialog.value = true else showLeaveDialog.value = true },
                            modifier = Modifier.fillMaxWidth().padding(16.dp),
                            colors = ButtonDefaults.outlinedButtonColors(contentColor = Color.Red),
                            content = if (ch.isCreator) S.deleteChannelRow else S.leaveChannelRow,
                        )
                    }
                    // Adds trailing space after the last item.
                    item(content = S.bottomSpacer)
                }
            }
        }
    }

    // Read outside the Scaffold so the dialog floats over any of the three states, but it shows
    // only once detail is loaded.
    val target = pendingRole.value
    val ch = detail.value
    if (target != null && ch != null) {
        // If the member is no longer in the list, role is null, so promote is true and the name
        // falls back to the mobile.
        val member = ch.members.firstOrNull { it.mobile == target }
        // The action toggles: an admin is demoted to "member"; anyone else is promoted to "admin".
        val promote = member?.role != "admin"
        val name = member?.name?.ifBlank { null } ?: target
        SpaceRoleDialog(name, promote, S.leaveCancelText, onDismiss = { pendingRole.value = null }) {
            scope.launch {
                // After a successful change the whole channel is refetched so badges match the
                // server. If the refetch fails, the old detail stays on screen.
                if (setMemberRole(context, groupId, myMobile, target, if (promote) "admin" else "member")) {
                    fetchChannelDetail(context, groupId, myMobile)?.let { detail.value = it }
                } else {
                    showToast(context, "group.role_change_error", "خطا در تغییر نقش")
                }
            }
        }
    }
    // Each confirm dialog is driven by its flag, and each action receives that flag, e.g. so it
    // can close the dialog.
    SpaceConfirmDialog(showLeaveDialog, S.leaveChannelTitle, S.leaveConfirmMessage, S.leaveText, S.leaveDialogCancelText) {
        scope.launch { leaveChannelAction(context, groupId, myMobile, showLeaveDialog) }
    }
    // The delete message is the channel's name, or empty if detail has become null.
    SpaceConfirmDialog(showDeleteDialog, S.deleteChannelTitle, { Text(detail.value?.name.orEmpty()) }, S.deleteText, S.deleteCancelText) {
        scope.launch { deleteChannelAsOwner(context, groupId, myMobile, showDeleteDialog) }
    }
}

/** A channel member's row: the group member row with the channel's role badges; the owner taps to change a role. */
@Composable
fun GroupMemberRow(
    member: ChannelMemberInfo,
    myMobile: String,
    context: Context,
    isCreator: Boolean,
    onChangeRole: (ChannelMemberInfo) -> Unit,
) {
    // Copies each field into GroupMemberInfo so channel members reuse the group row. The tap
    // callback hands back the original ChannelMemberInfo, not the copy.
    GroupMemberRow(
        GroupMemberInfo(member.mobile, member.name, member.role, member.joinedAt, member.addedBy, member.avatar),
        myMobile, context, isCreator,
    ) { onChangeRole(member) }
}

/** The owner's tap on a member (not the owner, not oneself) asks to change that member's role. */
internal class ChannelMemberRoleAction(
    private val grp: ChannelDetailInfo,
    private val myMobile: String,
    private val pendingRole: androidx.compose.runtime.MutableState<String?>,
) : (ChannelMemberInfo) -> Unit {
    /**
     * All three checks must pass. A non-owner's tap, a tap on the creator's row, and the owner
     * tapping their own row all leave pendingRole unchanged.
     */
    override fun invoke(member: ChannelMemberInfo) {
        if (grp.isCreator && member.role != "creator" && member.mobile != myMobile) pendingRole.value = member.mobile
    }
}

/** GET /api/channels/{id}: the channel with its subscribers; a 404 calls [onGone]. Null on any failure. */
suspend fun fetchChannelDetail(context: Context, groupId: String, myMobile: String, onGone: () -> Unit = {}): ChannelDetailInfo? {
    // The id is URL-encoded so it stays a single path segment. A null reply from getSpaceJson ends
    // the parse with null.
    val root = getSpaceJson(context, "/api/channels/${URLEncoder.encode(groupId, "UTF-8")}", onGone) ?: return null
    // A reply without a "channel" object counts as a failure.
    val c = root.optJSONObject("channel") ?: return null
    val createdBy = c.optString("created_by")
    val admins = c.optJSONArray("admins")
    // admins holds mobiles as strings. When the array is absent the range is empty, so the !! runs
    // only when admins exists.
    val adminSet = (0 until (admins?.length() ?: 0)).map { admins!!.optString(it) }.toSet()
    val arr = c.optJSONArray("members")
    // An entry may be an object or a bare string. For a string, optJSONObject gives null, the
    // mobile comes from optString(i), and name, dates and avatar are empty.
    val members = (0 until (arr?.length() ?: 0)).map { i ->
        val o = arr!!.optJSONObject(i)
        val mobile = o?.optString("mobile") ?: arr.optString(i)
        // Precedence is creator, then admin, then the server's role. So a creator who is also
        // listed in admins still shows as "creator", and the admins list overrides an entry's own
        // role.
        val role = when {
            mobile == createdBy -> "creator"
            mobile in adminSet -> "admin"
            else -> o?.optString("role", "member") ?: "member"
        }
        ChannelMemberInfo(mobile, o?.optString("name") ?: "", role, o?.optString("joined_at") ?: "", o?.optString("added_by") ?: "", o?.optString("avatar") ?: "")
    }
    // memberCount prefers the top-level subscriber_count over the length of the members list. type
    // comes from "audience" and defaults to "public". isAdmin is also true for the creator, which
    // is why the screen can test isAdmin or isCreator.
    return ChannelDetailInfo(
        groupId = c.optString("id", groupId), name = c.optString("name"), nameEn = c.optString("name_en"),
        username = c.optString("username"), description = c.optString("description"), avatar = c.optString("avatar"),
        cover = c.optString("cover"), type = c.optString("audience", "public"),
        memberCount = root.optInt("subscriber_count", members.size), maxMembers = c.optInt("max_members", 0),
        createdBy = createdBy, creatorName = c.optString("creator_name"), createdAt = c.optLong("created_at"),
        isCreator = createdBy == myMobile, isAdmin = createdBy == myMobile || myMobile in adminSet,
        inviteToken = c.optString("invite_token"), seoIndex = c.optBoolean("seo_index"), members = members,
    )
}

/** Unsubscribes from the channel through the chat screen's leave request (POST /api/channels/{id}/unsubscribe). */
suspend fun leaveChannel(context: Context, groupId: String, myMobile: String): Boolean =
    withContext(Dispatchers.IO) { sendLeaveRequest(context, true, groupId, groupId) }

/** POST /api/channel/delete {channel_id}: the owner deletes the channel. True when the server accepted it. */
suspend fun deleteChannelOwner(context: Context, groupId: String, myMobile: String): Boolean =
    postSpaceJson(context, "/api/channel/delete", JSONObject().put("channel_id", groupId))

/** Drops a left or deleted channel's messages and its row in the chats list. */
suspend fun cleanupLeftChannelLocal(context: Context, groupId: String) = withContext(Dispatchers.IO) {
    // Runs on the IO dispatcher. Both deletes are keyed by the channel id used as the chat id.
    val db = AppDatabase.getInstance(context)
    // Removes the channel's stored messages before its conversation row.
    db.chatMessageDao().deleteMessagesForUser(groupId)
    // Removes the channel's row from the chats list.
    db.conversationDao().deleteByChatId(groupId)
}
