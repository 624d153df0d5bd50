/*
 * Shows a group's info screen and runs the requests behind it. The activity reads the group id and
 * the caller's mobile from its intent and hosts GroupInfoScreen. The screen loads the group detail
 * into Compose state once per group id and shows a spinner until it arrives. It then lists the
 * header, the members and a leave or delete button. Three state holders drive the dialogs: a
 * pending role change, a leave question and a delete question. Their confirm actions launch
 * suspend calls on the screen's coroutine scope. fetchGroupDetail, setMemberRole and leaveGroup
 * turn the server's JSON endpoints into typed results or Booleans.
 */
package ir.telvevo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import ir.telvevo.core.designsystem.theme.TelveVoTheme
import ir.telvevo.core.network.ServerConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.net.URLEncoder

class GroupInfoActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Missing extras become empty strings, so the screen still composes and the load runs with
        // an empty id.
        val groupId  = intent.getStringExtra("groupId") ?: ""
        val myMobile = intent.getStringExtra("myMobile") ?: ""
        // Back in the top bar finishes this activity.
        setContent { TelveVoTheme { Directional { GroupInfoScreen(groupId, myMobile, onBack = { finish() }) } } }
    }
}

/**
 * A group's info: avatar, name, description and members. The creator taps a member to make or unmake an admin;
 * admins open the settings; a member leaves, the creator deletes.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GroupInfoScreen(groupId: String, myMobile: String, onBack: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Null means not loaded yet; the Scaffold content shows only a spinner until this is set.
    val detail = remember { mutableStateOf<GroupDetailInfo?>(null) }
    // The avatar is held apart from detail and passed to both the load and the upload, so either
    // can change what the header shows.
    val currentAvatar = remember { mutableStateOf("") }
    // Pairs the tapped member with the role it should get; a non-null value opens the role dialog
    // below the Scaffold.
    val pendingRole = remember { mutableStateOf<Pair<GroupMemberInfo, String>?>(null) }
    val showLeaveDialog = remember { mutableStateOf(false) }
    val showDeleteDialog = remember { mutableStateOf(false) }
    // Set during an upload; the header disables its avatar tap and overlays a spinner while it is
    // true.
    val avatarUploading = remember { mutableStateOf(false) }
    // GetContent gives a null uri when the picker is cancelled, and then nothing is uploaded.
    val pickAvatar = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) scope.launch { uploadGroupAvatarFromUri(context, uri, groupId, myMobile, avatarUploading, currentAvatar) }
    }

    // Keyed on groupId, so the load runs on first composition and again only if the id changes,
    // not on every recomposition.
    LaunchedEffect(groupId) { loadGroupDetail(context, groupId, myMobile, detail, currentAvatar) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = ComposableSingletonsGroupInfoActivity.titleText,
                navigationIcon = { IconButton(onClick = onBack, content = ComposableSingletonsGroupInfoActivity.backIcon) },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color(0xFF2E7D32)),
            )
        },
    ) { padding ->
        val grp = detail.value
        // The early return leaves the content lambda, so nothing below is composed until detail
        // holds a value.
        if (grp == null) {
            Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            return@Scaffold
        }
        val members = grp.members
        // memberRow is obtained once per composition and called for each index in the items block
        // below.
        val memberRow = GroupInfoMemberItem(members, myMobile, context, grp, pendingRole)
        LazyColumn(Modifier.fillMaxSize().padding(padding)) {
            item {
                Column(Modifier.fillMaxWidth().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    SpaceInfoHeader(
                        currentAvatar.value, grp.name, Icons.Filled.Groups, Color(0xFF2E7D32), Color(0xFFE8F5E9),
                        grp.memberCount, grp.description, isUploading = avatarUploading.value,
                        onAvatarClick = if (grp.isAdmin || grp.isCreator) ({ pickAvatar.launch("image/*") }) else null,
                    )
                    if (grp.isAdmin || grp.isCreator) {
                        Spacer(Modifier.height(12.dp))
                        // The settings screen gets the values current at tap time as intent
                        // extras.
                        Button(
                            onClick = {
                                context.startActivity(Intent(context, GroupSettingsActivity::class.java).apply {
                                    putExtra("groupId", grp.groupId)
                                    putExtra("groupName", grp.name)
                                    putExtra("groupDescription", grp.description)
                                    putExtra("groupUsername", grp.username)
                                    putExtra("whoCanPost", grp.whoCanPost)
                                    putExtra("groupType", grp.type)
                                    putExtra("walkieEnabled", grp.walkieEnabled)
                                })
                            },
                            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF2E7D32)),
                            content = ComposableSingletonsGroupInfoActivity.settingsButtonLabel,
                        )
                    }
                }
            }
            // Indexes run from 0 to members.size - 1, so the list composes exactly one row per
            // member in the loaded detail.
            items(members.size) { index -> memberRow(this, index) }
            item {
                Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // The creator gets only the delete button and everyone else only the leave
                    // button, so the creator has no leave action here.
                    if (grp.isCreator) {
                        OutlinedButton(
                            onClick = { showDeleteDialog.value = true }, modifier = Modifier.fillMaxWidth(),
                            colors = ButtonDefaults.outlinedButtonColors(contentColor = Color.Red),
                            content = ComposableSingletonsGroupInfoActivity.deleteGroupButton,
                        )
                    } else {
                        OutlinedButton(
                            onClick = { showLeaveDialog.value = true }, modifier = Modifier.fillMaxWidth(),
                            colors = ButtonDefaults.outlinedButtonColors(contentColor = Color.Red),
                            content = ComposableSingletonsGroupInfoActivity.leaveGroupButton,
                        )
                    }
                }
            }
            item(content = ComposableSingletonsGroupInfoActivity.bottomSpacer)
        }
    }

    // The role dialog shows while pendingRole is set. Member and role are copied into locals
    // first, because confirming clears pendingRole before the launched call runs.
    val role = pendingRole.value
    if (role != null) {
        val (member, newRole) = role
        val name = member.name.ifBlank { member.mobile }
        // Only the exact string "admin" counts as a promotion; any other role value shows the
        // removal wording.
        val promote = newRole == "admin"
        SpaceRoleDialog(name, promote, ComposableSingletonsGroupInfoActivity.roleCancelLabel, onDismiss = { pendingRole.value = null }) {
            scope.launch { changeMemberRole(context, groupId, myMobile, member.mobile, newRole, promote, name, detail) }
        }
    }
    // The confirm button of SpaceConfirmDialog does not reset the flag itself; the flag is handed
    // to handleLeaveGroup along with the request.
    SpaceConfirmDialog(showLeaveDialog, ComposableSingletonsGroupInfoActivity.leaveGroupTitle, ComposableSingletonsGroupInfoActivity.leaveConfirmText,
        ComposableSingletonsGroupInfoActivity.leaveConfirmLabel, ComposableSingletonsGroupInfoActivity.leaveCancelLabel) {
        scope.launch { handleLeaveGroup(context, groupId, myMobile, showLeaveDialog) }
    }
    // The delete question's body is the group name, or empty text if detail is null.
    SpaceConfirmDialog(showDeleteDialog, ComposableSingletonsGroupInfoActivity.deleteGroupTitle, { Text(detail.value?.name.orEmpty()) },
        ComposableSingletonsGroupInfoActivity.deleteConfirmLabel, ComposableSingletonsGroupInfoActivity.deleteCancelLabel) {
        scope.launch { handleDeleteGroup(context, groupId, myMobile, showDeleteDialog) }
    }
}

/**
 * The top of a space's info screen: its avatar (with [onAvatarClick] an admin taps it to pick a new one; a spinner
 * shows while it uploads), name, an optional [subtitle], the member count and the description.
 */
