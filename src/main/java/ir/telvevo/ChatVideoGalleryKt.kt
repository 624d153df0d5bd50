@file:JvmName("ChatVideoGalleryKt")

package ir.telvevo

import android.content.Context
import android.content.Intent

private val CHAT_VIDEO_EXTS = setOf(
    "mp4", "mov", "mkv", "webm", "3gp", "avi", "m4v",
)

fun chatUrlIsVideo(url: String): Boolean {
    // The query and fragment are dropped first: "a.MP4?x=1" gives "mp4". A URL with no dot gives
    // "".
    val ext = url
        .substringBefore('?').substringBefore('#')
        .substringAfterLast('.', "")
        .lowercase()
    return ext in CHAT_VIDEO_EXTS
}

/**
 * تماشای تمام‌صفحهٔ یک حبابِ ویدئوییِ چت، با امکانِ پیمایش در همهٔ
 * ویدئوهای پخش‌پذیرِ گالری؛ اگر پیام در گالری نبود، فقط همان منبع.
 */
fun buildChatVideoIntent(context: Context, messageId: String, tappedSource: String): Intent {
    val published = ChatVideoGallery.entries
        .mapNotNull { e -> e.playableSource?.let { e.messageId to it } }
    // If the message is missing or has no playable source, only the tapped source plays, at index
    // 0.
    val tapIdx = published.indexOfFirst { it.first == messageId }
    val list = if (tapIdx >= 0) published.map { it.second } else listOf(tappedSource)
    val startIndex = if (tapIdx >= 0) tapIdx else 0
    return Intent(context, FullscreenVideoActivity::class.java).apply {
        putStringArrayListExtra("VIDEO_LIST", ArrayList(list))
        putExtra("CURRENT_INDEX", startIndex)
        putExtra("FROM_CHAT", true)
    }
}
