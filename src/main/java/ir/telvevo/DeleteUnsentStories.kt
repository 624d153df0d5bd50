package ir.telvevo

import android.net.Uri
import android.util.Log

import androidx.compose.runtime.MutableState

import ir.telvevo.core.database.AppDatabase

/**
 * commit-on-send: deletes every active story item that is not among the stories
 * being sent. Both the StoryEntity row and the file on disk are removed.
 *
 * [urisToSend] are the URIs of the stories that are sent. An active StoryEntity
 * whose localPath is not the path of one of those URIs gets deleted.
 */
suspend fun deleteUnsentStories(
    urisToSend: List<Uri>,
    db: AppDatabase,
    myMobile: MutableState<String>
) {
    // Only file:// URIs are matched, by their path.
    val committedPaths = urisToSend
        .mapNotNull { uri -> if (uri.scheme == "file") uri.path else null }
        .toSet()
    val dao = db.storyDao()
    // Only this mobile's active items are considered; others are never touched.
    val all = dao.getActiveItems(myMobile.value)
    for (entity in all) {
        if (committedPaths.contains(entity.localPath)) continue
        // Not sent — delete from both DB and disk.
        dao.deleteById(entity.itemId)
        StoryFileStore.deleteItem(entity.localPath)
        Log.d(
            "StatusSend",
            "\uD83D\uDDD1\uFE0F commit-on-send delete: itemId=${entity.itemId} path=${entity.localPath}"
        )
    }
}
