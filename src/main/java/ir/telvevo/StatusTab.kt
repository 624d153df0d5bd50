/*
 * The tab's state lives in remembered holders that three helpers share: loadStatuses refreshes the
 * rings and the badge, StoryEditSetup fills the composer's fields, and StatusSend reads those
 * fields and reports progress through currentUploadId. On first entry the own mobile and name are
 * read from the local database. The status cache is then used if it is valid; otherwise the list
 * is refreshed from the server. Picker results, the viewer's result and files shared to the app
 * all reach the composer through openComposer, or are appended to it when it is already open.
 */
package ir.telvevo

import android.app.Activity
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.background
import ir.telvevo.core.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The stories tab of the home screen: the user's own story and the contacts' stories as rings
 * (StatusTabItem), refreshed from the server through the status cache; a tap opens
 * StoryViewerActivity (StoryOpenAction). "Add" picks photos or videos into the story composer
 * (StoryEditSetup puts the user's active items first, and files shared to the app come the same
 * way); "send" commits the composer's items with StatusSend, each uploaded in chunks.
 */
@Composable
fun StatusTab(onUnseenCountChange: (Int) -> Unit = {}) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val db = remember { AppDatabase.getInstance(context) }
    val myMobile = remember { mutableStateOf("") }
    val myName = remember { mutableStateOf("") }
    // Starts from the cached list, sorted, so the first frame already shows rings before any
    // refresh finishes.
    val statusUsers = remember { mutableStateOf(sortedForDisplay(StatusCache.getData())) }
    val isLoading = remember { mutableStateOf(false) }
    // Zero means no upload is running. While it is nonzero, send() returns early, the composer's
    // canSend is false, and the progress row is shown for this id.
    val currentUploadId = remember { mutableStateOf(0L) }
    val isUploading = remember { mutableStateOf(false) }
    // The composer's state, as StoryEditSetup fills it and StatusSend reads it.
    val storyCreatorUris = remember { mutableStateListOf<Uri>() }
    val selectedUris = remember { mutableStateOf<List<Uri>>(emptyList()) }
    val showPreviewDialog = remember { mutableStateOf(false) }
    val currentStoryId = remember { mutableStateOf("") }
    val editingStatusId = remember { mutableStateOf("") }
    val pendingComposeCaption = remember { mutableStateOf("") }
    val musicPicks = remember { mutableStateMapOf<String, Uri>() }
    val pendingBgMusicUri = remember { mutableStateOf<Uri?>(null) }

    // A local function, so every caller refreshes with the same state holders, including the
    // loading flag and the badge callback.
    fun refresh() = loadStatuses(scope, context, db, myMobile, statusUsers, onUnseenCountChange, isLoading)

    // StoryEditSetup is built and then invoked on the IO dispatcher. The incoming list may be
    // empty, as when the viewer asks for the add sheet.
    fun openComposer(incoming: List<Uri>) {
        scope.launch(Dispatchers.IO) {
            StoryEditSetup(db, context, incoming, myMobile, musicPicks, pendingBgMusicUri, storyCreatorUris, currentStoryId,
                editingStatusId, pendingComposeCaption, selectedUris, showPreviewDialog)()
        }
    }

    fun send() {
        if (currentUploadId.value != 0L) return
        // A snapshot is taken before the dialog closes. The upload works on a fixed list even if
        // the picker adds to storyCreatorUris afterwards.
        val toSend = storyCreatorUris.toList()
        showPreviewDialog.value = false
        scope.launch {
            StatusSend(toSend, pendingComposeCaption.value, pendingBgMusicUri.value?.path, context, currentUploadId, isUploading, db,
                myMobile, currentStoryId, musicPicks, myName, scope, statusUsers, onUnseenCountChange, isLoading).run()
            // The composer is cleared only after run() returns, so the items stay in place while
            // StatusSend is working.
            storyCreatorUris.clear()
            pendingComposeCaption.value = ""
        }
    }

    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        if (uris.isEmpty()) return@rememberLauncherForActivityResult
        // An empty result, as from a cancelled picker, is ignored. While the composer is open, the
        // picks are added to it; otherwise they open a new composer.
        if (showPreviewDialog.value) storyCreatorUris.addAll(uris) else openComposer(uris)
    }

    val storyViewerLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = result.data
        // Nothing happens unless the viewer returns RESULT_OK with data. The "open_add_sheet"
        // extra also opens an empty composer, and the list is refreshed in both cases.
        if (result.resultCode == Activity.RESULT_OK && data != null) {
            if (data.getBooleanExtra("open_add_sheet", false)) openComposer(emptyList())
            refresh()
        }
    }

    LaunchedEffect(Unit) {
        withContext(Dispatchers.IO) {
            // An empty string stands for a missing profile value. The mobile is read before the
            // cache check, so a refresh started here already has it.
            myMobile.value = db.userProfileDao().getMobileNumber() ?: ""
            myName.value = db.userProfileDao().getName() ?: ""
        }
        if (StatusCache.isValid()) {
            statusUsers.value = sortedForDisplay(StatusCache.getData())
            // The badge is set from the cached list because no refresh runs on this path.
            updateBadge(onUnseenCountChange, statusUsers.value)
        } else {
            refresh()
        }
    }

    // Files shared to the app (StoryComposeRequest) open the composer once the own mobile is known.
    val shared = StoryComposeRequest.pendingShareUris.value
    // Keyed on both values, so it runs again when the mobile arrives after a share, and again for
    // each new list of shared files.
    LaunchedEffect(myMobile.value, shared) {
        if (myMobile.value.isNotEmpty() && shared.isNotEmpty()) openComposer(shared)
    }

    // Sending is also allowed with no items while editingStatusId is set, which is the case of an
    // existing status being edited.
    if (showPreviewDialog.value) {
        StoryComposer(
            storyCreatorUris, pendingComposeCaption,
            canSend = currentUploadId.value == 0L && (storyCreatorUris.isNotEmpty() || editingStatusId.value.isNotEmpty()),
            onAddMore = { picker.launch("*/*") },
            onDismiss = { showPreviewDialog.value = false },
            onSend = { send() },
        )
    }

    Column(Modifier.fillMaxSize()) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(tr("story.title", "وضعیت"), fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
            if (isLoading.value) CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp)
        }

        val uploading = currentUploadId.value
        // The id is read once into a local, so the progress lambda and the cancel button both
        // refer to this upload. The progress is a 0–100 value scaled to 0–1, with null shown as 0;
        // for example, 45 becomes 0.45.
        if (uploading != 0L) {
            Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                LinearProgressIndicator(
                    progress = { (StatusUploadProgress.get(uploading) ?: 0) / 100f },
                    modifier = Modifier.weight(1f)
                )
                IconButton(onClick = { StatusUploadProgress.cancel(uploading) }, content = ComposableSingletonsStatusTab.pauseUploadIcon)
            }
        }

        val users = statusUsers.value
        LazyRow(
            Modifier.fillMaxWidth().padding(vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The separate "add" tile appears only when the list has no own entry; otherwise the
            // own ring comes first, as sortedForDisplay orders it.
            if (users.none { it.isMine }) {
                item {
                    Column(
                        Modifier.width(72.dp).clickable { picker.launch("*/*") },
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Box(
                            Modifier.size(48.dp).clip(CircleShape).background(MaterialTheme.colorScheme.primary),
                            contentAlignment = Alignment.Center
                        ) {
                            Icon(Icons.Default.Add, tr("story.add", "افزودن استوری"), tint = MaterialTheme.colorScheme.onPrimary)
                        }
                        Spacer(Modifier.size(4.dp))
                        Text(tr("story.me", "من"), style = MaterialTheme.typography.labelSmall)
                    }
                }
            }
            // Each ring is built from the whole list and its index, together with the item scope.
            items(users.size) { index ->
                StatusTabItem(users, scope, db, context, storyViewerLauncher, myMobile, this, index)
            }
        }
        // The hint needs a list with no contacts' entries and no load in progress, so it does not
        // flash while a refresh is running.
        if (users.none { !it.isMine } && !isLoading.value) {
            Text(
                tr("story.empty", "هنوز استوری‌ای از مخاطبان نیست"),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.padding(16.dp)
            )
        }
    }
}
