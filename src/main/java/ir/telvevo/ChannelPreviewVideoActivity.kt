package ir.telvevo

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import ir.telvevo.core.designsystem.theme.TelveVoTheme

/**
 * Channel-wide video viewer. Receives parallel arrays of message IDs, video URLs,
 * captions and post times, plus the starting index and the channel name.
 * Finishes at once when there are no videos or the IDs and URLs don't line up.
 */
class ChannelPreviewVideoActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // A missing extra becomes an empty list, so the check below also covers an absent array.
        val messageIds = intent.getStringArrayListExtra("MESSAGE_IDS") ?: arrayListOf()
        val videoUrls = intent.getStringArrayListExtra("VIDEO_URLS") ?: arrayListOf()
        val captions = intent.getStringArrayListExtra("CAPTIONS") ?: arrayListOf()
        val postTimes = intent.getLongArrayExtra("POST_TIMES") ?: longArrayOf()
        // Only IDs and URLs must match in length; captions and post times are passed on as
        // received.
        if (messageIds.isEmpty() || messageIds.size != videoUrls.size) {
            finish()
            return
        }
        // The list is non-empty here, so the range is valid; with 5 videos, 9 becomes 4 and -1
        // becomes 0.
        val startIndex = intent.getIntExtra("START_INDEX", 0).coerceIn(0, messageIds.size - 1)
        val channelName = intent.getStringExtra("CHANNEL_NAME") ?: ""

        setContent {
            TelveVoTheme {
                Directional {
                    ChannelPreviewVideoScreen(
                        messageIds = messageIds,
                        videoUrls = videoUrls,
                        captions = captions,
                        postTimes = postTimes,
                        startIndex = startIndex,
                        channelName = channelName,
                        onBack = ::finish
                    )
                }
            }
        }
    }
}
