/*
 * Finds the replied-to message by timestamp and sets its image path. When there is no image path,
 * it sets a thumbnail bitmap decoded from the message's file or link-preview attachment.
 */
package ir.telvevo

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.util.Log
import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.AppDatabase

/** Loads reply thumbnail/image paths for the message being replied to. */
suspend fun loadReplyPreview(
    message: ChatMessage,
    db: AppDatabase,
    replyImagePath: MutableState<String?>,
    replyThumbBitmap: MutableState<Bitmap?>,
) {
    try {
        // A null or non-numeric reply id returns at once, leaving both states unchanged.
        val ts = message.replyToMessageId?.toLongOrNull() ?: return
        val entity = db.chatMessageDao().getMessageByTimestamp(ts)
        replyImagePath.value = entity?.imagePath
        // A file attachment's thumb is preferred, with the link preview's thumb as the fallback.
        if (entity?.imagePath.isNullOrEmpty()) {
            val attach = entity?.message?.let { parseChatFileAttachment(it) }
            val thumb = attach?.thumb ?: entity?.message?.let { parseLinkPreviewAttachment(it)?.thumb }
            if (!thumb.isNullOrBlank()) replyThumbBitmap.value = Base64.decode(thumb, Base64.DEFAULT).let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        }
        Log.d("Reply", "🔍 ts=$ts → imagePath=${entity?.imagePath} thumb=${replyThumbBitmap.value != null} message=${entity?.message?.take(30)}")
    } catch (e: Exception) {
        // Any exception is logged and swallowed, so the states may already be partly updated.
        Log.e("Reply", "❌ ${e.message}")
    }
}
