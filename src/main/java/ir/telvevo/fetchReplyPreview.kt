/*
 * Runs loadReplyPreview on the IO dispatcher so the database lookup and Base64 and bitmap decoding
 * happen off the calling thread; results arrive through the two MutableState holders.
 */
package ir.telvevo

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads reply thumbnail/image paths for the message being replied to. */
suspend fun fetchReplyPreview(
    message: ChatMessage,
    db: AppDatabase,
    replyImagePath: MutableState<String?>,
    replyThumbBitmap: MutableState<Bitmap?>,
) = withContext(Dispatchers.IO) {
    loadReplyPreview(message, db, replyImagePath, replyThumbBitmap)
}
