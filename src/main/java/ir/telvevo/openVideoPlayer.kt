package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import java.io.File

/** Opens the video player activity once it has been requested, then clears the request. */
fun openVideoPlayer(
    context: Context,
    message: ChatMessage,
    videoFile: File,
    showVideoPlayer: MutableState<Boolean>,
) {
    if (showVideoPlayer.value) {
        context.startActivity(
            buildChatVideoIntent(
                context,
                message.messageId,
                videoFile.absolutePath,
            ),
        )
        // The flag is cleared only after startActivity returns, so a throw leaves the request set.
        showVideoPlayer.value = false
    }
}
