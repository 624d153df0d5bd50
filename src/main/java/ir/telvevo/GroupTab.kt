/*
 * Builds the spaces tab of the home screen together with the groups and channels pages inside it,
 * plus the row layout and group loading they use. A tab row and a horizontal pager share one
 * PagerState, so a tap scrolls the pager and a swipe moves the tab indicator. The groups and
 * channels pages each keep their own remembered list, first-load flag and pending-delete item,
 * reload when the lifecycle reaches ON_RESUME, and confirm a long-press delete in a dialog; the
 * groups page also reloads on a GROUP_LIST_REFRESH broadcast and on pull. Rows are drawn by
 * SpaceListItem, and fetchGroups turns the server's groups array into GroupInfo values, which
 * reloadGroups stores.
 */
package ir.telvevo

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Campaign
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import coil3.compose.AsyncImage
import ir.telvevo.core.network.ServerConfig
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.net.URLEncoder

/**
 * The spaces tab of the home screen: a pager of the user's groups, channels, classes and santrals under a tab
 * row; tapping a tab scrolls the pager to it.
 */
@Composable
fun GroupTab(mobile: String) {
    // Labels are rebuilt on each composition, and their order must match the page numbers handled
    // in the pager below, where 0 is groups and 3 is santrals.
    val pages = listOf(
        tr("space.tab_groups", "انجمن‌ها"),
        tr("space.tab_channels", "کانال‌ها"),
        tr("space.tab_classes", "کلاس‌ها"),
        tr("space.tab_santral", "سانترال"),
    )
    // The page count comes from the label list, so it is 4 and follows that list.
    val pagerState = rememberPagerState { pages.size }
    val scope = rememberCoroutineScope()
    Column(Modifier.fillMaxSize()) {
        // The selected tab follows pagerState.currentPage, so swiping the pager also moves the
        // indicator.
        TabRow(selectedTabIndex = pagerState.currentPage) {
            // A tap animates the pager to that index inside a coroutine, because
            // animateScrollToPage suspends.
            pages.forEachIndexed { index, label ->
                Tab(
                    selected = pagerState.currentPage == index,
                    onClick = { scope.launch { pagerState.animateScrollToPage(index) } },
                    text = { Text(label) },
                )
            }
        }
        // Each page's remembered state and effects, and so its loading, start only when the pager
        // lays that page out.
        HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
            when (page) {
                0 -> GroupsContent(mobile)
                1 -> ChannelsContent(mobile)
                // Index 3 and any higher index reach the else branch below, which shows santrals.
                2 -> ClassesContent(mobile)
                else -> SantralsContent(mobile)
            }
        }
    }
}

