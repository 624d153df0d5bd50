/*
 * Shows one class's details and lets the user act on the class. ClassInfoActivity reads the class
 * id and the user's mobile from its intent and hosts ClassInfoScreen, which starts
 * fetchDetailObserver to fill a shared detail state and shows a spinner until that state is set.
 * It then shows a header, a settings button for teachers, one row per member and a delete or leave
 * button. That button only raises a confirm dialog, whose confirm action runs the matching suspend
 * call. fetchClassDetail turns the detail JSON into a ClassDetailInfo, and leaveClassRequest posts
 * the leave request.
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
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.School
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.telvevo.core.designsystem.theme.TelveVoTheme
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.net.URLEncoder

/**
 * Entry point for the screen: it pulls its two inputs from the launching intent and hands finish
 * to the screen as its back action.
 */
class ClassInfoActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // "groupId" wins when both extras are present; "classId" is only read when "groupId" is
        // missing, and the id becomes an empty string when neither is set.
        val groupOrClassId = intent.getStringExtra("groupId")
            ?: intent.getStringExtra("classId") ?: ""
        val myMobile = intent.getStringExtra("myMobile") ?: ""

        setContent {
            TelveVoTheme {
                Directional {
                    ClassInfoScreen(
                        groupOrClassId = groupOrClassId,
                        myMobile = myMobile,
                        onBack = ::finish
                    )
                }
            }
        }
    }
}

/**
 * A class's info: avatar, name, subject and level, description and members. The teacher opens the settings
 * and deletes the class; a student leaves it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ClassInfoScreen(groupOrClassId: String, myMobile: String, onBack: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Stays null until fetchDetailObserver fills it; the Scaffold body treats null as still
    // loading.
    val detail = remember { mutableStateOf<ClassDetailInfo?>(null) }
    val showLeaveDialog = remember { mutableStateOf(false) }
    val showDeleteDialog = remember { mutableStateOf(false) }
    // Kept apart from the detail so that an avatar upload can change the header image without a
    // new detail object.
    val currentAvatar = remember { mutableStateOf("") }
    val avatarUploading = remember { mutableStateOf(false) }
    // A cancelled picker returns a null uri, which starts no upload; otherwise the upload runs in
    // the screen's coroutine scope, with the uploading flag and the avatar state passed along.
    val pickAvatar = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) scope.launch { uploadAvatarAction(context, groupOrClassId, uri, avatarUploading, currentAvatar) }
    }

    // Keyed on the id, so the fetch starts once on entry, restarts only if the id changes, and is
    // cancelled when the screen leaves composition.
    LaunchedEffect(groupOrClassId) { fetchDetailObserver(context, groupOrClassId, detail, currentAvatar) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = ComposableSingletonsClassInfoActivity.titleText,
                navigationIcon = { IconButton(onClick = onBack, content = ComposableSingletonsClassInfoActivity.backIcon) },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color(0xFFEF6C00)),
            )
        },
    ) { padding ->
        val cls = detail.value
        // While no detail has arrived, only a centred spinner is drawn; return@Scaffold skips the
        // list below.
        if (cls == null) {
            Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            return@Scaffold
        }
        // Built once per pass over the Scaffold body from the member list, then called for each
        // index in the items block below.
        val memberRow = ClassInfoItemContent(cls.members, myMobile, context)
        LazyColumn(Modifier.fillMaxSize().padding(padding)) {
            item {
                Column(Modifier.fillMaxWidth().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    // The subtitle drops blank parts before joining: subject "Math" with a blank
                    // level gives "Math", and both set gives "Math · 10". The avatar is only
                    // clickable for a teacher, because non-teachers get a null handler.
                    SpaceInfoHeader(
                        currentAvatar.value, cls.name, Icons.Filled.School, Color(0xFFEF6C00), Color(0xFFFFF3E0),
                        cls.memberCount, cls.description,
                        subtitle = listOf(cls.subject, cls.level).filter { it.isNotBlank() }.joinToString(" · "),
                        isUploading = avatarUploading.value,
                        onAvatarClick = if (cls.isTeacher) ({ pickAvatar.launch("image/*") }) else null,
                    )
                    // Only teachers see the settings button; it opens ClassSettingsActivity with
                    // the current values as extras.
                    if (cls.isTeacher) {
                        Spacer(Modifier.height(12.dp))
                        Button(
                            onClick = {
                                context.startActivity(Intent(context, ClassSettingsActivity::class.java).apply {
                                    // The id comes from the parsed detail, which falls back to the
                                    // requested id when the JSON has no "id".
                                    putExtra("classId", cls.classId)
                                    putExtra("className", cls.name)
                                    putExtra("classDescription", cls.description)
                                    putExtra("whoCanPost", cls.whoCanPost)
                                    putExtra("classType", cls.type)
                                })
                            },
                            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFEF6C00)),
                            content = ComposableSingletonsClassInfoActivity.settingsButtonLabel,
                        )
                    }
                }
            }
            // One list item per member, so an empty member list gives no rows between the header
            // and the action button.
            items(cls.members.size) { index -> memberRow(this, index) }
            item {
                Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // The same button serves both roles: a teacher raises the delete dialog and
                    // anyone else raises the leave dialog; nothing is sent until the dialog is
                    // confirmed.
                    OutlinedButton(
                        onClick = { if (cls.isTeacher) showDeleteDialog.value = true else showLeaveDialog.value = true },
                        modifier = Modifier.fillMaxWidth(),
                        colors = ButtonDefaults.outlinedButtonColors(contentColor = Color.Red),
                        content = if (cls.isTeacher) ComposableSingletonsClassInfoActivity.deleteClassButton else ComposableSingletonsClassInfoActivity.leaveClassButton,
                    )
                }
            }
            item(content = ComposableSingletonsClassInfoActivity.bottomSpacer)
        }
    }

    // The dialog is driven by the flag state; on confirm, leaveClassAction runs in the screen's
    // scope with that same flag.
    SpaceConfirmDialog(showLeaveDialog, ComposableSingletonsClassInfoActivity.leaveClassTitle, ComposableSingletonsClassInfoActivity.leaveConfirmText,
        ComposableSingletonsClassInfoActivity.leaveConfirmLabel, ComposableSingletonsClassInfoActivity.leaveCancelLabel) {
        scope.launch { leaveClassAction(context, groupOrClassId, showLeaveDialog) }
    }
    // The body reads the name at draw time and shows an empty string if no detail is loaded.
    SpaceConfirmDialog(showDeleteDialog, ComposableSingletonsClassInfoActivity.deleteClassTitle, { Text(detail.value?.name.orEmpty()) },
        ComposableSingletonsClassInfoActivity.deleteConfirmLabel, ComposableSingletonsClassInfoActivity.deleteCancelLabel) {
        scope.launch { deleteClassAction(context, groupOrClassId, showDeleteDialog) }
    }
}

/** One class member: initial, name or number, and a teacher badge. */
@Composable
fun ClassMemberRow(member: ClassMemberInfo, myMobile: String, context: Context) {
    // The trailing content adds the role badge after the shared member row layout.
    SpaceMemberRow(member.mobile, member.name, myMobile, null) {
        // Both the "creator" and the "teacher" roles get the same teacher badge; any other role,
        // including the default "member", gets none.
        if (member.role == "creator" || member.role == "teacher") {
            Text(
                tr("class.role_teacher", "معلم"),
                Modifier.background(Color(0x22EF6C00), RoundedCornerShape(8.dp)).padding(horizontal = 6.dp, vertical = 2.dp),
                color = Color(0xFFEF6C00), fontSize = 10.sp,
            )
        }
    }
}

