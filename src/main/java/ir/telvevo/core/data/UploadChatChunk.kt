package ir.telvevo.core.data

import android.content.Context
import android.net.Uri
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.coroutineScope

/** How one chunk send ended: success with the server's reply, or a permanent refusal (reason), or neither. */
internal data class ChatChunkSendResult(
    val success: Boolean,
    val responseBody: String?,
    val permanentError: String?,
)

/**
 * Sends one chunk of a chat file (uploadOneChunkWithRetry: it keeps trying through a passing outage
 * until the user cancels, and gives up on the first permanent refusal), as the chunked upload's round loop asks for it.
 */
internal suspend fun NetworkService.uploadChatChunk(
    context: Context,
    fileUri: Uri,
    filename: String,
    chunkIndex: Int,
    totalChunks: Int,
    chunkSize: Int,
    senderUsername: String,
    senderMobile: String,
    receiverUsername: String,
    receiverMobile: String,
    token: String,
    viewOnce: Boolean,
    viewOnceKey: String,
    isCancelled: () -> Boolean,
): ChatChunkSendResult = coroutineScope {
    val permanent = AtomicReference<String>()
    val scope = this
    val body = scope.uploadOneChunkWithRetry(
        context, fileUri, chunkIndex, totalChunks, chunkSize, token, 1, filename,
        senderUsername, senderMobile, receiverUsername, receiverMobile, viewOnce, viewOnceKey, isCancelled, permanent,
    )
    ChatChunkSendResult(success = body != null, responseBody = body, permanentError = permanent.get())
}