/** The user's groups: loads on resume and on GROUP_LIST_REFRESH, pull to refresh, long press to delete one's own. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun GroupsContent(mobile: String) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val groups = remember { mutableStateOf(listOf<GroupInfo>()) }
    // Starts true, so the spinner shows until a load clears it.
    val isLoading = remember { mutableStateOf(true) }
    // Drives the pull indicator; onRefresh sets it true before the refresh coroutine starts.
    val isRefreshing = remember { mutableStateOf(false) }
    // The group waiting for delete confirmation; null means no dialog is shown.
    val showDeleteDialog = remember { mutableStateOf<GroupInfo?>(null) }

    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner, so a new owner gets a new observer. A lifecycle replays events
    // up to its current state to a new observer, so adding it while the screen is resumed delivers
    // ON_RESUME at once; that and each later resume launch a reload.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) scope.launch { reloadGroupsFromObserver(context, mobile, groups, isLoading) }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // The wrapper's dispose runs from onDispose, when the owner key changes or this content
        // leaves composition.
        GroupsContentLifecycleDisposable(lifecycleOwner, observer).let { onDispose { it.dispose() } }
    }
    // Keyed on mobile, so a new number registers a new receiver that captures it.
    DisposableEffect(mobile) {
        val receiver = GroupsRefreshReceiver(scope, context, mobile, groups, isLoading)
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering this action to the receiver, and
        // the filter lets only intents with exactly this action through.
        ContextCompat.registerReceiver(
            context, receiver, IntentFilter("ir.telvevo.GROUP_LIST_REFRESH"), ContextCompat.RECEIVER_NOT_EXPORTED,
        )
        GroupsContentReceiverDisposable(context, receiver).let { onDispose { it.dispose() } }
    }

    // Read once into a local, so the dialog's lambdas capture a non-null group even if the state
    // changes later.
    val pending = showDeleteDialog.value
    if (pending != null) {
        // Confirming launches GroupDeleteAction with the group, the list and the dialog state;
        // dismissing or cancelling only sets the state back to null.
        AlertDialog(
            onDismissRequest = { showDeleteDialog.value = null },
            title = ComposableSingletonsGroupTab.deleteGroupTitle,
            text = { Text(pending.name) },
            confirmButton = {
                TextButton(
                    onClick = { scope.launch { GroupDeleteAction(context, pending, mobile, groups, showDeleteDialog).invoke() } },
                    content = ComposableSingletonsGroupTab.deleteGroupConfirmLabel,
                )
            },
            dismissButton = {
                TextButton(onClick = { showDeleteDialog.value = null }, content = ComposableSingletonsGroupTab.deleteGroupCancelLabel)
            },
        )
    }

    // The floating button sits in the same Box as the spinner or list, so it shows in both states.
    Box(Modifier.fillMaxSize()) {
        if (isLoading.value) {
            CircularProgressIndicator(Modifier.size(32.dp).align(Alignment.Center))
        } else {
            // The pull state exists only once loading has finished, so there is no pulling during
            // the first load; onRefresh raises isRefreshing before launching GroupPullRefresh,
            // which also receives the flag, so the indicator shows at once.
            val refreshState = rememberPullRefreshState(
                refreshing = isRefreshing.value,
                onRefresh = {
                    isRefreshing.value = true
                    scope.launch { GroupPullRefresh(context, mobile, groups, isLoading, isRefreshing).invoke() }
                },
            )
            Box(Modifier.fillMaxSize().pullRefresh(refreshState)) {
                // Read once, so the item count and the key lookup below use the same list.
                val list = groups.value
                val row = GroupsContentItemContent(list, mobile, context, showDeleteDialog)
                LazyColumn(Modifier.fillMaxSize()) {
                    // Items are keyed by groupId, so a row keeps its state when the list reorders;
                    // LazyColumn requires these keys to be unique.
                    items(list.size, key = GroupsContentItemKey({ it.groupId }, list)) { index -> row(this, index) }
                }
                // Drawn after the list inside the Box, so it overlays the list's top edge.
                PullRefreshIndicator(isRefreshing.value, refreshState, Modifier.align(Alignment.TopCenter))
            }
        }
        // This intent carries no extras, unlike the channels page's button, which adds
        // createChannel to the same activity.
        ExtendedFloatingActionButton(
            onClick = { context.startActivity(Intent(context, CreateGroupActivity::class.java)) },
            modifier = Modifier.align(Alignment.BottomEnd).padding(16.dp),
            shape = RoundedCornerShape(16.dp),
            containerColor = Color(0xFF1565C0),
        ) {
            ComposableSingletonsGroupTab.createGroupIcon()
            Spacer(Modifier.size(8.dp))
            ComposableSingletonsGroupTab.createGroupLabel(this)
        }
    }
}

/**
 * The user's channels: loads on resume, long press to delete one's own, a button to create one, and "search more
 * channels" that opens the channel discover screen.
 */
@Composable
fun ChannelsContent(mobile: String) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val channels = remember { mutableStateOf(listOf<ChannelInfo>()) }
    val isLoading = remember { mutableStateOf(true) }
    val showDeleteDialog = remember { mutableStateOf<ChannelInfo?>(null) }

    val lifecycleOwner = LocalLifecycleOwner.current
    // Resume-driven loading works as on the groups page, but channels have no broadcast receiver
    // and no pull to refresh; ChannelPageLoader receives the list and flag states to fill.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) scope.launch { ChannelPageLoader(context, mobile, 50, channels, isLoading).load() }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        ChannelsObserverDisposable(lifecycleOwner, observer).let { onDispose { it.dispose() } }
    }

    // Read once, so the dialog's lambdas capture a non-null channel.
    val pending = showDeleteDialog.value
    if (pending != null) {
        // Confirming launches deleteChannelAndUpdate with the channel, the list and the dialog
        // state; dismissing or cancelling only clears the state.
        AlertDialog(
            onDismissRequest = { showDeleteDialog.value = null },
            title = ComposableSingletonsGroupTab.deleteChannelTitle,
            text = { Text(pending.name) },
            confirmButton = {
                TextButton(
                    onClick = { scope.launch { deleteChannelAndUpdate(context, pending, mobile, channels, showDeleteDialog) } },
                    content = ComposableSingletonsGroupTab.deleteChannelConfirmLabel,
                )
            },
            dismissButton = {
                TextButton(onClick = { showDeleteDialog.value = null }, content = ComposableSingletonsGroupTab.deleteChannelCancelLabel)
            },
        )
    }

    Box(Modifier.fillMaxSize()) {
        if (isLoading.value) {
            CircularProgressIndicator(Modifier.size(32.dp).align(Alignment.Center))
        } else {
            // Read once, so the item count and the key lookup below use the same list.
            val list = channels.value
            val row = ChannelItemContent(list, mobile, context, showDeleteDialog)
            // The 88 dp bottom padding lets the last row and the search button scroll clear of the
            // floating button that overlays the bottom end.
            LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(bottom = 88.dp)) {
                // Rows are keyed by channelId and drawn through the row object's Content inside
                // the item scope.
                items(list.size, key = ChannelKeyLookup({ it.channelId }, list)) { index -> with(row) { Content(index) } }
                // The search button is added after the rows, so it shows even when the list is
                // empty.
                item {
                    Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
                        // The user's mobile goes to the search screen as the "mobile" extra.
                        OutlinedButton(
                            onClick = { context.startActivity(Intent(context, ChannelSearchActivity::class.java).putExtra("mobile", mobile)) },
                            content = ComposableSingletonsChannelTabKt.searchMoreChannelsLabel,
                        )
                    }
                }
            }
        }
        // The createChannel extra is the only difference from the groups page's button, which
        // opens the same activity without it.
        ExtendedFloatingActionButton(
            onClick = { context.startActivity(Intent(context, CreateGroupActivity::class.java).putExtra("createChannel", true)) },
            modifier = Modifier.align(Alignment.BottomEnd).padding(16.dp),
            shape = RoundedCornerShape(16.dp),
            containerColor = Color(0xFF1565C0),
        ) {
            ComposableSingletonsGroupTab.createChannelIcon()
            Spacer(Modifier.size(8.dp))
            ComposableSingletonsGroupTab.createChannelLabel(this)
        }
    }
}

