package ir.telvevo

import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateMap

/** Online-status and last-seen cache. */
object OnlineUsersCache {

    /**
     * Snapshot state maps, so Compose readers recompose when entries change.
     * The setters swap the whole map. Anyone holding the old map keeps seeing the old contents.
     */
    var onlineUsers: SnapshotStateMap<String, Boolean> = mutableStateMapOf()

    var lastSeenByMobile: SnapshotStateMap<String, String> = mutableStateMapOf()
}
