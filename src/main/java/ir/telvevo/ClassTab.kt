/*
 * Shows the user's classes as a list with a create button and a delete-or-leave dialog, and holds
 * the two server calls behind it. ClassesContent keeps the list, a loading flag and the class
 * picked for the dialog in composition state. An ON_RESUME lifecycle event and any
 * GROUP_LIST_REFRESH broadcast each launch reloadClasses into that state. fetchClasses turns the
 * /api/class/list reply into ClassInfo rows, and classesContentReload stores them and drops the
 * spinner. deleteClassOwner posts the deletion; when it succeeds, the screen drops the row
 * locally.
 */
package ir.telvevo

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.School
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import kotlinx.coroutines.launch
import org.json.JSONObject

/** The user's classes: loads on resume and on GROUP_LIST_REFRESH; a long press deletes one's own class or leaves another's. */
@Composable
fun ClassesContent(mobile: String) {
    val context = LocalContext.current
    // Tied to this composition, so reloads started by the observer or the receiver are cancelled
    // when ClassesContent leaves.
    val scope = rememberCoroutineScope()
    // The shown list. It starts empty, each reload replaces it whole, and a successful delete
    // filters it.
    val classes = remember { mutableStateOf(listOf<ClassInfo>()) }
    // Starts true, and nothing in this function sets it back to true. While it is true only the
    // spinner is drawn, never the list.
    val isLoading = remember { mutableStateOf(true) }
    // The class waiting for confirmation: non-null shows the dialog, null hides it.
    val showDeleteDialog = remember { mutableStateOf<ClassInfo?>(null) }

    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner, so a new owner gets the observer moved to it. Adding an
    // observer to a lifecycle that is already resumed delivers ON_RESUME to it at once, which
    // gives the first load.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) scope.launch { reloadClasses(context, classes, isLoading) }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer here stops the lifecycle from keeping this composition's scope and
        // state alive after the screen leaves.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    // Any GROUP_LIST_REFRESH broadcast triggers a reload, and its extras are never read.
    // RECEIVER_NOT_EXPORTED keeps other apps from reaching this receiver.
    DisposableEffect(mobile) {
        val receiver = object : android.content.BroadcastReceiver() {
            override fun onReceive(ctx: Context?, intent: Intent?) {
                scope.launch { reloadClasses(context, classes, isLoading) }
            }
        }
        ContextCompat.registerReceiver(
            context, receiver, IntentFilter("ir.telvevo.GROUP_LIST_REFRESH"), ContextCompat.RECEIVER_NOT_EXPORTED,
        )
        // Pairs with the registration above. A change of mobile unregisters the old receiver
        // before the new one is registered.
        onDispose { context.unregisterReceiver(receiver) }
    }

    // Read once into a local, so the dialog lambdas below work on a non-null class even if the
    // state changes later.
    val pending = showDeleteDialog.value
    if (pending != null) {
        // The teacher who made the class deletes it; anyone else leaves it.
        val mine = pending.isCreator || pending.createdBy == mobile
        // mine holds when the server sends is_creator, even if created_by differs from this
        // mobile.
        AlertDialog(
            onDismissRequest = { showDeleteDialog.value = null },
            title = { Text(if (mine) tr("class.delete_title", "حذف کلاس") else tr("class.leave_title", "خروج از کلاس")) },
            text = { Text(pending.name) },
            confirmButton = {
                TextButton(onClick = {
                    scope.launch {
                        // Leaving is handed over together with the list and dialog states, and
                        // this branch does not close the dialog itself.
                        if (!mine) {
                            leaveClassAndRemove(context, pending, classes, showDeleteDialog)
                        } else {
                            // On success the row is dropped locally by classId, without a new
                            // fetch. On failure the list stays as it is.
                            if (deleteClassOwner(context, pending.classId)) {
                                classes.value = classes.value.filter { it.classId != pending.classId }
                                showToast(context, "class.deleted", "کلاس حذف شد")
                            } else {
                                showToast(context, "class.delete_failed", "خطا در حذف کلاس")
                            }
                            // The dialog closes only after the delete call returns, whether it
                            // succeeded or not.
                            showDeleteDialog.value = null
                        }
                    }
                }) { Text(if (mine) tr("common.delete", "حذف") else tr("class.leave_button", "خروج"), color = Color.Red) }
            },
            dismissButton = {
                TextButton(onClick = { showDeleteDialog.value = null }) { Text(tr("common.cancel", "انصراف")) }
            },
        )
    }

    Box(Modifier.fillMaxSize()) {
        if (isLoading.value) {
            CircularProgressIndicator(Modifier.size(32.dp).align(Alignment.Center))
        } else {
            val list = classes.value
            LazyColumn(Modifier.fillMaxSize()) {
                // Rows are keyed by classId. LazyColumn needs unique keys, so each classId may
                // occur only once in the list.
                items(list.size, key = { list[it].classId }) { index ->
                    ClassListItem(index, list, mobile, context, showDeleteDialog)
                }
            }
        }
        // Opens CreateClassActivity by class name. When the user comes back, ON_RESUME reloads the
        // list.
        FloatingActionButton(
            onClick = { context.startActivity(Intent().setClassName(context, "ir.telvevo.CreateClassActivity")) },
            modifier = Modifier.align(Alignment.BottomEnd).padding(16.dp),
            shape = RoundedCornerShape(16.dp),
        ) { Icon(Icons.Filled.School, tr("class.create", "ایجاد کلاس")) }
    }
}

