package ir.telvevo

import kotlin.jvm.internal.Ref

/** هر بار که پیام تازه‌ای از طرف مقابل می‌رسد، پیش‌نمایش کوتاهی از آن در شبح پیام‌ها نشان داده می‌شود. */
internal class CallChatWatcherCollector(
    private val activity: CallActivity,
    private val peer: String,
    private val lastSeenTs: Ref.LongRef
) : kotlinx.coroutines.flow.FlowCollector<List<ir.telvevo.core.database.ChatMessageEntity>> {
    override suspend fun emit(value: List<ir.telvevo.core.database.ChatMessageEntity>) {
        // Only peer messages newer than the last seen timestamp count, so re-emitted lists never
        // peek twice.
        val fresh = value.filter { !it.isFromMe && it.timestamp > lastSeenTs.element }
        if (fresh.isEmpty()) return
        // Advanced before the quick-panel check, so messages arriving while the panel is open are
        // never peeked later.
        lastSeenTs.element = fresh.maxOf { it.timestamp }
        // وقتی متن واقعی اومده، فرستنده دیگه «در حال تایپ» نیست؛ اگه نوشتن وسط راه قطع بشه، ۵ ثانیه صبر نکنیم
        activity.remoteTyping = false
        // اعلام خوانده‌شدن پیام‌ها تا آخرین زمان دیده‌شده
        activity.announceCallChatRead(peer, lastSeenTs.element)
        // اگر پنل سریع باز است، شبح روی سرِ صفحه لازم نیست
        if (activity.showQuickMsg) return
        // ترتیب قدیمی → جدید
        val bodies = fresh
            .sortedBy { it.timestamp }
            .mapNotNull { entity ->
                val text = entity.message.trim()
                when {
                    // ابتدای متن برای شناسایی بسته‌بندی استیکر/گیف است.
                    text.startsWith("sticker://") || text.startsWith("gif://") -> text
                    else -> {
                    // اگر پیش‌نمایش متنی خالی بود و عکسی هست، برچسب عکس نشان داده شود؛
                    // در غیر این صورت پیام کنار می‌ماند.
                        activity.previewOf(entity.message).ifBlank {
                            entity.imagePath?.takeIf { it.isNotBlank() }?.let { tr("call.preview_photo", "📷 عکس") } ?: ""
                        }.ifBlank { null }
                    }
                }
            }
        // If every fresh message was blank, the read is still announced but nothing is shown.
        if (bodies.isNotEmpty()) {
            // Example: two old lines plus two new keep the newest three.
            activity.peekMsgs = (activity.peekMsgs + bodies).takeLast(3) // تا ۳ خط
            activity.peekTick++
        }
    }
}
