/*
 * Builds the home screen: the chats list with its bar, filters and bulk actions, plus the
 * conversation row, the archive swipe wrapper and the intent that opens a chat.
 * ConversationsScreen collects chats, unread counts, per-conversation settings, drafts and the
 * lock secret from Room flows. It joins them by conversation key and derives the visible rows from
 * the filter, the search text, the archive view and the lock code. The selection is a list of
 * conversation keys shared by the top bar, the rows and the IO coroutines that pin, mute, archive,
 * lock or delete. Each of those actions copies the selection before its coroutine starts.
 * ConversationItem resolves each row's name and live status itself, and chatIntentFor turns the
 * row's adId prefix into ChatActivity extras.
 */
package ir.telvevo

import android.content.Context
import android.content.Intent
import android.text.format.DateUtils
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.horizontalScroll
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.Archive
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.NotificationsOff
import androidx.compose.material.icons.filled.PushPin
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Unarchive
import androidx.compose.material.icons.filled.Verified
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Badge
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SmallFloatingActionButton
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.telvevo.core.data.normalizeChatKey
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.ChatLockSecretEntity
import ir.telvevo.core.database.ChatMessageEntity
import ir.telvevo.core.database.ChatNotificationSettings
import ir.telvevo.core.database.DraftEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

// ─── Home UI ─────────────────────────────────────────────────────────────────

/**
 * Root content of [ConversationsActivity]: the device density with the font scale pinned to 1,
 * the app theme, a background surface, the conversations screen in the app's layout direction and
 * the instant-message dialog beside it.
 */
@Composable
fun App() {
    // App holds no state of its own. Everything listed above is composed by this one singleton
    // lambda.
    ComposableSingletonsConversationsActivity.fixedFontScaleContent()
}

/** Key of a conversation in the chat settings table (adId "__mobile_thread__"), the peer's number. */
internal fun conversationKey(chat: ChatMessageEntity): String =
    normalizeChatKey(chat.conversationMobile.ifEmpty { chat.senderMobile })

