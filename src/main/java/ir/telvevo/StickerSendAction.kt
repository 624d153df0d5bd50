package ir.telvevo

import android.content.Context
import ir.telvevo.core.database.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// onClick handler for a sticker cell: record the usage in recent media on the IO dispatcher,
// then pass the pack name and filename to onStickerClick.
internal class StickerSendAction(
    private val pack: ChatStickerPack,
    private val sticker: ChatStickerInfo,
    private val context: Context,
    private val scope: CoroutineScope,
    private val onStickerClick: (String, String) -> Unit,
    private val db: AppDatabase,
) : () -> Unit {
    override fun invoke() {
        val content = "sticker://${pack.name}/${sticker.filename}"
        // The thumbnail is preferred; the full sticker URL is used only when thumbUrl is empty.
        val previewUrl = absoluteStickerUrl(
            context,
            sticker.thumbUrl.ifEmpty { sticker.url },
        )

        // Not awaited, so onStickerClick runs before the recent-media write completes.
        scope.launch(Dispatchers.IO) {
            val now = System.currentTimeMillis()
            val updated = db.recentMediaDao().bumpUsage(content, previewUrl, now)
            // Zero updated rows means no entry exists yet for this content, so one is inserted.
            if (updated == 0) db.recentMediaDao().insertIfMissing(content, "sticker", previewUrl, now)
        }

        onStickerClick(pack.name, sticker.filename)
    }
}
