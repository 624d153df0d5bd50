/*
 * Picker results arrive through the launcher callback, which reads the URIs and send options from
 * the returned intent's extras, takes the reply being written, and starts the upload in the
 * composable's coroutine scope on the IO dispatcher. A cancelled picker, a missing intent or an
 * empty URI list sends nothing and leaves the reply in place.
 */
package ir.telvevo

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AttachFile
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The chat's attach button: opens MediaPickerActivity (which hands on to MediaPreviewActivity for
 * caption, HD, view-once and scheduled send) and sends what comes back with [sendDocuments], one
 * chunked upload per file; the reply being written goes with the first file.
 */
@Composable
fun ChatBottomBarAttach(act: ChatActivity, replyingTo: MutableState<ChatMessage?>) {
    val scope = rememberCoroutineScope()
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { res ->
        val data = res.data
        if (res.resultCode != Activity.RESULT_OK || data == null) return@rememberLauncherForActivityResult
        val uris = data.getStringArrayListExtra(MediaPreviewActivity.EXTRA_URIS).orEmpty().map(Uri::parse)
        if (uris.isEmpty()) return@rememberLauncherForActivityResult
        val reply = replyingTo.value
        // The reply is taken and cleared on the main thread before the upload starts, so the input
        // bar drops it at once and the next send finds null.
        replyingTo.value = null
        val peer = if (act.isGroup) act.groupId else act.usermobile
        scope.launch(Dispatchers.IO) {
            // A direct chat passes the user's mobile as peer but its uniqueId as chat id, while a
            // group passes groupId for both; a missing schedule extra gives 0L.
            sendDocuments(
                act, act.username, peer, reply, uris,
                data.getStringExtra(MediaPreviewActivity.EXTRA_CAPTION).orEmpty(),
                ArrayList(data.getStringArrayListExtra(MediaPreviewActivity.EXTRA_FILENAMES).orEmpty()),
                data.getBooleanExtra(MediaPreviewActivity.EXTRA_VIEW_ONCE, false),
                data.getBooleanExtra(MediaPreviewActivity.EXTRA_HD, false),
                if (act.isGroup) act.groupId else act.uniqueId,
                act.isGroup,
                data.getLongExtra(MediaPreviewActivity.EXTRA_SCHEDULED_AT, 0L),
            )
        }
    }
    IconButton(onClick = { launcher.launch(Intent(act, MediaPickerActivity::class.java)) }) {
        Icon(Icons.Filled.AttachFile, tr("chat.attach", "پیوست"))
    }
}
