/*
 * Shows the call log as a searchable list with multi-select deletion and per-row actions, and
 * formats row details. CallLogTab collects all calls from the database, filters them by the search
 * text, and hands the visible list to CallLogItemContent, which builds each row. Selection state,
 * the delete dialog and the SMS dialog are shared state inside CallLogTab. Deleting is a two-step
 * action: the dialog first, then a background delete of the ids captured at confirm time.
 * CallLogItem derives missed status and tint from the entity, and formatCallDuration renders the
 * duration shown after the relative time.
 */
package ir.telvevo

import android.content.Context
import android.content.Intent
import android.text.format.DateUtils
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.CallReceived
import androidx.compose.material.icons.automirrored.filled.Chat
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.CallMade
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.PhoneMissed
import androidx.compose.material.icons.filled.Sms
import androidx.compose.material.icons.filled.Videocam
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.CallLogEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The calls tab of the home screen: the call log (newest first) with a search over names and numbers, a long press
 * to select rows for deletion, and per row a call back, a video call, the chat and the profile. Santral calls are
 * called back through the santral dialer.
 */
@Composable
fun CallLogTab(modifier: Modifier = Modifier) {
    val context = LocalContext.current
    // Remembered so the database instance is looked up once per composition, not on every
    // recomposition.
    val db = remember { AppDatabase.getInstance(context) }
    val scope = rememberCoroutineScope()
    // The initial empty list means the first frame shows no rows until the flow emits.
    val calls = remember { db.callLogDao().getAllCalls() }.collectAsState(initial = emptyList())
    val query = remember { mutableStateOf("") }
    val selectedIds = remember { mutableStateListOf<Long>() }
    val showDelete = remember { mutableStateOf(false) }
    val smsTarget = remember { mutableStateOf<String?>(null) }
    // Starts false, so admin-only behaviour stays off until the profile read below finishes.
    val isAdmin = remember { mutableStateOf(false) }
    // Keyed on Unit, so the profile is read once when the tab enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        isAdmin.value = withContext(Dispatchers.IO) {
            // A missing profile gives a null role and so false, and any exception from the read
            // also yields false.
            try { db.userProfileDao().getUserProfile()?.role.let { it == "admin" || it == "superadmin" } } catch (e: Exception) { false }
        }
    }
    val q = query.value.trim()
    // An empty trimmed query keeps every call. The name match ignores case, while the number match
    // is a plain substring, so "912" matches "+98912…".
    val visible = calls.value.filter { q.isEmpty() || it.remoteName.contains(q, ignoreCase = true) || it.remoteMobile.contains(q) }
    // Selection mode is not stored separately: it holds while any id is selected, so emptying the
    // list leaves it.
    val inSelection = selectedIds.isNotEmpty()
    // Opens the dialer activity with the number as the "number" extra.
    val onDialSantralNumber: (String) -> Unit = { number ->
        context.startActivity(Intent(context, DialerActivity::class.java).putExtra("number", number))
    }

    Column(modifier.fillMaxSize()) {
        if (inSelection) {
            Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                // Clearing the selection is what exits selection mode.
                IconButton(onClick = { selectedIds.clear() }, content = ComposableSingletonsCallLogTabKt.cancelSelectionIcon)
                Text("${selectedIds.size}", fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
                // Select-all replaces the selection with the ids of the filtered rows only, so
                // calls hidden by the search are never selected.
                TextButton(onClick = {
                    selectedIds.clear(); selectedIds.addAll(visible.map { it.id })
                }, content = ComposableSingletonsCallLogTabKt.selectAllLabel)
                // Only opens the confirmation dialog; nothing is deleted here.
                IconButton(onClick = { showDelete.value = true }, content = ComposableSingletonsCallLogTabKt.deleteIcon)
            }
        } else {
            OutlinedTextField(
                value = query.value,
                onValueChange = { query.value = it },
                modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 6.dp),
                singleLine = true,
                leadingIcon = ComposableSingletonsCallLogTabKt.searchIcon,
                placeholder = ComposableSingletonsCallLogTabKt.searchPlaceholder,
                trailingIcon = if (query.value.isEmpty()) null else {
                    { IconButton(onClick = { query.value = "" }, content = ComposableSingletonsCallLogTabKt.clearSearchIcon) }
                },
            )
        }
        // Gets the same visible list that the items call below indexes, so each index refers to
        // the same row.
        val rowContent = CallLogItemContent(visible, inSelection, context, selectedIds, onDialSantralNumber, isAdmin.value, smsTarget)
        LazyColumn(Modifier.fillMaxSize()) {
            // The "no results" item appears only for a non-empty query; an empty log with no
            // search shows an empty list.
            if (visible.isEmpty() && q.isNotEmpty()) item(content = ComposableSingletonsCallLogTabKt.noResultsItem)
            // Rows are keyed by call id so they keep their identity when filtering or deletion
            // shifts indexes.
            items(visible.size, key = { visible[it].id }) { index -> rowContent(this, index) }
        }
    }

    // On confirm, the ids are copied before the selection is cleared, because clearing the state
    // list would otherwise leave nothing to delete; the delete then runs on the IO dispatcher.
    if (showDelete.value) {
        AlertDialog(
            onDismissRequest = { showDelete.value = false },
            title = ComposableSingletonsCallLogTabKt.deleteTitle,
            confirmButton = {
                TextButton(onClick = {
                    showDelete.value = false
                    val ids = selectedIds.toList()
                    selectedIds.clear()
                    scope.launch(Dispatchers.IO) { db.callLogDao().deleteCalls(ids) }
                }, content = ComposableSingletonsCallLogTabKt.deleteConfirmLabel)
            },
            dismissButton = { TextButton(onClick = { showDelete.value = false }, content = ComposableSingletonsCallLogTabKt.deleteCancelLabel) },
        )
    }

    // Shown while an SMS target is set. The draft is remembered per target, so picking another
    // number starts with empty text.
    smsTarget.value?.let { target ->
        val text = remember(target) { mutableStateOf("") }
        // Confirm reads the body before closing the dialog, and a blank body closes it without
        // queueing anything.
        AlertDialog(
            onDismissRequest = { smsTarget.value = null },
            title = { Text(target) },
            text = { OutlinedTextField(value = text.value, onValueChange = { text.value = it }) },
            confirmButton = {
                TextButton(onClick = {
                    val body = text.value
                    smsTarget.value = null
                    if (body.isNotBlank()) scope.launch { queueCallSms(db, target, body, context) }
                }, content = ComposableSingletonsCallLogTabKt.smsSendLabel)
            },
            dismissButton = { TextButton(onClick = { smsTarget.value = null }, content = ComposableSingletonsCallLogTabKt.smsCancelLabel) },
        )
    }
}

