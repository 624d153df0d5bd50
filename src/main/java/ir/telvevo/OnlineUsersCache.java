package ir.telvevo;

import androidx.compose.runtime.snapshots.SnapshotStateMap;

/** Online-status and last-seen cache. */
public final class OnlineUsersCache {

    public static final int $stable = 8;

    public static final OnlineUsersCache INSTANCE = new OnlineUsersCache();

    /**
     * Snapshot state maps, so Compose readers recompose when entries change.
     */
    private static SnapshotStateMap onlineUsers = new SnapshotStateMap();

    private static SnapshotStateMap lastSeenByMobile = new SnapshotStateMap();

    private OnlineUsersCache() { }

    public final SnapshotStateMap getLastSeenByMobile() { return lastSeenByMobile; }

    public final SnapshotStateMap getOnlineUsers() { return onlineUsers; }

    /**
     * The setters swap the whole map. Anyone holding the old map keeps seeing the old contents.
     */
    public final void setLastSeenByMobile(SnapshotStateMap value) { lastSeenByMobile = value; }

    public final void setOnlineUsers(SnapshotStateMap value) { onlineUsers = value; }
}