@Composable
fun SpaceInfoHeader(
    avatar: String, name: String, icon: ImageVector, color: Color, avatarBackground: Color,
    memberCount: Int, description: String, subtitle: String = "", subtitleColor: Color = Color.Gray,
    isUploading: Boolean = false, onAvatarClick: (() -> Unit)? = null,
) {
    // The context is needed only to build the base URL for relative avatar paths.
    val context = LocalContext.current
    val changeLabel = tr("space.change_avatar", "تغییر تصویر")
    // The circle is clickable only when onAvatarClick is given, and the tap is disabled while an
    // upload runs so a second pick cannot start.
    Box(
        Modifier.size(96.dp).clip(CircleShape).background(avatarBackground).then(
            if (onAvatarClick == null) Modifier
            else Modifier.semantics { contentDescription = changeLabel }.clickable(enabled = !isUploading, onClick = onAvatarClick),
        ),
        contentAlignment = Alignment.Center,
    ) {
        if (avatar.isNotEmpty()) {
            // Values starting with "http" (https included) are used as they are. A relative path
            // such as "/uploads/a.jpg" is appended to the server base URL.
            AsyncImage(
                model = if (avatar.startsWith("http")) avatar else ServerConfig.getBaseUrl(context) + avatar,
                contentDescription = name, contentScale = ContentScale.Crop, modifier = Modifier.fillMaxSize(),
            )
        } else {
            // With no avatar, the space's icon is drawn, inset 20dp inside the 96dp circle.
            Icon(icon, null, tint = color, modifier = Modifier.fillMaxSize().padding(20.dp))
        }
        // The spinner is drawn in the same Box, so it sits on top of the current image or icon.
        if (isUploading) CircularProgressIndicator(color = color)
    }
    Spacer(Modifier.height(12.dp))
    Text(name, fontWeight = FontWeight.Bold, fontSize = 20.sp)
    if (subtitle.isNotEmpty()) Text(subtitle, color = subtitleColor, fontSize = 13.sp)
    // The "%s" placeholder is replaced with the count, so 12 members put "12" into the translated
    // text.
    Text(tr("space.n_members", "%s عضو").replace("%s", memberCount.toString()), color = Color.Gray, fontSize = 13.sp)
    // Descriptions of only whitespace are hidden along with their spacer.
    if (description.isNotBlank()) {
        Spacer(Modifier.height(8.dp))
        Text(description, fontSize = 14.sp)
    }
}

