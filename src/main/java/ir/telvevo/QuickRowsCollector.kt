package ir.telvevo

/**
 * پیام‌های گفتگو را به ترتیب معکوس به ردیف‌های پنل پیام سریع (شناسه، از من بودن، متن) تبدیل می‌کند.
 */
internal class QuickRowsCollector(private val activity: CallActivity) :
    kotlinx.coroutines.flow.FlowCollector<List<ir.telvevo.core.database.ChatMessageEntity>> {
    override suspend fun emit(value: List<ir.telvevo.core.database.ChatMessageEntity>) {
        // The whole row list is rebuilt from a reversed view on every emission.
        activity.quickRows = value
            .asReversed()
            .mapNotNull { entity ->
                val text = entity.message.trim()
                // Each row is id to (isFromMe to text); sticker and gif text skips previewOf.
                when {
                    // ابتدای متن برای شناسایی بسته‌بندی استیکر/گیف است.
                    text.startsWith("sticker://") || text.startsWith("gif://") ->
                        entity.id to (entity.isFromMe to text)
                    else -> {
                    // اگر پیش‌نمایش متنی خالی بود و عکسی هست، برچسب عکس نشان داده شود؛
                    // در غیر این صورت پیام کنار می‌ماند.
                        val previewText = activity.previewOf(entity.message).ifBlank {
                            entity.imagePath?.takeIf { it.isNotBlank() }?.let { tr("call.preview_photo", "📷 عکس") } ?: ""
                        }
                        // Blank preview with no image drops the message, so it gets no row.
                        if (previewText.isBlank()) null else entity.id to (entity.isFromMe to previewText)
                    }
                }
            }
        // Runs after quickRows is replaced, so visibility reflects the new rows.
        activity.refreshQuickVisible()
    }
}
