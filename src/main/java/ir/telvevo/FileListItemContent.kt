/*
 * Renders one row of a lazy list of shared files, looked up by index in items, with a type badge,
 * name, subtitle, download progress and a context menu. The downloaded map (row id to path) and
 * the item key decide when the row's download flag is rebuilt. ChatDownloadProgress supplies a
 * percentage keyed by timestamp. menuFor, compared with the item key, picks the one row whose menu
 * is open. Clicks and menu actions leave through onOpen, onMenu and onShowInChat.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.L

class FileListItemContent(
    private val items: List<SharedMediaItem>,
    private val downloaded: Map<Long, String>,
    private val context: Context,
    private val onMenu: (String?) -> Unit,
    private val onOpen: (SharedMediaItem) -> Unit,
    private val menuFor: String?,
    private val onShowInChat: (SharedMediaItem) -> Unit,
) {
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // items.get throws if index is outside the list, so the caller must pass an index below
        // items.size.
        val item: SharedMediaItem = items.get(index)
        // An item without an attachment renders nothing at all, not even the divider below.
        val attachment: ChatFileAttachment = item.attachment ?: return
        val path: String? = downloaded.get(item.rowId)
        // The flag starts true and is recreated, back to true, whenever the item key or its
        // downloaded path changes. It is handed to FileListDownloadEffect, and the download icon
        // further down appears only once it reads false.
        val state: MutableState<Boolean> = remember(item.key, path) { mutableStateOf(true) }
        val effect = remember(state, context, item, downloaded) {
            FileListDownloadEffect(context, item, downloaded, state)
        }
        // Keyed on item key, path and effect, so the launched work restarts when any of them
        // changes.
        LaunchedEffect(item.key, path, effect)
        var fileName: String = attachment.fileName
        // A blank name falls back to the last URL segment: "a/b/report.pdf" gives "report.pdf",
        // and a URL with no slash is used whole.
        if (fileName.isBlank()) {
            val url: String = attachment.url
            fileName = url.substringAfterLast('/')
        }
        // Null means no progress is reported for this timestamp. Non-null turns on the ring and
        // the bar and hides the download icon.
        val pct: Int? = ChatDownloadProgress.get(item.timestamp)
        Box {
            // Each click handler is wrapped in remember keyed on its callback and item, so
            // recomposition reuses the same object until those change.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .combinedClickable(
                        onLongClick = remember(onMenu, item) { FileListMenuClick(onMenu, item) },
                        onClick = remember(onOpen, item) { FileListOpenClick(onOpen, item) },
                    )
                    .padding(horizontal = 16.dp, vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Type badge, with the download ring drawn over it while progress is reported
                Box(contentAlignment = Alignment.Center) {
                    ChatFileTypeBadge(fileName, attachment.mimeType, 46.dp)
                    if (pct != null) {
                        DownloadRing(item, 46.dp, true)
                    }
                }
                Spacer(Modifier.width(12.dp))
                Column(Modifier.weight(1f)) {
                    Text(
                        fileName,
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    val size: Long = attachment.fileSize
                    // A size of zero or less is left out of the subtitle rather than shown.
                    val sizeText: String? = if (size > 0L) smDigits(formatFileSize(size)) else null
                    val date: String = smDate(item.timestamp)
                    // Own messages use the sm.you label through smTr. Others use the sender name,
                    // or nothing when it is blank.
                    val from: String? = if (item.isFromMe) {
                        smTr("sm.you", "\u0634\u0645\u0627")
                    } else {
                        val sender: String = item.senderName
                        if (sender.isBlank()) null else sender
                    }
                    // Null parts drop out before joining. For example, size 0 with a blank sender
                    // leaves only the date, with no separator.
                    val parts: List<String> = listOfNotNull(sizeText, date, from)
                    val subtitle: String = parts.joinToString(" \u00b7 ")
                    Text(
                        subtitle,
                        color = Color.Gray,
                        fontSize = 12.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    if (pct != null) {
                        Spacer(Modifier.height(4.dp))
                        LinearProgressIndicator(
                            progress = remember(pct) { FileListProgressAction(pct) },
                            modifier = Modifier.fillMaxWidth().height(3.dp),
                        )
                    }
                }
                // The download icon needs both the flag to be false and no reported progress.
                if (!state.value && pct == null) {
                    Spacer(Modifier.width(8.dp))
                    Icon(
                        L.getDownload(), null,
                        tint = MaterialTheme.colorScheme.primary,
                    )
                }
            }
            // Only the row whose key equals menuFor shows its menu expanded. The dismiss and
            // show-in-chat actions are built from onMenu and onShowInChat.
            val expanded: Boolean = menuFor == item.key
            ItemMenu(
                expanded,
                remember(onMenu) { FileListMenuDismiss(onMenu) },
                remember(onShowInChat, item) { FileListShowInChat(onShowInChat, item) },
            )
        }
        // The 74.dp start inset equals 16 row padding + 46 badge + 12 spacer, so the divider
        // begins under the text column.
        HorizontalDivider(
            modifier = Modifier.padding(start = 74.dp, end = 16.dp),
            color = Color.Gray.copy(alpha = 0.12f),
        )
    }
}