/** Asks whether [name] becomes an admin ([promote]) or a plain member again; [onConfirm] runs after [onDismiss] on yes. */
@Composable
fun SpaceRoleDialog(name: String, promote: Boolean, cancel: @Composable RowScope.() -> Unit, onDismiss: () -> Unit, onConfirm: () -> Unit) {
    // Tapping outside and Cancel both call onDismiss only, so no request is made.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(name) },
        text = {
            Text(
                if (promote) tr("group.make_admin_confirm", "«%s» مدیر شود؟").replace("%s", name)
                else tr("group.remove_admin_confirm", "مدیریت «%s» برداشته شود؟").replace("%s", name),
            )
        },
        confirmButton = { TextButton(onClick = { onDismiss(); onConfirm() }) { Text(tr("common.confirm", "تأیید")) } },
        dismissButton = { TextButton(onClick = onDismiss, content = cancel) },
    )
}

/** A leave or delete question, shown while [shown] is set; the confirm button runs [onConfirm], cancel closes it. */
@Composable
fun SpaceConfirmDialog(
    shown: MutableState<Boolean>, title: @Composable () -> Unit, text: @Composable () -> Unit,
    confirm: @Composable RowScope.() -> Unit, cancel: @Composable RowScope.() -> Unit, onConfirm: () -> Unit,
) {
    // Nothing is composed while the flag is false, so the dialog appears and disappears with the
    // state alone.
    if (!shown.value) return
    AlertDialog(
        onDismissRequest = { shown.value = false },
        title = title,
        text = text,
        confirmButton = { TextButton(onClick = onConfirm, content = confirm) },
        dismissButton = { TextButton(onClick = { shown.value = false }, content = cancel) },
    )
}

/** One member: avatar initial, name or number, role badge; a tap hands the member to [onRoleChange] when [isAdmin]. */
@Composable
fun GroupMemberRow(
    member: GroupMemberInfo,
    myMobile: String,
    context: Context,
    isAdmin: Boolean,
    onRoleChange: (GroupMemberInfo) -> Unit,
) {
    // Without admin rights the click handler is null and the row is not clickable.
    SpaceMemberRow(member.mobile, member.name, myMobile, if (isAdmin) ({ onRoleChange(member) }) else null) {
        // The when has no else branch, so plain members and any unknown role get no badge.
        when (member.role) {
            "creator" -> Box(Modifier.background(Color(0x221565C0), RoundedCornerShape(8.dp))) { ComposableSingletonsGroupInfoActivity.creatorBadge() }
            "admin" -> Box(Modifier.background(Color(0x224CAF50), RoundedCornerShape(8.dp))) { ComposableSingletonsGroupInfoActivity.adminBadge() }
        }
    }
}

