/*
 * Lets the user browse and search public channels and groups. The activity shows
 * ChannelDiscoverScreen when it gets no category and ChannelCategoryScreen for a single category,
 * and the discover screen's "see all" relaunches this same activity with a category set. Both
 * screens load their data in LaunchedEffect blocks and keep it in remembered MutableState values.
 * They draw their rows through DiscoverChannelRow and DiscoverGroupRow, which share SpaceAvatar
 * and the channel blue. The open helpers at the end start the chat, group-join or category screen
 * with extras taken from the row's data.
 */
package ir.telvevo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Campaign
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.designsystem.theme.TelveVoTheme
import ir.telvevo.core.network.ServerConfig
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The category extra picks the mode: missing or empty means the discover screen, and any other
 * value opens that one category's list.
 */
class ChannelSearchActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        val mobile = intent.getStringExtra("mobile") ?: ""
        val category = intent.getStringExtra("category") ?: ""

        setContent {
            TelveVoTheme {
                Directional {
                    if (category.isEmpty()) {
                        // Discover mode starts at list row 0 with the translated channels title,
                        // and back closes the activity.
                        ChannelDiscoverScreen(
                            mobile,
                            { finish() },
                            0,
                            tr("channel.channels", "\u06a9\u0627\u0646\u0627\u0644\u200c\u0647\u0627")
                        )
                    } else {
                        ChannelCategoryScreen(mobile = mobile, categoryName = category, onBack = { finish() })
                    }
                }
            }
        }
    }
}

/**
 * The one accent color shared by the top bar, the owner badge, the join button and the avatar
 * fallback icon.
 */
private val channelBlue = Color(0xFF1565C0)

/** The top bar of both screens: the title and a back arrow. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ChannelSearchTopBar(title: String, onBack: () -> Unit) {
    TopAppBar(
        title = { Text(title, color = Color.White, fontWeight = FontWeight.Bold) },
        navigationIcon = { IconButton(onClick = onBack) { ComposableSingletonsChannelSearchActivityKt.backIcon() } },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = channelBlue),
    )
}

/**
 * Centres one status item, a spinner or a message, in the whole area, applying the Scaffold's
 * inner padding when it is given.
 */
@Composable
private fun CenteredSlot(padding: PaddingValues = PaddingValues(0.dp), content: @Composable () -> Unit) {
    Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) { content() }
}

/**
 * Channel discovery: the public channels by category, each with "see all" when it holds more than it shows;
 * typing a name searches the public channels and groups instead. [initialItem] is the first list row shown.
 */