/** GET /api/class/detail?class_id=: the class with its members, or null on any failure. */
suspend fun fetchClassDetail(context: Context, classId: String, myMobile: String = ""): ClassDetailInfo? {
    // The id is URL-encoded, so "a b" is sent as "a+b". A null response or a missing "class"
    // object makes the whole call return null.
    val c = getSpaceJson(context, "/api/class/detail?class_id=${URLEncoder.encode(classId, "UTF-8")}")
        ?.optJSONObject("class") ?: return null
    val arr = c.optJSONArray("members")
    // With no "members" array the range is 0 until 0, so the list is empty and arr!! is never
    // reached.
    val members = (0 until (arr?.length() ?: 0)).map { i ->
        val m = arr!!.getJSONObject(i)
        // A member without a "role" field is treated as "member"; missing strings become empty.
        ClassMemberInfo(m.optString("mobile"), m.optString("name"), m.optString("role", "member"), m.optString("avatar"))
    }
    // Settings may be absent; whiteboardEnabled then falls back to false and whoCanPost to "all".
    val settings = c.optJSONObject("settings")
    // Missing counts fall back: with no "member_count" and three parsed members, memberCount is 3,
    // and maxMembers defaults to 50. isMember is true only if some member's mobile equals
    // myMobile.
    return ClassDetailInfo(
        classId = c.optString("id", classId), username = c.optString("username"), name = c.optString("name"),
        description = c.optString("description"), subject = c.optString("subject"), level = c.optString("level"),
        avatar = c.optString("avatar"), type = c.optString("type", "public"),
        memberCount = c.optInt("member_count", members.size), maxMembers = c.optInt("max_members", 50),
        creatorName = c.optString("creator_name"), createdBy = c.optString("created_by"),
        isTeacher = c.optBoolean("is_teacher"), isMember = members.any { it.mobile == myMobile },
        whiteboardEnabled = settings?.optBoolean("whiteboard_enabled") ?: false,
        whoCanPost = settings?.optString("who_can_post", "all") ?: "all",
        inviteToken = c.optString("invite_token"), members = members,
    )
}

/** A student leaves the class (POST /api/group/leave, the leave request of every space). True when accepted. */
suspend fun leaveClassRequest(context: Context, classId: String): Boolean =
    postSpaceJson(context, "/api/group/leave", JSONObject().put("group_id", classId))