/**
 * Home scaffold: the chats list with its top bar, filters and selection actions, and the other
 * home tabs behind the bottom navigation bar (0 chats, 1 stories, 2 mini-apps, 3 spaces, 4 calls).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ConversationsScreen() {
    val context = LocalContext.current
    // Tied to this composition: bulk-action coroutines launched on it are cancelled if the home
    // screen leaves composition while they run.
    val scope = rememberCoroutineScope()
    // Remembered once. All the DAO flows below are taken from this instance.
    val db = remember { AppDatabase.getInstance(context) }
    // rememberSaveable keeps the chosen tab across activity recreation. The chats-tab state below
    // uses plain remember and resets to its defaults.
    val selectedTab = rememberSaveable { mutableStateOf(0) }
    // Starts as "" and is filled once from the stored profile on an IO thread; a missing number
    // stays "". Only the spaces tab reads it, so GroupTab may first compose with "".
    val myMobile by androidx.compose.runtime.produceState("") {
        value = withContext(Dispatchers.IO) { db.userProfileDao().getMobileNumber() ?: "" }
    }

    // Chats-tab state. The selection holds conversation keys; a non-empty selection turns the top
    // bar into the actions bar and turns a row tap into a selection toggle.
    val selectedKeys = remember { mutableStateListOf<String>() }
    // Maps a conversation key to a name, and is checked before the stored display names when
    // searching. This function only reads it and hands it on to conversationItemContent.
    val nameOverrides = remember { mutableStateMapOf<String, String>() }
    val searchOpen = remember { mutableStateOf(false) }
    // The search text. It is also checked against the lock code, so typing the code reveals the
    // locked chats.
    val query = remember { mutableStateOf("") }
    // Starts at ChatFilter.ALL. The chips below change it, and the visible list filters again.
    val filter = remember { mutableStateOf(ChatFilter.ALL) }
    // Switches the list between archived and non-archived chats. It also makes the selection's
    // archive button unarchive instead.
    val showArchived = remember { mutableStateOf(false) }
    val showDeleteDialog = remember { mutableStateOf(false) }
    val showLockDialog = remember { mutableStateOf(false) }
    val showMuteMenu = remember { mutableStateOf(false) }

    // Collected with an empty list as the start value, so no rows show until Room emits. Unpinned
    // rows keep the order this flow gives.
    val chats by remember { db.chatMessageDao().getAllChats() }.collectAsState(initial = emptyList())
    // Keyed by the raw peer number (conversationMobile, or senderMobile when that is empty).
    // settingsByKey is instead looked up with the normalized conversationKey.
    val unreadByConv by remember { db.chatMessageDao().observeUnreadCountsByConversation() }
        .collectAsState(initial = emptyMap())
    // These three DAOs are Java interfaces whose Flow results carry no type argument.
    @Suppress("UNCHECKED_CAST")
    val allSettings by remember { db.chatNotificationSettingsDao().observeAll() as Flow<List<ChatNotificationSettings>> }
        .collectAsState(initial = emptyList())
    @Suppress("UNCHECKED_CAST")
    val drafts by remember { db.draftDao().observeAllDrafts() as Flow<List<DraftEntity>> }.collectAsState(initial = emptyList())
    // Null until a lock code exists. Once it is set, the lock button hides chats at once and the
    // search field can reveal them.
    @Suppress("UNCHECKED_CAST")
    val lockSecret by remember { db.chatLockSecretDao().observe() as Flow<ChatLockSecretEntity?> }.collectAsState(initial = null)

    // Only the per-thread rows (adId "__mobile_thread__") count, keyed by senderMobile. If two
    // rows share a number, associateBy keeps the last one.
    val settingsByKey = remember(allSettings) {
        allSettings.filter { it.adId == "__mobile_thread__" }.associateBy { it.senderMobile }
    }
    // Blank drafts are dropped, so a cleared draft does not show as a "Draft:" line. The map is
    // keyed by the draft's mobile.
    val draftMap = remember(drafts) { drafts.filter { it.text.isNotBlank() }.associate { it.mobile to it.text } }
    // Typing the chat-lock code into the search field shows the hidden (locked) chats instead of
    // the others.
    val codeRevealed = lockSecret != null && query.value.isNotEmpty() && ChatLock.verify(lockSecret, query.value)
    // The same preferences file ConversationItem caches resolved names in, so search can match a
    // name a row has already loaded.
    val displayNames = remember { context.getSharedPreferences("chat_display_names", Context.MODE_PRIVATE) }

    // Recomputed only when one of these keys changes. codeRevealed decides the view: when the
    // search text is the lock code, it is not used as a search, and only locked chats are listed.
    val visible = remember(chats, settingsByKey, unreadByConv, query.value, filter.value, showArchived.value, codeRevealed) {
        // Trimmed, so a query of only spaces counts as empty and every chat passes the search
        // test.
        val q = query.value.trim()
        val shown = chats.filter { c ->
            val key = conversationKey(c)
            // A chat with no settings row counts as unlocked, unarchived and unpinned.
            val s = settingsByKey[key]
            val locked = s?.isLocked == true
            // Example: an archived, locked chat is missing from both the main list and the
            // archive, and appears only while the code is revealed.
            val inView = if (codeRevealed) locked else !locked && (s?.isArchived == true) == showArchived.value
            val inFilter = when (filter.value) {
                ChatFilter.ALL -> true
                // Unread counts are looked up by raw peer number. A conversation with no entry
                // counts as 0 and fails this filter.
                ChatFilter.UNREAD -> (unreadByConv[c.conversationMobile.ifEmpty { c.senderMobile }] ?: 0) > 0
                ChatFilter.PINNED -> s?.isPinned == true
                // Only an adId starting with "@" passes. Rows with "%", "#", "$" or "&" ids are
                // left out of this filter.
                ChatFilter.GROUPS -> c.adId.startsWith("@")
            }
            // The name used for search: an override first, then the cached display name, then the
            // entity's senderName.
            val name = nameOverrides[key] ?: displayNames.getString(key, null) ?: c.senderName
            // Name, ad title and message match case-insensitively, and the key as a plain
            // substring. For example, "0912" matches any conversation whose key contains those
            // digits.
            val inSearch = codeRevealed || q.isEmpty() || name.contains(q, ignoreCase = true) ||
                c.adTitle.contains(q, ignoreCase = true) || key.contains(q) || c.message.contains(q, ignoreCase = true)
            inView && inFilter && inSearch
        }
        // Pinned chats come first, in the order they were pinned; the rest keep the list order.
        val (pinned, rest) = shown.partition { settingsByKey[conversationKey(it)]?.isPinned == true }
        // Pinned rows are sorted by pinnedAt, earliest first, and the rest follow in flow order.
        // Example: chats pinned at 300 and 100 come out as 100, then 300, then the unpinned rows.
        pinned.sortedBy { settingsByKey[conversationKey(it)]?.pinnedAt ?: 0L } + rest
    }
    // Counts archived chats that are not locked, so the archive entry never counts hidden chats.
    // It ignores the filter and the search.
    val archivedCount = remember(chats, settingsByKey) {
        chats.count { settingsByKey[conversationKey(it)]?.let { s -> s.isArchived && !s.isLocked } == true }
    }

    // A non-empty selection switches the top bar, hides the floating buttons and the filter row,
    // and makes a row tap toggle selection.
    val inSelectionMode = selectedKeys.isNotEmpty()
    // A function, not a value, so the chats are read from the selection when an action runs. Every
    // entity whose key is selected is included.
    val selectedChats = { chats.filter { conversationKey(it) in selectedKeys } }

    // Back undoes one layer at a time: first the selection, then the search, then the archive
    // view. Clearing the search query also ends codeRevealed. With none of these open, back is not
    // intercepted.
    BackHandler(enabled = inSelectionMode || searchOpen.value || showArchived.value) {
        when {
            inSelectionMode -> selectedKeys.clear()
            searchOpen.value -> { searchOpen.value = false; query.value = "" }
            else -> showArchived.value = false
        }
    }

    // The top bar exists only on tabs 0 and 2. The stories, spaces and calls tabs get none from
    // this scaffold.
    Scaffold(
        topBar = {
            // The mini-apps tab shares the bar's search (its list takes the query); the rest is the chats list's.
            if (selectedTab.value == 0 || selectedTab.value == 2) when {
                // The selection bar appears only on the chats tab. In it, pin unpins when every
                // selected key is already pinned and otherwise pins them all. On tab 2 the search
                // or title bar shows even when keys are selected.
                inSelectionMode && selectedTab.value == 0 -> TopAppBar(
                    navigationIcon = {
                        IconButton(onClick = { selectedKeys.clear() }) {
                            Icon(Icons.Filled.Close, tr("common.cancel", "انصراف"))
                        }
                    },
                    title = { Text("${selectedKeys.size}") },
                    actions = {
                        val allPinned = selectedKeys.all { settingsByKey[it]?.isPinned == true }
                        IconButton(onClick = {
                            val keys = selectedKeys.toList()
                            scope.launch(Dispatchers.IO) { pinChats(db, keys, !allPinned, selectedKeys) }
                        }) { Icon(Icons.Filled.PushPin, tr("chats.pin", "سنجاق")) }
                        Box {
                            // Opens the mute menu anchored in this Box. Picking any entry closes
                            // the menu before the work starts.
                            IconButton(onClick = { showMuteMenu.value = true }) {
                                Icon(Icons.Filled.NotificationsOff, tr("chats.mute", "بی‌صدا"))
                            }
                            DropdownMenu(expanded = showMuteMenu.value, onDismissRequest = { showMuteMenu.value = false }) {
                                // Durations in ms: 8 * HOUR_IN_MILLIS is 28,800,000 for eight
                                // hours, WEEK_IN_MILLIS is one week, and Long.MAX_VALUE stands for
                                // always.
                                listOf(
                                    ComposableSingletonsConversationsActivity.mute8hLabel to 8 * DateUtils.HOUR_IN_MILLIS,
                                    ComposableSingletonsConversationsActivity.mute1wLabel to DateUtils.WEEK_IN_MILLIS,
                                    ComposableSingletonsConversationsActivity.muteAlwaysLabel to Long.MAX_VALUE,
                                ).forEach { (label, duration) ->
                                    DropdownMenuItem(text = { Row { label() } }, onClick = {
                                        showMuteMenu.value = false
                                        val keys = selectedKeys.toList()
                                        scope.launch(Dispatchers.IO) {
                                            // Each key is muted by its own call with the same
                                            // duration. The selection is cleared only after all of
                                            // them have run.
                                            keys.forEach { muteThreadForDuration(context, it, duration) }
                                            // The selection is cleared back on the main thread,
                                            // after the IO work.
                                            withContext(Dispatchers.Main) { selectedKeys.clear() }
                                        }
                                    })
                                }
                                // Unmute goes through muteChats with the copied keys and the live
                                // selection, and takes no duration.
                                DropdownMenuItem(text = { Row { ComposableSingletonsConversationsActivity.unmuteLabel(this) } }, onClick = {
                                    showMuteMenu.value = false
                                    val keys = selectedKeys.toList()
                                    scope.launch(Dispatchers.IO) { muteChats(db, keys, selectedKeys) }
                                })
                            }
                        }
                        IconButton(onClick = {
                            val targets = selectedChats()
                            scope.launch(Dispatchers.IO) { archiveChats(context, targets, !showArchived.value, selectedKeys) }
                        }) {
                            // The icon and label follow showArchived, as does the archiveChats
                            // call above. It archives from the main list and unarchives, with
                            // false, from the archive view.
                            Icon(
                                if (showArchived.value) Icons.Filled.Unarchive else Icons.Filled.Archive,
                                if (showArchived.value) tr("chats.unarchive", "خروج از بایگانی") else tr("chats.archive", "بایگانی"),
                            )
                        }
                        IconButton(onClick = {
                            // With a code already set the chats are hidden at once; otherwise the
                            // code is chosen first (entered twice).
                            if (lockSecret != null) {
                                // A code already exists, so the selected chats are locked straight
                                // away without asking for one.
                                val keys = selectedKeys.toList()
                                scope.launch(Dispatchers.IO) { lockSelectedChats(db, keys, selectedKeys) }
                            } else {
                                // With no code yet, the dialog below asks for one, stores it, and
                                // then locks the keys still selected.
                                showLockDialog.value = true
                            }
                        }) {
                            Icon(Icons.Filled.Lock, tr("chats.lock_hide", "مخفی کن"))
                        }
                        IconButton(onClick = { showDeleteDialog.value = true }) {
                            // Only opens the confirmation. The deletion runs from the dialog's
                            // confirm button.
                            ComposableSingletonsConversationsActivity.deleteIcon()
                        }
                    },
                )
                // The search bar replaces the title bar. Its back arrow closes it and empties the
                // query, which also returns codeRevealed to false.
                searchOpen.value -> TopAppBar(
                    navigationIcon = {
                        IconButton(onClick = { searchOpen.value = false; query.value = "" }) {
                            ComposableSingletonsConversationsActivity.backIcon()
                        }
                    },
                    title = {
                        OutlinedTextField(
                            value = query.value,
                            onValueChange = { query.value = it },
                            modifier = Modifier.fillMaxWidth(),
                            singleLine = true,
                            placeholder = ComposableSingletonsConversationsActivity.searchPlaceholder,
                            leadingIcon = ComposableSingletonsConversationsActivity.searchFieldIcon,
                            trailingIcon = if (query.value.isEmpty()) null else {
                                { IconButton(onClick = { query.value = "" }) { ComposableSingletonsConversationsActivity.clearSearchIcon() } }
                            },
                        )
                    },
                )
                else -> TopAppBar(
                    navigationIcon = {
                        if (showArchived.value && selectedTab.value == 0) {
                            // The back arrow shows only in the chats tab's archive view.
                            IconButton(onClick = { showArchived.value = false }) {
                                ComposableSingletonsConversationsActivity.backIcon()
                            }
                        }
                    },
                    title = {
                        Text(
                            when {
                                // Tab 2 has its own title. On the chats tab the title tells the
                                // archive apart from the main list.
                                selectedTab.value == 2 -> tr("nav.miniapps", "مینی\u200cاَپ")
                                showArchived.value -> tr("chats.archived", "بایگانی")
                                else -> tr("nav.chats", "گفتگوها")
                            }
                        )
                    },
                    actions = {
                        IconButton(onClick = { searchOpen.value = true }) {
                            // One search field serves both tabs. On tab 2 the query goes to
                            // MiniAppsExploreScreen.
                            Icon(Icons.Filled.Search, tr("chats.search", "جستجو…"))
                        }
                        IconButton(onClick = {
                            context.startActivity(
                                Intent().setClassName(context, "ir.telvevo.UserProfileActivity")
                                    .putExtra("fromConversations", true)
                            )
                        }) { Icon(Icons.Filled.AccountCircle, tr("chats.profile", "پروفایل")) }
                    },
                )
            }
        },
        bottomBar = {
            NavigationBar {
                // A tab is just an index in selectedTab. The body's when below picks the content
                // for it.
                NavigationBarItem(
                    selected = selectedTab.value == 0, onClick = { selectedTab.value = 0 },
                    icon = ComposableSingletonsConversationsActivity.chatIcon,
                    label = ComposableSingletonsConversationsActivity.chatsNavLabel,
                )
                NavigationBarItem(
                    selected = selectedTab.value == 1, onClick = { selectedTab.value = 1 },
                    icon = { Box(content = ComposableSingletonsConversationsActivity.updateIcon) },
                    label = ComposableSingletonsConversationsActivity.storiesNavLabel,
                )
                NavigationBarItem(
                    selected = selectedTab.value == 2, onClick = { selectedTab.value = 2 },
                    icon = ComposableSingletonsConversationsActivity.searchIcon,
                    label = ComposableSingletonsConversationsActivity.miniAppsNavLabel,
                )
                NavigationBarItem(
                    selected = selectedTab.value == 3, onClick = { selectedTab.value = 3 },
                    icon = ComposableSingletonsConversationsActivity.forumIcon,
                    label = ComposableSingletonsConversationsActivity.spacesNavLabel,
                )
                NavigationBarItem(
                    selected = selectedTab.value == 4, onClick = { selectedTab.value = 4 },
                    icon = ComposableSingletonsConversationsActivity.callIcon,
                    label = ComposableSingletonsConversationsActivity.callsNavLabel,
                )
            }
        },
        floatingActionButton = {
            if (selectedTab.value == 0 && !inSelectionMode) {
                // Shown only on the chats tab outside selection mode. The small button opens
                // DialerActivity and the large one ContactsActivity, both by class name.
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    SmallFloatingActionButton(onClick = {
                        context.startActivity(Intent().setClassName(context, "ir.telvevo.DialerActivity"))
                    }, content = ComposableSingletonsConversationsActivity.dialerIcon)
                    Spacer(Modifier.height(12.dp))
                    FloatingActionButton(onClick = {
                        context.startActivity(Intent().setClassName(context, "ir.telvevo.ContactsActivity"))
                    }, content = ComposableSingletonsConversationsActivity.newChatIcon)
                }
            }
        },
    ) { padding ->
        Box(Modifier.fillMaxSize().padding(padding)) {
            when (selectedTab.value) {
                0 -> Column(Modifier.fillMaxSize()) {
                    // The filter chips and the archive entry are hidden while selecting or
                    // searching.
                    if (!inSelectionMode && !searchOpen.value) {
                        Row(
                            Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 8.dp),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                        ) {
                            // One chip per ChatFilter entry, in declaration order. Only the
                            // current filter shows as selected.
                            ChatFilter.entries.forEach { f ->
                                FilterChip(
                                    selected = filter.value == f,
                                    onClick = { filter.value = f },
                                    label = { Text(f.label) },
                                )
                            }
                        }
                        // Shown only outside the archive view and only when archivedCount is above
                        // zero. A tap switches to the archive.
                        if (!showArchived.value && archivedCount > 0) {
                            Row(
                                Modifier.fillMaxWidth().clickable { showArchived.value = true }.padding(horizontal = 16.dp, vertical = 10.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Icon(Icons.Filled.Archive, null, tint = MaterialTheme.colorScheme.primary)
                                Spacer(Modifier.width(12.dp))
                                Text(tr("chats.archived", "بایگانی"), Modifier.weight(1f), fontWeight = FontWeight.Medium)
                                Text("$archivedCount", color = MaterialTheme.colorScheme.primary)
                            }
                        }
                    }
                    // Built from the filtered visible list on each composition. Rows get the
                    // selection, names, unread counts and drafts through the states passed here.
                    val rowContent = conversationItemContent(
                        items = visible,
                        keyOf = { conversationKey(it as ChatMessageEntity) },
                        settingsByKey = settingsByKey,
                        onlineUsers = OnlineUsersCache.onlineUsers,
                        lastSeenUsers = OnlineUsersCache.lastSeenByMobile,
                        inSelectionMode = inSelectionMode,
                        codeRevealed = codeRevealed,
                        context = context,
                        selectedKeys = selectedKeys,
                        nameOverrides = nameOverrides,
                        unreadByConv = unreadByConv,
                        draftMap = draftMap,
                    )
                    LazyColumn(Modifier.fillMaxSize()) {
                        // Items have no key, so row slots are matched by position.
                        // ConversationItem keys its remembered name on the conversation key, so a
                        // slot that moves to another chat reloads the name.
                        items(visible.size) { index ->
                            rowContent(this, index)
                        }
                    }
                }
                // The other tabs take only two things from this screen's state: the search query
                // on tab 2 and myMobile on tab 3.
                1 -> StatusTab()
                2 -> MiniAppsExploreScreen(query.value)
                3 -> GroupTab(myMobile)
                4 -> CallLogTab()
            }
        }
    }

    // The delete targets are read when confirm is pressed, before the IO coroutine starts.
    if (showDeleteDialog.value) {
        AlertDialog(
            onDismissRequest = { showDeleteDialog.value = false },
            icon = ComposableSingletonsConversationsActivity.deleteIcon,
            title = ComposableSingletonsConversationsActivity.deleteTitle,
            confirmButton = {
                TextButton(onClick = {
                    showDeleteDialog.value = false
                    val targets = selectedChats()
                    scope.launch(Dispatchers.IO) {
                        // The deletion object is built and run inside the IO coroutine, with
                        // conversationKey and the live selection passed to it.
                        DeleteSelectedChats(db, targets, ::conversationKey, selectedKeys).invoke(this)
                    }
                }, content = ComposableSingletonsConversationsActivity.deleteYesLabel)
            },
            dismissButton = {
                TextButton(onClick = { showDeleteDialog.value = false }, content = ComposableSingletonsConversationsActivity.noLabel)
            },
        )
    }

    // pass and repeat are remembered inside this if, so both fields start empty each time the
    // dialog opens.
    if (showLockDialog.value) {
        val pass = remember { mutableStateOf("") }
        val repeat = remember { mutableStateOf("") }
        AlertDialog(
            onDismissRequest = { showLockDialog.value = false },
            title = ComposableSingletonsConversationsActivity.hideWithPasswordTitle,
            text = {
                Column {
                    // Confirm stays disabled until pass is non-empty and equals repeat, so a code
                    // typed differently the second time is never stored.
                    OutlinedTextField(pass.value, { pass.value = it }, label = ComposableSingletonsConversationsActivity.lockPasswordLabel, singleLine = true)
                    Spacer(Modifier.height(8.dp))
                    OutlinedTextField(repeat.value, { repeat.value = it }, label = ComposableSingletonsConversationsActivity.lockRepeatLabel, singleLine = true)
                }
            },
            confirmButton = {
                TextButton(
                    enabled = pass.value.isNotEmpty() && pass.value == repeat.value,
                    onClick = {
                        showLockDialog.value = false
                        val code = pass.value
                        val keys = selectedKeys.toList()
                        scope.launch(Dispatchers.IO) {
                            // The code is stored before the chats are locked, in the same
                            // coroutine, so locking never runs ahead of storing the code.
                            ChatLock.setCode(context, code)
                            lockSelectedChats(db, keys, selectedKeys)
                        }
                    },
                    content = ComposableSingletonsConversationsActivity.lockHideLabel,
                )
            },
            dismissButton = {
                TextButton(onClick = { showLockDialog.value = false }, content = ComposableSingletonsConversationsActivity.lockCancelLabel)
            },
        )
    }
}

/**
 * A row that archives (or, in the archive, unarchives) its conversation when swiped either way.
 * The row stays dismissed while [onSwipe] runs and then snaps back; a second swipe meanwhile is
 * refused.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ArchiveSwipeRow(
    isArchived: Boolean,
    enabled: Boolean,
    onSwipe: suspend () -> Unit,
    content: @Composable () -> Unit,
) {
    // Keeps the newest onSwipe, so a dismissal that was launched earlier still calls the lambda
    // from the latest composition.
    val latestOnSwiped = rememberUpdatedState(onSwipe)
    // A plain flag, not Compose state. It is only read and set inside confirmValueChange, so
    // changing it needs no recomposition.
    val busy = remember { Ref.BooleanRef() }
    val scope = rememberCoroutineScope()
    // confirmValueChange needs the state it belongs to, which does not exist yet when the lambda
    // is made. This one-slot holder is filled after the state is created.
    val stateHolder = remember { arrayOfNulls<SwipeToDismissBoxState>(1) }
    // Settled is always accepted, and every other value is refused while busy. Otherwise the swipe
    // is taken: busy is set, archiveSwipeDismiss is launched with the state, the flag and the
    // latest onSwipe, and the dismissed value is accepted.
    val state = rememberSwipeToDismissBoxState(confirmValueChange = { value ->
        if (value == SwipeToDismissBoxValue.Settled || busy.element) {
            value == SwipeToDismissBoxValue.Settled
        } else {
            busy.element = true
            stateHolder[0]?.let { s -> scope.launch { archiveSwipeDismiss(s, busy, latestOnSwiped) } }
            true
        }
    })
    // Written on every composition, so the holder points at the current state before any swipe
    // reaches confirmValueChange.
    stateHolder[0] = state
    // enabled switches both swipe directions together, so a disabled row cannot be swiped either
    // way.
    SwipeToDismissBox(
        state = state,
        enableDismissFromStartToEnd = enabled,
        enableDismissFromEndToStart = enabled,
        backgroundContent = {
            Row(
                Modifier.fillMaxSize().background(MaterialTheme.colorScheme.primaryContainer).padding(horizontal = 24.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                // The same icon sits at both ends, because a swipe either way does the same thing.
                val icon = if (isArchived) Icons.Filled.Unarchive else Icons.Filled.Archive
                Icon(icon, null)
                Icon(icon, null)
            }
        },
    ) {
        // The opaque background keeps the action background from showing through the row while it
        // slides.
        Box(Modifier.background(MaterialTheme.colorScheme.background)) { content() }
    }
}

/**
 * One conversation row: avatar, name (resolved by [loadConversationName] and cached), the last
 * message or draft or a live typing/recording/file note, time, unread count, pin and mute marks.
 * A tap opens the chat, or toggles the selection while selecting; a long press toggles it.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ConversationItem(
    chat: ChatMessageEntity,
    isSelected: Boolean,
    isSelectionMode: Boolean,
    customName: String?,
    isOnline: Boolean,
    lastSeenTime: String?,
    draft: String?,
    isPinned: Boolean,
    isMuted: Boolean,
    unreadCount: Int,
    onLongClick: () -> Unit,
) {
    val context = LocalContext.current
    // The peer number: conversationMobile, or senderMobile when that is empty. It feeds the live
    // indicators, the fallback title and the chat intent.
    val peer = chat.conversationMobile.ifEmpty { chat.senderMobile }
    val nameCacheKey = conversationKey(chat)
    val chatNameCache = remember { context.getSharedPreferences("chat_display_names", Context.MODE_PRIVATE) }
    // Starts from the cached name. Without one it uses senderName, but only when the last message
    // is not from me; otherwise it starts as "".
    val displayName = remember(nameCacheKey) {
        mutableStateOf(chatNameCache.getString(nameCacheKey, null) ?: chat.senderName.takeUnless { chat.isFromMe } ?: "")
    }
    val partnerBadge = remember(nameCacheKey) { mutableStateOf("") }
    // Runs again only when the conversation key changes. loadConversationName gets the two states
    // to update from its IO thread.
    LaunchedEffect(nameCacheKey) {
        withContext(Dispatchers.IO) {
            loadConversationName(
                chat, context, chatNameCache, nameCacheKey, AppDatabase.getInstance(context),
                peer, displayName, partnerBadge,
            )
        }
    }
    // Title order: customName, then displayName, then the ad title, then the peer number. Example:
    // no cached name, a last message from me and a blank ad title give the peer's number.
    val name = customName ?: displayName.value.ifBlank { chat.adTitle.ifBlank { peer } }

    // Read once per composition. An indicator counts as live only while its end time is after this
    // value.
    val now = System.currentTimeMillis()
    val typing = (ConversationLiveIndicators.typingUntilByMobile[peer] ?: 0L) > now
    val recording = peer in ConversationLiveIndicators.recordingMobiles
    // A file note is used only while its end time lies ahead. Its file name follows the translated
    // label.
    val fileNote = ConversationLiveIndicators.fileAnnounceUntilByMobile[peer]?.takeIf { it.second > now }
    val accent = MaterialTheme.colorScheme.primary
    // Priority order: recording, typing, a file note, a draft, then the last message. The first
    // three use the accent colour and a draft uses red.
    val (subtitle, subtitleColor) = when {
        recording -> tr("chats.recording", "در حال ضبط…") to accent
        typing -> tr("chats.typing", "در حال نوشتن…") to accent
        fileNote != null -> tr("chats.sending_file", "در حال ارسال فایل") + " ${fileNote.first}" to accent
        !draft.isNullOrBlank() -> tr("chats.draft", "پیش‌نویس") + ": $draft" to Color(0xFFE53935)
        // What the message is, as ChatPins.shownLine tells it (a notice its line, a file, photo or view-once its label,
        // a sealed text opened with the cached chat key); a stored view-once row has its "VO1:" in viewOnce instead.
        else -> ChatPins.shownLine(context, peer, (if (chat.viewOnce) "VO1:" else "") + chat.message,
            hasImage = chat.imagePath != null) to MaterialTheme.colorScheme.onSurfaceVariant
    }

    // In selection mode a tap toggles the selection through onLongClick. Otherwise it opens the
    // chat under the name shown.
    Row(
        Modifier
            .fillMaxWidth()
            .background(if (isSelected) MaterialTheme.colorScheme.primary.copy(alpha = 0.12f) else Color.Transparent)
            .combinedClickable(
                onClick = {
                    if (isSelectionMode) onLongClick()
                    else context.startActivity(chatIntentFor(context, chat, peer, name))
                },
                onLongClick = onLongClick,
            )
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box {
            Box(
                Modifier.size(50.dp).clip(CircleShape).background(MaterialTheme.colorScheme.primaryContainer),
                contentAlignment = Alignment.Center,
            ) {
                // A selected row shows a check instead of the initial. An empty name gives an
                // empty initial.
                if (isSelected) Icon(Icons.Filled.Check, null, tint = MaterialTheme.colorScheme.primary)
                else Text(name.take(1).uppercase(), fontWeight = FontWeight.Bold, fontSize = 20.sp)
            }
            // The online dot is a 13dp circle in the background colour, inset by 2dp and filled
            // green, so it shows as a ringed dot on the avatar.
            if (isOnline) {
                Box(
                    Modifier.align(Alignment.BottomEnd).size(13.dp).clip(CircleShape)
                        .background(MaterialTheme.colorScheme.background).padding(2.dp).clip(CircleShape)
                        .background(Color(0xFF43A047)),
                )
            }
        }
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // weight with fill = false lets a short name take only its own width. A long name
                // is cut with an ellipsis before the badge and mute icons.
                Text(name, Modifier.weight(1f, fill = false), fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
                if (partnerBadge.value.isNotBlank()) {
                    Spacer(Modifier.width(4.dp))
                    Icon(Icons.Filled.Verified, null, Modifier.size(16.dp), tint = accent)
                }
                if (isMuted) {
                    Spacer(Modifier.width(4.dp))
                    Icon(Icons.Filled.NotificationsOff, null, Modifier.size(14.dp), tint = MaterialTheme.colorScheme.onSurfaceVariant)
                }
                Spacer(Modifier.weight(1f))
                // Within 24 hours of now the time shows as HH:mm, and otherwise as MM/dd. For
                // example, a message 25 hours old shows its date.
                Text(
                    android.text.format.DateFormat.format(
                        if (now - chat.timestamp < DateUtils.DAY_IN_MILLIS) "HH:mm" else "MM/dd", chat.timestamp,
                    ).toString(),
                    fontSize = 12.sp, color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
            Spacer(Modifier.height(2.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(subtitle, Modifier.weight(1f), color = subtitleColor, fontSize = 14.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
                if (isPinned) Icon(Icons.Filled.PushPin, null, Modifier.size(16.dp), tint = MaterialTheme.colorScheme.onSurfaceVariant)
                if (unreadCount > 0) {
                    Spacer(Modifier.width(6.dp))
                    // A muted chat's unread badge is grey instead of the accent colour.
                    Badge(containerColor = if (isMuted) Color.Gray else accent) { Text("$unreadCount") }
                }
            }
            // Last seen shows only when the peer is offline, the value is non-blank and the
            // subtitle is not a live note. A draft, drawn in red, still lets it show.
            if (!isOnline && !lastSeenTime.isNullOrBlank() && subtitleColor != accent) {
                Text(lastSeenTime, fontSize = 11.sp, color = MaterialTheme.colorScheme.onSurfaceVariant, maxLines = 1)
            }
        }
    }
}

/**
 * The ChatActivity intent for a conversation row, with the extras its kind needs: a group (adId
 * "@…"), a class ("%…"), a channel ("#…" or "$…"), a santral ("&…") or a direct chat.
 */