/** A member row of any space: the initial, "you" or the name or number (the number under a name), then [badge]. */
@Composable
fun SpaceMemberRow(mobile: String, memberName: String, myMobile: String, onClick: (() -> Unit)?, badge: @Composable () -> Unit) {
    // The caller's own number shows the "you" label even when the member has a name; otherwise the
    // name, else the number.
    val name = when {
        mobile == myMobile -> tr("group.you", "شما")
        memberName.isNotBlank() -> memberName
        else -> mobile
    }
    Row(
        Modifier.fillMaxWidth().then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(Modifier.size(44.dp).clip(CircleShape).background(Color(0xFFE0E0E0)), contentAlignment = Alignment.Center) {
            // The avatar circle shows the first character of the chosen label.
            Text(name.take(1), fontWeight = FontWeight.Bold)
        }
        Spacer(Modifier.width(12.dp))
        // The weighted column takes the remaining width and pushes the badge to the row's end.
        Column(Modifier.weight(1f)) {
            Text(name, fontSize = 15.sp)
            // The number appears under the label whenever the member has a name, including on the
            // caller's own "you" row.
            if (memberName.isNotBlank()) Text(mobile, color = Color.Gray, fontSize = 12.sp)
        }
        badge()
    }
}

/** GET /api/group/detail?group_id=: the group with its members, or null on any failure. */
suspend fun fetchGroupDetail(context: Context, groupId: String, myMobile: String): GroupDetailInfo? {
    // The id is URL-encoded into the query. A failed request or a response without a "group"
    // object ends here with null.
    val g = getSpaceJson(context, "/api/group/detail?group_id=${URLEncoder.encode(groupId, "UTF-8")}")
        ?.optJSONObject("group") ?: return null
    val arr = g.optJSONArray("members")
    // A missing members array gives an empty range, so arr!! is reached only when arr is non-null.
    val members = (0 until (arr?.length() ?: 0)).map { i ->
        val m = arr!!.getJSONObject(i)
        GroupMemberInfo(
            mobile = m.optString("mobile"), name = m.optString("name"), role = m.optString("role", "member"),
            joinedAt = m.optString("joined_at"), addedBy = m.optString("added_by"), avatar = m.optString("avatar"),
        )
    }
    val settings = g.optJSONObject("settings")
    val createdBy = g.optString("created_by")
    // Missing fields fall back to the requested id, the parsed member count and 256. isCreator is
    // derived locally from created_by, isAdmin comes from the server flag, and isMember from the
    // member list.
    return GroupDetailInfo(
        groupId = g.optString("id", groupId), username = g.optString("username"), name = g.optString("name"),
        description = g.optString("description"), avatar = g.optString("avatar"), type = g.optString("type", "private"),
        memberCount = g.optInt("member_count", members.size), maxMembers = g.optInt("max_members", 256),
        createdBy = createdBy, creatorName = g.optString("creator_name"), createdAt = g.optLong("created_at"),
        isCreator = createdBy == myMobile, isAdmin = g.optBoolean("is_admin"),
        isMember = members.any { it.mobile == myMobile }, inviteToken = g.optString("invite_token"),
        whoCanPost = settings?.optString("who_can_post", "all") ?: "all",
        walkieEnabled = settings?.optBoolean("walkie_enabled") ?: false,
        members = members,
    )
}

/** POST /api/group/set-role {group_id, target_mobile, role}: the creator makes a member an admin or a plain member. */
suspend fun setMemberRole(context: Context, groupId: String, myMobile: String, targetMobile: String, role: String): Boolean =
    postSpaceJson(context, "/api/group/set-role",
        JSONObject().put("group_id", groupId).put("mobile", myMobile).put("target_mobile", targetMobile).put("role", role))

/** Leaves the group through the same request as the chat screen's leave (POST /api/group/leave). */
suspend fun leaveGroup(context: Context, groupId: String, myMobile: String): Boolean =
    withContext(Dispatchers.IO) { sendLeaveRequest(context, false, groupId, groupId.removePrefix("@")) }