@Composable
fun ChannelDiscoverScreen(mobile: String, onBack: () -> Unit, initialItem: Int, title: String) {
    val context = LocalContext.current
    // The query drives the search effect below, sections hold the category lists, and hits hold
    // the current search results.
    val query = remember { mutableStateOf("") }
    val sections = remember { mutableStateOf<List<ChannelSection>>(emptyList()) }
    val isLoading = remember { mutableStateOf(true) }
    val hits = remember { mutableStateOf<List<SearchHit>>(emptyList()) }
    val isSearching = remember { mutableStateOf(false) }
    // initialItem sets the row the list first shows, and it counts section headers as rows too.
    val listState = rememberLazyListState(initialFirstVisibleItemIndex = initialItem)

    // Keyed on mobile, this loads once per user. A null result becomes an empty list, which shows
    // the no-channels message, and isLoading is cleared either way.
    LaunchedEffect(mobile) {
        sections.value = fetchChannelSections(context, mobile).orEmpty()
        isLoading.value = false
    }
    // Each change of the text waits a moment before searching, so typing does not send one request a letter.
    LaunchedEffect(query.value) {
        val q = query.value.trim()
        // A query that is empty after trimming clears the results and the spinner at once and
        // sends no request.
        if (q.isEmpty()) {
            hits.value = emptyList()
            isSearching.value = false
            return@LaunchedEffect
        }
        isSearching.value = true
        // LaunchedEffect cancels the running block when its key changes, so a keystroke during
        // this delay drops the earlier search: typing "ab" quickly sends a search only for "ab".
        delay(300)
        hits.value = searchChannelsAndGroups(context, mobile, q)
        isSearching.value = false
    }

    Scaffold(topBar = { ChannelSearchTopBar(title, onBack) }) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            OutlinedTextField(
                value = query.value,
                onValueChange = { query.value = it },
                placeholder = { Text(tr("channel.search_hint", "جستجوی کانال یا گروه")) },
                singleLine = true,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
            )
            // The order of the branches matters. Any non-blank query hides the category list,
            // showing the spinner first, then the nothing-found message, then the hits. The
            // loading, empty and section states apply only when the query is blank.
            when {
                query.value.isNotBlank() && isSearching.value -> CenteredSlot { ComposableSingletonsChannelSearchActivityKt.progressIndicator() }
                query.value.isNotBlank() && hits.value.isEmpty() -> CenteredSlot { ComposableSingletonsChannelSearchActivityKt.nothingFoundText() }
                query.value.isNotBlank() -> LazyColumn(Modifier.fillMaxSize()) {
                    // Each hit is drawn by the row for its kind, and its click action is
                    // remembered per context and hit, so it keeps the same object across
                    // recompositions.
                    items(hits.value) { hit ->
                        when (hit) {
                            is SearchHit.Channel -> DiscoverChannelRow(hit.info, mobile, remember(context, hit) { OpenSearchHitChannelAction(context, hit) })
                            is SearchHit.Group -> DiscoverGroupRow(hit.info, remember(context, hit) { OpenSearchHitGroupAction(context, hit) })
                        }
                        Divider(Modifier.padding(horizontal = 16.dp), color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.06f))
                    }
                }
                isLoading.value -> CenteredSlot { ComposableSingletonsChannelSearchActivityKt.loadingIndicator() }
                sections.value.isEmpty() -> CenteredSlot { ComposableSingletonsChannelSearchActivityKt.noChannelsYetText() }
                else -> LazyColumn(Modifier.fillMaxSize(), state = listState) {
                    // Each section adds a header item and then its channel items to one flat list.
                    // With sections of 3 channels each, item 4 is the second section's header,
                    // which is what initialItem counts against.
                    for (section in sections.value) {
                        // The "section_" prefix keeps header keys apart from the channel keys,
                        // which contain a "/".
                        item(key = "section_" + section.category) {
                            Row(
                                Modifier.fillMaxWidth().padding(start = 16.dp, end = 8.dp, top = 12.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Text(
                                    ChannelCategories.labelOf(section.category) + " (" + section.total + ")",
                                    Modifier.weight(1f), fontWeight = FontWeight.Bold, fontSize = 15.sp,
                                    color = MaterialTheme.colorScheme.onBackground,
                                )
                                // "See all" appears only when the server's total is larger than
                                // the channels shown: a total of 12 with 5 listed shows it, and 5
                                // with 5 hides it.
                                if (section.total > section.channels.size) {
                                    TextButton(onClick = { openChannelCategory(context, mobile, section) }) {
                                        ComposableSingletonsChannelSearchActivityKt.seeAllLabel(this)
                                    }
                                }
                            }
                        }
                        // Channel keys join the category and the ID, so a channel listed under two
                        // categories still gets unique keys.
                        items(section.channels, key = { section.category + "/" + it.channelId }) { ch ->
                            DiscoverChannelRow(ch, mobile, remember(context, ch) { OpenChannelAction(context, ch) })
                            Divider(Modifier.padding(horizontal = 16.dp), color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.06f))
                        }
                    }
                }
            }
        }
    }
}

