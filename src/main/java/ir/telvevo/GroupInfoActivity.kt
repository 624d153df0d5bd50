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
import androidx.compose.material3.MaterialTheme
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import ir.telvevo.core.database.authToken
import ir.telvevo.core.designsystem.theme.TelveVoTheme
import ir.telvevo.core.network.ServerConfig
import ir.telvevo.core.network.withAuth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.net.URLEncoder
import java.util.concurrent.TimeUnit

class GroupInfoActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // A missing extra becomes an empty string, so GroupInfoScreen always gets non-null values.
        val groupId  = intent.getStringExtra("groupId") ?: ""
        val myMobile = intent.getStringExtra("myMobile") ?: ""
        // Back from the screen finishes this activity.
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
    val detail = remember { mutableStateOf<GroupDetailInfo?>(null) }
    val currentAvatar = remember { mutableStateOf("") }
    val pendingRole = remember { mutableStateOf<Pair<GroupMemberInfo, String>?>(null) }
    val showLeaveDialog = remember { mutableStateOf(false) }
    val showDeleteDialog = remember { mutableStateOf(false) }

    LaunchedEffect(groupId) { loadGroupDetail(context, groupId, myMobile, detail, currentAvatar) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = ComposableSingletonsGroupInfoActivity.lambda11,
                navigationIcon = { IconButton(onClick = onBack, content = ComposableSingletonsGroupInfoActivity.lambda10) },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color(0xFF2E7D32)),
            )
        },
    ) { padding ->
        val grp = detail.value
        if (grp == null) {
            Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            return@Scaffold
        }
        val members = grp.members
        val memberRow = GroupInfoMemberItem(members, myMobile, context, grp, pendingRole)
        LazyColumn(Modifier.fillMaxSize().padding(padding)) {
            item {
                Column(Modifier.fillMaxWidth().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    val avatar = currentAvatar.value
                    Box(Modifier.size(96.dp).clip(CircleShape).background(Color(0xFFE8F5E9))) {
                        if (avatar.isNotEmpty()) {
                            AsyncImage(
                                model = if (avatar.startsWith("http")) avatar else ServerConfig.getBaseUrl(context) + avatar,
                                contentDescription = grp.name, contentScale = ContentScale.Crop, modifier = Modifier.fillMaxSize(),
                            )
                        } else {
                            Icon(Icons.Filled.Groups, null, tint = Color(0xFF2E7D32), modifier = Modifier.fillMaxSize().padding(20.dp))
                        }
                    }
                    Spacer(Modifier.height(12.dp))
                    Text(grp.name, fontWeight = FontWeight.Bold, fontSize = 20.sp)
                    Text(tr("space.n_members", "%s عضو").replace("%s", grp.memberCount.toString()), color = Color.Gray, fontSize = 13.sp)
                    if (grp.description.isNotBlank()) {
                        Spacer(Modifier.height(8.dp))
                        Text(grp.description, fontSize = 14.sp)
                    }
                    if (grp.isAdmin || grp.isCreator) {
                        Spacer(Modifier.height(12.dp))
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
                            content = ComposableSingletonsGroupInfoActivity.lambda09,
                        )
                    }
                }
            }
            items(members.size) { index -> memberRow(this, index) }
            item {
                Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    if (grp.isCreator) {
                        OutlinedButton(
                            onClick = { showDeleteDialog.value = true }, modifier = Modifier.fillMaxWidth(),
                            colors = ButtonDefaults.outlinedButtonColors(contentColor = Color.Red),
                            content = ComposableSingletonsGroupInfoActivity.lambda13,
                        )
                    } else {
                        OutlinedButton(
                            onClick = { showLeaveDialog.value = true }, modifier = Modifier.fillMaxWidth(),
                            colors = ButtonDefaults.outlinedButtonColors(contentColor = Color.Red),
                            content = ComposableSingletonsGroupInfoActivity.lambda12,
                        )
                    }
                }
            }
            item(content = ComposableSingletonsGroupInfoActivity.lambda05)
        }
    }

    val role = pendingRole.value
    if (role != null) {
        val (member, newRole) = role
        val name = member.name.ifBlank { member.mobile }
        val promote = newRole == "admin"
        AlertDialog(
            onDismissRequest = { pendingRole.value = null },
            title = { Text(name) },
            text = {
                Text(
                    if (promote) tr("group.make_admin_confirm", "«%s» مدیر شود؟").replace("%s", name)
                    else tr("group.remove_admin_confirm", "مدیریت «%s» برداشته شود؟").replace("%s", name),
                )
            },
            confirmButton = {
                TextButton(onClick = {
                    pendingRole.value = null
                    scope.launch { changeMemberRole(context, groupId, myMobile, member.mobile, newRole, promote, name, detail) }
                }) { Text(tr("common.confirm", "تأیید")) }
            },
            dismissButton = { TextButton(onClick = { pendingRole.value = null }, content = ComposableSingletonsGroupInfoActivity.lambda00) },
        )
    }
    if (showLeaveDialog.value) {
        AlertDialog(
            onDismissRequest = { showLeaveDialog.value = false },
            title = ComposableSingletonsGroupInfoActivity.lambda03,
            text = ComposableSingletonsGroupInfoActivity.lambda04,
            confirmButton = {
                TextButton(
                    onClick = { scope.launch { handleLeaveGroup(context, groupId, myMobile, showLeaveDialog) } },
                    content = ComposableSingletonsGroupInfoActivity.lambda01,
                )
            },
            dismissButton = { TextButton(onClick = { showLeaveDialog.value = false }, content = ComposableSingletonsGroupInfoActivity.lambda02) },
        )
    }
    if (showDeleteDialog.value) {
        AlertDialog(
            onDismissRequest = { showDeleteDialog.value = false },
            title = ComposableSingletonsGroupInfoActivity.lambda15,
            text = { Text(detail.value?.name.orEmpty()) },
            confirmButton = {
                TextButton(
                    onClick = { scope.launch { handleDeleteGroup(context, groupId, myMobile, showDeleteDialog) } },
                    content = ComposableSingletonsGroupInfoActivity.lambda07,
                )
            },
            dismissButton = { TextButton(onClick = { showDeleteDialog.value = false }, content = ComposableSingletonsGroupInfoActivity.lambda06) },
        )
    }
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
    val name = when {
        member.mobile == myMobile -> tr("group.you", "شما")
        member.name.isNotBlank() -> member.name
        else -> member.mobile
    }
    Row(
        Modifier.fillMaxWidth().clickable(enabled = isAdmin) { onRoleChange(member) }.padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(Modifier.size(44.dp).clip(CircleShape).background(Color(0xFFE0E0E0)), contentAlignment = Alignment.Center) {
            Text(name.take(1), fontWeight = FontWeight.Bold)
        }
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(name, fontSize = 15.sp)
            if (member.name.isNotBlank()) Text(member.mobile, color = Color.Gray, fontSize = 12.sp)
        }
        when (member.role) {
            "creator" -> Box(Modifier.background(Color(0x221565C0), RoundedCornerShape(8.dp))) { ComposableSingletonsGroupInfoActivity.lambda14() }
            "admin" -> Box(Modifier.background(Color(0x224CAF50), RoundedCornerShape(8.dp))) { ComposableSingletonsGroupInfoActivity.lambda08() }
        }
    }
}