internal fun chatIntentFor(context: Context, chat: ChatMessageEntity, peer: String, name: String): Intent {
    val adId = chat.adId
    return Intent(context, ChatActivity::class.java).apply {
        putExtra("username", name)
        // Example: adId "@g1" gives usermobile and uniqueId "g1" and groupId "@g1". An adId
        // starting with "&" is handled the same way.
        when {
            adId.startsWith("@") || adId.startsWith("&") -> {
                val rawId = adId.substring(1)
                putExtra("usermobile", rawId)
                putExtra("uniqueId", rawId)
                putExtra("isGroup", true)
                putExtra("groupId", adId)
            }
            // A class opens as a group with isClass set, and its prefixed id goes into both
            // groupId and classId.
            adId.startsWith("%") -> {
                val rawId = adId.substring(1)
                putExtra("usermobile", rawId)
                putExtra("uniqueId", rawId)
                putExtra("isGroup", true)
                putExtra("isClass", true)
                putExtra("groupId", adId)
                putExtra("classId", adId)
            }
            // These ids keep their prefix in every extra. For example, "#news" is passed as
            // usermobile, uniqueId and groupId.
            adId.startsWith("#") || adId.startsWith("$") -> {
                putExtra("usermobile", adId)
                putExtra("uniqueId", adId)
                putExtra("isGroup", true)
                putExtra("groupId", adId)
            }
            else -> {
                // In a direct chat, usermobile is the peer number and uniqueId is the adId itself.
                // The ad's title, description and cover path go along with it.
                putExtra("usermobile", peer)
                putExtra("uniqueId", adId)
                putExtra("title", chat.adTitle)
                putExtra("description", chat.adDescription)
                putExtra("coverPath", chat.adCoverPath)
            }
        }
    }
}