/** One channel row: avatar, name, last message and member count; in the user's own list a followed one is marked. */
@Composable
fun ChannelItem(channel: ChannelInfo, mobile: String, isMyChannel: Boolean, onClick: () -> Unit, onLongClick: () -> Unit) {
    // Channels pass an empty sender, so the preview shows the message with no prefix. The chip
    // needs all three: the row is in the user's own list, the creator flag is false, and createdBy
    // differs from mobile; with createdBy X and mobile Y it shows.
    SpaceListItem(
        channel.avatar, channel.name, Icons.Filled.Campaign, Color(0xFF1565C0), Color(0xFFE3F2FD), channel.lastMsgTime,
        "", channel.lastMessage, channel.memberCount, onClick, onLongClick,
        memberChip = isMyChannel && !channel.isCreator && channel.createdBy != mobile,
    )
}

/** One group row: avatar, name, last message and member count. */
@Composable
fun GroupItem(grp: GroupInfo, myMobile: String, onClick: () -> Unit, onLongClick: () -> Unit) {
    // Unlike channels, the chip depends only on the creator flag and createdBy, with no own-list
    // condition.
    SpaceListItem(
        grp.avatar, grp.name, Icons.Filled.Groups, Color(0xFF2E7D32), Color(0xFFE8F5E9), grp.lastMsgTime,
        grp.lastMsgSender, grp.lastMessage, grp.memberCount, onClick, onLongClick,
        memberChip = !grp.isCreator && grp.createdBy != myMobile,
    )
}