private val spacesClient: OkHttpClient by lazy {
    OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build()
}

/** GET /api/group/detail?group_id=: the group with its members, or null on any failure. */
suspend fun fetchGroupDetail(context: Context, groupId: String, myMobile: String): GroupDetailInfo? = withContext(Dispatchers.IO) {
    try {
        val url = "${ServerConfig.getBaseUrl(context)}/api/group/detail?group_id=${URLEncoder.encode(groupId, "UTF-8")}"
        spacesClient.newCall(Request.Builder().url(url).withAuth(authToken(context)).build()).execute().use { resp ->
            if (!resp.isSuccessful) return@withContext null
            val g = JSONObject(resp.body?.string() ?: "").optJSONObject("group") ?: return@withContext null
            val arr = g.optJSONArray("members")
            val members = (0 until (arr?.length() ?: 0)).map { i ->
                val m = arr!!.getJSONObject(i)
                GroupMemberInfo(
                    mobile = m.optString("mobile"), name = m.optString("name"), role = m.optString("role", "member"),
                    joinedAt = m.optString("joined_at"), addedBy = m.optString("added_by"), avatar = m.optString("avatar"),
                )
            }
            val settings = g.optJSONObject("settings")
            val createdBy = g.optString("created_by")
            GroupDetailInfo(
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
    } catch (e: Exception) {
        null
    }
}

/** POST /api/group/set-role {group_id, target_mobile, role}: the creator makes a member an admin or a plain member. */
suspend fun setMemberRole(context: Context, groupId: String, myMobile: String, targetMobile: String, role: String): Boolean =
    withContext(Dispatchers.IO) {
        try {
            val body = JSONObject().put("group_id", groupId).put("mobile", myMobile).put("target_mobile", targetMobile).put("role", role)
                .toString().toRequestBody("application/json".toMediaTypeOrNull())
            val req = Request.Builder().url("${ServerConfig.getBaseUrl(context)}/api/group/set-role")
                .withAuth(authToken(context)).post(body).build()
            spacesClient.newCall(req).execute().use { it.isSuccessful }
        } catch (e: Exception) {
            false
        }
    }

/** Leaves the group through the same request as the chat screen's leave (POST /api/group/leave). */
suspend fun leaveGroup(context: Context, groupId: String, myMobile: String): Boolean =
    withContext(Dispatchers.IO) { sendLeaveRequest(context, false, groupId, groupId.removePrefix("@")) }
