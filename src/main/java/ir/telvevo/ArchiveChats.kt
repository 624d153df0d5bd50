/*
 * Archives or unarchives the given chat messages through ChatArchive, then empties the selection
 * list.
 */
package ir.telvevo

import android.content.Context

import androidx.compose.runtime.snapshots.SnapshotStateList

import ir.telvevo.core.database.ChatMessageEntity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun archiveChats(
    context: Context,
    targets: List<ChatMessageEntity>,
    archiveNow: Boolean,
    selectedKeys: SnapshotStateList<String>
) {
    ChatArchive.setArchived(context, targets, archiveNow)
    // The selection is cleared on Dispatchers.Main only after the archive call has finished.
    withContext(Dispatchers.Main) { selectedKeys.clear() }
}
