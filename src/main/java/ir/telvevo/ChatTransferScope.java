package ir.telvevo;

import androidx.room.Room;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import kotlinx.coroutines.AwaitKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.scheduling.DefaultIoScheduler;

/**
 * Shared scope and state for chat media/file uploads and downloads.
 */
public final class ChatTransferScope {
    public static final ChatTransferScope INSTANCE = new ChatTransferScope();
    /**
     * A SupervisorJob plus the IO scheduler, so one failing transfer does not cancel the others.
     */
    private static final CoroutineScope scope = AwaitKt.CoroutineScope(Room.plus(AwaitKt.SupervisorJob$default(), DefaultIoScheduler.INSTANCE));

    /** live pending uploads */
    private static final ConcurrentHashMap<Long, PendingChatUpload> pendingUploads = new ConcurrentHashMap<>();
    /**
     * Concurrent maps, because transfers on IO threads update them.
     */
    private static final ConcurrentHashMap<Long, PendingChatDownload> pendingDownloads = new ConcurrentHashMap<>();
    /** uploads that failed because of a network error */
    private static final Set<Long> netFailedUploads = ConcurrentHashMap.newKeySet();
    /** how many uploads are currently in flight */
    private static final AtomicInteger activeUploads = new AtomicInteger(0);

    private ChatTransferScope() {}

    public final CoroutineScope getScope() {
        return scope;
    }

    /**
     * These getters return the live shared collections, not copies. Callers mutate them directly.
     */
    public final ConcurrentHashMap<Long, PendingChatUpload> getPendingUploads() {
        return pendingUploads;
    }

    public final ConcurrentHashMap<Long, PendingChatDownload> getPendingDownloads() {
        return pendingDownloads;
    }

    public final Set<Long> getNetFailedUploads() {
        return netFailedUploads;
    }

    public final AtomicInteger getActiveUploads() {
        return activeUploads;
    }
}
