package ir.telvevo

import android.app.Activity
import android.net.Uri
import android.widget.Toast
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
 * StoryViewerActivity (StoryOpenAction), and "add" picks photos or videos and uploads each one
 * in chunks (uploadStatusFile) before the list is fetched again.
 */
@Composable
fun StatusTab(onUnseenCountChange: (Int) -> Unit = {}) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val db = remember { AppDatabase.getInstance(context) }
    val myMobile = remember { mutableStateOf("") }
    val myName = remember { mutableStateOf("") }
    val statusUsers = remember { mutableStateOf(sortedForDisplay(StatusCache.getData())) }
    val isLoading = remember { mutableStateOf(false) }
    val currentUploadId = remember { mutableStateOf(0L) }

    fun refresh() {
        scope.launch {
            isLoading.value = true
            fetchAndPublishStatuses(context, myMobile, statusUsers, onUnseenCountChange)
            isLoading.value = false
        }
    }

    fun upload(uris: List<Uri>) {
        if (uris.isEmpty() || currentUploadId.value != 0L) return
        scope.launch {
            val uid = System.currentTimeMillis()
            currentUploadId.value = uid
            var ok = 0
            for (uri in uris) {
                if (StatusUploadProgress.isCancelled(uid)) break
                if (uploadStatusFile(myMobile.value, myName.value, context, uri, uid) != null) ok++
            }
            StatusUploadProgress.clear(uid)
            currentUploadId.value = 0L
            Toast.makeText(
                context,
                if (ok > 0) tr("story.posted", "وضعیت منتشر شد") else tr("story.send_error", "خطا در ارسال استوری"),
                Toast.LENGTH_SHORT
            ).show()
            if (ok > 0) {
                StatusCache.invalidateMobiles(listOf(myMobile.value))
                refresh()
            }
        }
    }

    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris -> upload(uris) }

    val storyViewerLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = result.data
        if (result.resultCode == Activity.RESULT_OK && data != null) {
            if (data.getBooleanExtra("open_add_sheet", false)) picker.launch("*/*")
            refresh()
        }
    }

    LaunchedEffect(Unit) {
        withContext(Dispatchers.IO) {
            myMobile.value = db.userProfileDao().getMobileNumber() ?: ""
            myName.value = db.userProfileDao().getName() ?: ""
        }
        if (StatusCache.isValid()) {
            statusUsers.value = sortedForDisplay(StatusCache.getData())
            updateBadge(onUnseenCountChange, statusUsers.value)
        } else {
            refresh()
        }
    }

    Column(Modifier.fillMaxSize()) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(tr("story.title", "وضعیت"), fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
            if (isLoading.value) CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp)
        }

        val uploading = currentUploadId.value
        if (uploading != 0L) {
            Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                LinearProgressIndicator(
                    progress = { (StatusUploadProgress.get(uploading) ?: 0) / 100f },
                    modifier = Modifier.weight(1f)
                )
                IconButton(onClick = { StatusUploadProgress.cancel(uploading) }, content = `ComposableSingletons$StatusTabKt`.`lambda$1784364095`)
            }
        }

        val users = statusUsers.value
        LazyRow(
            Modifier.fillMaxWidth().padding(vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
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
            items(users.size) { index ->
                StatusTabItem(users, scope, db, context, storyViewerLauncher, myMobile, this, index)
            }
        }
        if (users.none { !it.isMine } && !isLoading.value) {
            Text(
                tr("story.empty", "هنوز استوری‌ای از مخاطبان نیست"),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.padding(16.dp)
            )
        }
    }
}