/** The number a santral call's SMS goes to: the peer's digits when they make a phone number, else null. */
internal fun smsTargetNumber(remoteMobile: String): String? =
    remoteMobile.filter { it.isDigit() || it == '+' }.takeIf { it.count(Char::isDigit) >= 10 }

/** One call-log row: direction and status, name, time; call back, video call and chat at its end. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CallLogItem(
    item: CallLogEntity,
    onClick: () -> Unit,
    isSelected: Boolean,
    onToggleSelection: () -> Unit,
    onAvatarClick: () -> Unit,
    onItemClick: (Boolean) -> Unit,
    onChatClick: () -> Unit,
    onVideoClick: () -> Unit,
    onSendSmsClick: (() -> Unit)?,
) {
    // && binds tighter than ||. An outgoing call is missed when it has zero duration and a status
    // other than answered, while an incoming one is missed only with the missed status. For
    // example, an incoming call with duration 0 and any other status is not missed.
    val missed = !item.isIncoming && item.duration == 0L && item.callStatus != CallService.STATUS_ANSWERED ||
        item.isIncoming && item.callStatus == CallService.STATUS_MISSED
    // A missed call is red whatever its direction; otherwise incoming is green and outgoing is
    // blue.
    val tint = when {
        missed -> Color(0xFFE53935)
        item.isIncoming -> Color(0xFF43A047)
        else -> Color(0xFF2196F3)
    }
    // A tap on a selected row calls onClick, and any other tap calls onItemClick(false); a long
    // press toggles selection.
    Row(
        Modifier.fillMaxWidth()
            .background(if (isSelected) MaterialTheme.colorScheme.primary.copy(alpha = 0.12f) else Color.Transparent)
            .combinedClickable(onClick = { if (isSelected) onClick() else onItemClick(false) }, onLongClick = onToggleSelection)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The avatar gets its own click handler, which is the same onAvatarClick used by the call
        // button at the row end, and the same long press as the row.
        Box(
            Modifier.size(44.dp).clip(CircleShape).background(tint.copy(alpha = 0.15f))
                .combinedClickable(onClick = onAvatarClick, onLongClick = onToggleSelection),
            contentAlignment = Alignment.Center,
        ) {
            // A selected row shows a check mark in place of the initial. The initial falls back to
            // the number's first character when the name is blank.
            if (isSelected) Icon(Icons.Filled.CheckCircle, null, tint = MaterialTheme.colorScheme.primary)
            else Text(item.remoteName.ifBlank { item.remoteMobile }.take(1), color = tint, fontWeight = FontWeight.Bold)
        }
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.Center) {
            Text(item.remoteName.ifBlank { item.remoteMobile }, fontSize = 16.sp, fontWeight = FontWeight.Medium, maxLines = 1)
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The direction icon follows the same priority as the tint, so a missed call shows
                // the missed icon in place of an arrow.
                Icon(
                    when {
                        missed -> Icons.Filled.PhoneMissed
                        item.isIncoming -> Icons.AutoMirrored.Filled.CallReceived
                        else -> Icons.Filled.CallMade
                    }, null, Modifier.size(14.dp), tint = tint,
                )
                Spacer(Modifier.width(4.dp))
                // The duration is appended only when it is positive, so a missed or unanswered
                // call shows just the relative time.
                Text(
                    DateUtils.getRelativeTimeSpanString(item.startTime).toString() +
                        if (item.duration > 0) " · ${formatCallDuration(item.duration)}" else "",
                    fontSize = 12.sp, color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
        // The SMS button exists only when the caller passes a handler.
        if (onSendSmsClick != null) IconButton(onClick = onSendSmsClick) { Icon(Icons.Filled.Sms, tr("calllog.sms", "پیامک")) }
        IconButton(onClick = onChatClick) { Icon(Icons.AutoMirrored.Filled.Chat, tr("calllog.chat", "گفتگو")) }
        IconButton(onClick = onVideoClick) { Icon(Icons.Filled.Videocam, tr("calllog.video_call", "تماس تصویری"), tint = tint) }
        IconButton(onClick = onAvatarClick) {
            Icon(Icons.Filled.Call, tr("calllog.call", "تماس صوتی"), tint = tint)
        }
    }
}

/** 75_000 ms -> "01:15". */
private fun formatCallDuration(ms: Long): String {
    // Integer division drops the millisecond remainder, so 59_999 ms gives "00:59".
    val s = ms / 1000
    // Minutes are not wrapped into hours: 3_725_000 ms gives s = 3725, shown as "62:05".
    return "%02d:%02d".format(s / 60, s % 60)
}