/** One category's public channels, 50 at a time, with "see more" while the server has more. */
@Composable
fun ChannelCategoryScreen(mobile: String, categoryName: String, onBack: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val channels = remember { mutableStateOf<List<ChannelInfo>>(emptyList()) }
    val isLoading = remember { mutableStateOf(true) }
    val isLoadingMore = remember { mutableStateOf(false) }
    val hasMore = remember { mutableStateOf(false) }

    // The first page asks for 50 channels from offset 0, and the page's hasMore decides whether
    // the trailing "see more" item appears.
    LaunchedEffect(categoryName) {
        val page = fetchChannelsPage(context, mobile, 50, 0, categoryName)
        channels.value = page.channels
        hasMore.value = page.hasMore
        isLoading.value = false
    }

    Scaffold(topBar = { ChannelSearchTopBar(ChannelCategories.labelOf(categoryName), onBack) }) { padding ->
        when {
            isLoading.value -> CenteredSlot(padding) { ComposableSingletonsChannelSearchActivityKt.loadingIndicator() }
            channels.value.isEmpty() -> CenteredSlot(padding) { ComposableSingletonsChannelSearchActivityKt.emptyCategoryText() }
            else -> LazyColumn(Modifier.fillMaxSize().padding(padding)) {
                items(channels.value, key = { it.channelId }) { ch ->
                    DiscoverChannelRow(ch, mobile, remember(context, ch) { OpenChannelAction(context, ch) })
                    Divider(Modifier.padding(horizontal = 16.dp), color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.06f))
                }
                // The trailing item shows a spinner while a load is running and the button
                // otherwise.
                if (hasMore.value) {
                    item(key = "more") {
                        Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
                            if (isLoadingMore.value) {
                                ComposableSingletonsChannelSearchActivityKt.progressIndicator()
                            } else {
                                // loadMoreChannels receives the state holders themselves, so it
                                // can change the list, the loading flag and hasMore that this
                                // screen reads.
                                Button(onClick = {
                                    scope.launch { loadMoreChannels(context, mobile, categoryName, isLoadingMore, channels, hasMore) }
                                }) { ComposableSingletonsChannelSearchActivityKt.seeMoreLabel(this) }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * One channel of the discover lists: its picture, name, subscribers and category. Its owner sees an owner badge;
 * anyone else follows or unfollows it here. A tap on the row calls [onClick].
 */
@Composable
fun DiscoverChannelRow(channel: ChannelInfo, ownerMobile: String, onClick: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Both states are keyed on the channel ID, so a row reused for another channel starts over,
    // not following and not busy, until the lookup below finishes.
    val isFollowing = remember(channel.channelId) { mutableStateOf(false) }
    val isBusy = remember(channel.channelId) { mutableStateOf(false) }
    LaunchedEffect(channel.channelId) {
        // Following status comes only from the local membership table: a missing row or a row with
        // isMember false counts as not following.
        isFollowing.value = AppDatabase.getInstance(context).groupMembershipDao().get(channel.channelId)?.isMember == true
    }
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SpaceAvatar(channel.avatar, channel.name, Icons.Filled.Campaign)
        Spacer(Modifier.size(12.dp))
        Column(Modifier.weight(1f)) {
            Text(
                channel.name, fontWeight = FontWeight.Bold, fontSize = 15.sp, maxLines = 1, overflow = TextOverflow.Ellipsis,
                color = MaterialTheme.colorScheme.onBackground,
            )
            Text(
                tr("space.n_members", "%s عضو").replace("%s", channel.memberCount.toString()) +
                    (if (channel.category.isNotEmpty()) " · " + ChannelCategories.labelOf(channel.category) else ""),
                color = Color.Gray, fontSize = 12.sp, maxLines = 1,
            )
        }
        Spacer(Modifier.size(8.dp))
        // An owner is either flagged by isCreator or created the channel under the mobile passed
        // in; owners get the badge in place of any follow button.
        if (channel.isCreator || channel.createdBy == ownerMobile) {
            Surface(shape = RoundedCornerShape(12.dp), color = channelBlue) {
                Row(Modifier.padding(horizontal = 10.dp, vertical = 4.dp)) { ComposableSingletonsChannelSearchActivityKt.ownerBadge(this) }
            }
        } else if (isFollowing.value) {
            // isBusy is set before the coroutine starts and disables the button, so a second tap
            // cannot start a second request; discoverChannelFollow receives both states to update
            // them.
            OutlinedButton(enabled = !isBusy.value, onClick = {
                isBusy.value = true
                scope.launch { discoverChannelFollow(false, context, channel.channelId, isFollowing, isBusy) }
            }) { Text(tr("channel.following", "عضو هستید"), fontSize = 12.sp) }
        } else {
            Button(
                enabled = !isBusy.value,
                colors = ButtonDefaults.buttonColors(containerColor = channelBlue),
                onClick = {
                    isBusy.value = true
                    scope.launch { discoverChannelFollow(true, context, channel.channelId, isFollowing, isBusy) }
                },
            ) { ComposableSingletonsChannelSearchActivityKt.joinLabel(this) }
        }
    }
}

/** One public group of the search results; a tap opens its join preview. */
@Composable
fun DiscoverGroupRow(group: GroupInfo, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SpaceAvatar(group.avatar, group.name, Icons.Filled.Groups)
        Spacer(Modifier.size(12.dp))
        Column(Modifier.weight(1f)) {
            Text(group.name, fontWeight = FontWeight.Bold, fontSize = 15.sp, maxLines = 1, color = MaterialTheme.colorScheme.onBackground)
            Text(tr("space.n_members", "%s عضو").replace("%s", group.memberCount.toString()), color = Color.Gray, fontSize = 12.sp)
        }
    }
}

@Composable
private fun SpaceAvatar(path: String, name: String, fallback: androidx.compose.ui.graphics.vector.ImageVector) {
    val context = LocalContext.current
    // An address starting with "http" is used as it is, which also covers https. Any other
    // non-empty path is put after the server's base URL, and an empty path leaves the url empty so
    // the fallback icon shows.
    val url = when {
        path.startsWith("http") -> path
        path.isNotEmpty() -> ServerConfig.getBaseUrl(context) + path
        else -> ""
    }
    Box(Modifier.size(48.dp).clip(CircleShape).background(Color(0xFFE3F2FD))) {
        if (url.isNotEmpty()) {
            AsyncImage(model = url, contentDescription = name, contentScale = ContentScale.Crop, modifier = Modifier.fillMaxSize())
        } else {
            Icon(fallback, null, tint = channelBlue, modifier = Modifier.fillMaxSize().padding(10.dp))
        }
    }
}

/** Opens the channel's chat, the way the channels list does. */
fun openChannel(context: Context, channel: ChannelInfo) {
    // A channel opens as a group chat: its channel ID fills usermobile, groupId and uniqueId
    // alike.
    context.startActivity(
        Intent(context, ChatActivity::class.java)
            .putExtra("usermobile", channel.channelId)
            .putExtra("username", channel.name)
            .putExtra("avatarPath", channel.avatar)
            .putExtra("isGroup", true)
            .putExtra("groupId", channel.channelId)
            .putExtra("uniqueId", channel.channelId)
            .putExtra("memberCount", channel.memberCount)
    )
}

/** Opens the join preview of a public group found by the search. */
fun openGroupJoin(context: Context, group: GroupInfo) {
    // Only the group's invite token is passed; the join screen works from that token.
    context.startActivity(Intent(context, GroupJoinActivity::class.java).putExtra("invite_token", group.inviteToken))
}

/** Opens the screen of one category of the discover list. */
private fun openChannelCategory(context: Context, mobile: String, section: ChannelSection) {
    // Relaunches this activity in category mode, so the category list sits on top of the discover
    // screen and back returns to it.
    context.startActivity(
        Intent(context, ChannelSearchActivity::class.java).putExtra("mobile", mobile).putExtra("category", section.category)
    )
}