/** One class row: avatar, name, subject and level, last message and member count. */
@Composable
fun ClassItem(cls: ClassInfo, myMobile: String, onClick: () -> Unit, onLongClick: () -> Unit) {
    // The subtitle joins only the non-blank subject and level. Subject "Math" with level "10"
    // gives "Math · 10", a blank level gives "Math", and both blank give "".
    SpaceListItem(
        cls.avatar, cls.name, Icons.Filled.School, Color(0xFFEF6C00), Color(0xFFFFF3E0), cls.lastMsgTime,
        cls.lastMsgSender, cls.lastMessage, cls.memberCount, onClick, onLongClick,
        subtitle = listOf(cls.subject, cls.level).filter { it.isNotBlank() }.joinToString(" · "),
    )
}

/** Loads the user's classes into [classes] and ends the first-load spinner. */
internal suspend fun classesContentReload(
    context: Context,
    classes: MutableState<List<ClassInfo>>,
    isLoading: MutableState<Boolean>,
) {
    // The list is set before the spinner is turned off, so the first frame without the spinner
    // already shows the loaded classes.
    classes.value = fetchClasses(context)
    isLoading.value = false
}

/** GET /api/class/list: the classes the user teaches or attends. Any failure gives an empty list. */
suspend fun fetchClasses(context: Context): List<ClassInfo> {
    // A null reply, or a reply without a "classes" array, returns an empty list. Every element of
    // the array must be a JSON object.
    val arr = getSpaceJson(context, "/api/class/list")?.optJSONArray("classes") ?: return emptyList()
    // Missing fields take defaults: "" for text, 0 for counts and created_at, false for the flags,
    // "public" for type and 50 for max_members. last_message is passed through
    // formatLastMessagePreview.
    return (0 until arr.length()).map { i ->
        val o = arr.getJSONObject(i)
        ClassInfo(
            classId = o.optString("class_id", ""),
            name = o.optString("name", ""),
            subject = o.optString("subject", ""),
            level = o.optString("level", ""),
            avatar = o.optString("avatar", ""),
            description = o.optString("description", ""),
            memberCount = o.optInt("member_count", 0),
            lastMessage = formatLastMessagePreview(o.optString("last_message", "")),
            lastMsgSender = o.optString("last_msg_sender", ""),
            lastMsgTime = o.optString("last_msg_time", ""),
            createdBy = o.optString("created_by", ""),
            creatorName = o.optString("creator_name", ""),
            createdAt = o.optLong("created_at", 0L),
            isCreator = o.optBoolean("is_creator", false),
            isTeacher = o.optBoolean("is_teacher", false),
            type = o.optString("type", "public"),
            maxMembers = o.optInt("max_members", 50),
            inviteToken = o.optString("invite_token", ""),
        )
    }
}

/** POST /api/class/delete {class_id}: the teacher deletes the class. True when the server accepted it. */
suspend fun deleteClassOwner(context: Context, classId: String): Boolean =
    postSpaceJson(context, "/api/class/delete", JSONObject().put("class_id", classId))
