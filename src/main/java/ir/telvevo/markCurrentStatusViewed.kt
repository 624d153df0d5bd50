/*
 * Marks the status at the current index as viewed by viewerMobile, skipping any status whose docId
 * is empty.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

private suspend fun markCurrentStatusViewed(
    editableStatuses: SnapshotStateList<StatusItem>,
    context: Context,
    viewerMobile: String,
    currentIndex: MutableState<Int>
) {
    // An index outside the list throws here before anything is sent.
    val docId = editableStatuses[currentIndex.value].docId
    if (docId.length > 0) {
        StoryViewerActivityKt.markStatusViewed(context, docId, viewerMobile)
    }
}
