package ir.telvevo

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap

/**
 * ایندیکاتورهای زندۀ گفتگو: تایپ متنی / فایل، و ضبط ویس/ویدیو.
 *
 * These are snapshot collections, so Compose readers recompose when an entry changes. They are the
 * shared live collections, not copies. Timestamps are end times in ms, and nothing here removes
 * expired entries, so readers compare them with the current time.
 */
object ConversationLiveIndicators {
    /** mobile → زمان پایان (ms) خبر تایپ متنی. */
    val typingUntilByMobile = SnapshotStateMap<String, Long>()

    /** مخاطب‌هایی که الان ضبط ویس یا ویدیو دارند. */
    val recordingMobiles = SnapshotStateList<String>()

    /** mobile → (نام فایل، زمان پایان (ms)) خبر ارسال فایل. */
    val fileAnnounceUntilByMobile = SnapshotStateMap<String, Pair<String, Long>>()
}
