package ir.telvevo;

import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.runtime.snapshots.SnapshotStateMap;

/**
 * ایندیکاتورهای زندۀ گفتگو: تایپ متنی / فایل، و ضبط ویس/ویدیو.
 */
public final class ConversationLiveIndicators {
    public static final int $stable = 0;

    /**
     * These are snapshot collections, so Compose readers recompose when an entry changes.
     */
    public static final ConversationLiveIndicators INSTANCE = new ConversationLiveIndicators();

    /** mobile → زمان پایان (ms) خبر تایپ متنی. */
    private static final SnapshotStateMap<String, Long> typingUntilByMobile = new SnapshotStateMap<>();
    /** مخاطب‌هایی که الان ضبط ویس یا ویدیو دارند. */
    private static final SnapshotStateList<String> recordingMobiles = new SnapshotStateList<>();
    /** mobile → زمان پایان (ms) خبر ارسال فایل. */
    private static final SnapshotStateMap<String, Long> fileAnnounceUntilByMobile = new SnapshotStateMap<>();

    private ConversationLiveIndicators() {}

    /**
     * The getters return the shared live collections, not copies. Timestamps are end times in ms,
     * and nothing here removes expired entries, so readers compare them with the current time.
     */
    public final SnapshotStateMap<String, Long> getTypingUntilByMobile() {
        return typingUntilByMobile;
    }

    public final SnapshotStateList<String> getRecordingMobiles() {
        return recordingMobiles;
    }

    public final SnapshotStateMap<String, Long> getFileAnnounceUntilByMobile() {
        return fileAnnounceUntilByMobile;
    }
}