/**
 * A row of the groups or classes list: avatar (or [icon] on [background]), name with the last message's time, an
 * optional [subtitle], the last message with its sender, and the member count; [memberChip] marks a space the
 * user joined rather than made.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SpaceListItem(
    avatarPath: String, name: String, icon: ImageVector, tint: Color, background: Color, lastMsgTime: String,
    lastMsgSender: String, lastMessage: String, memberCount: Int, onClick: () -> Unit, onLongClick: () -> Unit,
    subtitle: String = "", memberChip: Boolean = false,
) {
    val context = LocalContext.current
    // A path starting with "http", which includes "https", is used as it is; any other non-empty
    // path is joined to the base URL, so "/media/g.png" becomes the base URL plus that path; an
    // empty path leaves the icon.
    val avatar = when {
        avatarPath.startsWith("http") -> avatarPath
        avatarPath.isNotEmpty() -> ServerConfig.getBaseUrl(context) + avatarPath
        else -> ""
    }
    // combinedClickable, behind the ExperimentalFoundationApi opt-in, gives the whole row tap and
    // long press, and since padding comes after it, the padded area is clickable too.
    Row(
        Modifier.fillMaxWidth().combinedClickable(onClick = onClick, onLongClick = onLongClick)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Clipped before the background is drawn, so both the fill and the avatar or icon appear
        // circular.
        Box(Modifier.size(50.dp).clip(CircleShape).background(background)) {
            if (avatar.isNotEmpty()) {
                AsyncImage(model = avatar, contentDescription = name, contentScale = ContentScale.Crop, modifier = Modifier.fillMaxSize())
            } else {
                Icon(icon, null, tint = tint, modifier = Modifier.fillMaxSize().padding(10.dp))
            }
        }
        Spacer(Modifier.size(12.dp))
        Column(Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A weight with fill false lets a long name shrink and end in an ellipsis while
                // the chip and time keep their width, without stretching a short name.
                Text(
                    name, Modifier.weight(1f, fill = false), fontWeight = FontWeight.Bold, fontSize = 15.sp,
                    color = MaterialTheme.colorScheme.onBackground, maxLines = 1, overflow = TextOverflow.Ellipsis,
                )
                if (memberChip) {
                    Spacer(Modifier.size(6.dp))
                    MemberHereChip()
                }
                // Takes the leftover width, pushing the time to the end of the row.
                Spacer(Modifier.weight(1f))
                if (lastMsgTime.isNotEmpty()) Text(lastMsgTime, fontSize = 12.sp, color = Color.Gray)
            }
            if (subtitle.isNotEmpty()) Text(subtitle, color = Color.Gray, fontSize = 12.sp, maxLines = 1)
            if (lastMessage.isNotEmpty()) {
                // With sender X and message "hi" the preview reads "X: hi"; an empty sender gives
                // the message alone, and an empty message hides the line.
                val preview = if (lastMsgSender.isNotEmpty()) "$lastMsgSender: $lastMessage" else lastMessage
                Text(preview, color = Color.Gray, fontSize = 13.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
            // The %s placeholder is filled by a plain replace, so 12 members turn it into "12"; a
            // translation without %s shows no number.
            Text(
                tr("space.n_members", "%s عضو").replace("%s", memberCount.toString()),
                color = Color.Gray.copy(alpha = 0.7f), fontSize = 11.sp,
            )
        }
    }
}

/** Loads the user's groups into [groups] and ends the first-load spinner; a failed load leaves an empty list. */
suspend fun reloadGroups(
    context: Context,
    myMobile: String,
    groups: MutableState<List<GroupInfo>>,
    isLoading: MutableState<Boolean>,
) {
    // The list is stored before the flag is cleared, so when the spinner goes the list already
    // holds the result.
    groups.value = fetchGroups(context, myMobile)
    isLoading.value = false
}

/** GET /api/groups?mobile=: the groups the user is a member of. Any failure gives an empty list. */
suspend fun fetchGroups(context: Context, mobile: String): List<GroupInfo> {
    // The mobile is URL-encoded, so "+123" is sent as "%2B123"; an empty mobile sends no query at
    // all.
    val path = if (mobile.isNotEmpty()) "/api/groups?mobile=${URLEncoder.encode(mobile, "UTF-8")}" else "/api/groups"
    // A null reply from getSpaceJson or a reply without a groups array gives an empty list.
    val arr = getSpaceJson(context, path)?.optJSONArray("groups") ?: return emptyList()
    return (0 until arr.length()).map { i ->
        val o = arr.getJSONObject(i)
        // Missing fields fall back to defaults: type "private", max members 256, and zero, false
        // or empty for the rest; the last message goes through formatLastMessagePreview, so a
        // value that chatFilePreviewLabel maps to a label shows as that label.
        GroupInfo(
            groupId = o.optString("group_id", ""),
            name = o.optString("name", ""),
            avatar = o.optString("avatar", ""),
            memberCount = o.optInt("member_count", 0),
            lastMessage = formatLastMessagePreview(o.optString("last_message", "")),
            lastMsgSender = o.optString("last_msg_sender", ""),
            lastMsgTime = o.optString("last_msg_time", ""),
            createdBy = o.optString("created_by", ""),
            creatorName = o.optString("creator_name", ""),
            createdAt = o.optLong("created_at", 0L),
            isCreator = o.optBoolean("is_creator", false),
            isAdmin = o.optBoolean("is_admin", false),
            description = o.optString("description", ""),
            type = o.optString("type", "private"),
            maxMembers = o.optInt("max_members", 256),
            inviteToken = o.optString("invite_token", ""),
        )
    }
}

/** POST /api/group/delete {group_id}: the owner deletes the group. True when the server accepted it. */
suspend fun deleteGroup(context: Context, groupId: String, myMobile: String): Boolean =
    postSpaceJson(context, "/api/group/delete", JSONObject().put("group_id", groupId).put("mobile", myMobile))

/** The list preview of a last message: a file message shows as its short label, other text as it is. */
fun formatLastMessagePreview(raw: String): String = chatFilePreviewLabel(raw) ?: raw
