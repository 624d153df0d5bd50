/*
 * Plays a channel's videos one per page in a horizontal pager. The activity reads parallel lists
 * from its intent, checks that the IDs and URLs line up, clamps the start index and hands
 * everything to ChannelPreviewVideoScreen. That screen draws a top bar over the pager with back,
 * the channel name and a page counter. Only the page on screen composes ChannelPreviewVideoPlayer,
 * which builds one ExoPlayer for its URL and releases it when the page leaves composition.
 */
package ir.telvevo

import android.os.Bundle
import android.text.format.DateFormat
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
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

        // A missing extra becomes an empty list, so an intent without message IDs ends in the
        // finish check below.
        val messageIds = intent.getStringArrayListExtra("MESSAGE_IDS") ?: arrayListOf()
        val videoUrls = intent.getStringArrayListExtra("VIDEO_URLS") ?: arrayListOf()
        val captions = intent.getStringArrayListExtra("CAPTIONS") ?: arrayListOf()
        val postTimes = intent.getLongArrayExtra("POST_TIMES") ?: longArrayOf()
        // Captions and post times are not checked against the IDs; the screen reads them with
        // getOrNull, so shorter lists just leave the later pages without a caption or time.
        if (messageIds.isEmpty() || messageIds.size != videoUrls.size) {
            finish()
            return
        }
        // The check above leaves at least one ID, so the range is never empty; with 5 videos a
        // START_INDEX of 9 opens page 4 and -1 opens page 0.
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

/**
 * The pager over the channel's videos, opened at [startIndex]: each page plays its video with the player's
 * controls, under the channel's name and the page number, above the post's caption and time.
 */
@Composable
fun ChannelPreviewVideoScreen(
    messageIds: List<String>,
    videoUrls: List<String>,
    captions: List<String>,
    postTimes: LongArray,
    startIndex: Int,
    channelName: String,
    onBack: () -> Unit,
) {
    // The page count comes from messageIds, so page indexes run from 0 to size - 1 and also index
    // videoUrls, which the activity checked to have the same length.
    val pagerState = rememberPagerState(initialPage = startIndex) { messageIds.size }
    Box(Modifier.fillMaxSize().background(Color.Black)) {
        // Pager keys must be unique, so the message IDs are expected to be distinct; the key ties
        // each page's state to its message.
        HorizontalPager(state = pagerState, key = { messageIds[it] }, modifier = Modifier.fillMaxSize()) { page ->
            Box(Modifier.fillMaxSize()) {
                // Only the page on screen holds a player, so swiping away stops the video.
                if (page == pagerState.currentPage) ChannelPreviewVideoPlayer(videoUrls[page])
                // A translucent strip pinned to the bottom of the page keeps the caption and time
                // readable over the video.
                Column(Modifier.align(Alignment.BottomStart).fillMaxWidth().background(Color(0x99000000)).padding(12.dp)) {
                    captions.getOrNull(page)?.takeIf { it.isNotBlank() }?.let { Text(it, color = Color.White, fontSize = 14.sp) }
                    // A time of 0 or less shows nothing; any other value is taken as epoch
                    // milliseconds and formatted in the device's time zone.
                    postTimes.getOrNull(page)?.takeIf { it > 0 }?.let {
                        Text(DateFormat.format("yyyy/MM/dd HH:mm", it).toString(), color = Color.LightGray, fontSize = 12.sp)
                    }
                }
            }
        }
        // The bar is drawn after the pager, so it sits on top of the video; statusBarsPadding
        // keeps it below the status bar under edge-to-edge.
        Row(Modifier.statusBarsPadding().fillMaxWidth().padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) { ComposableSingletonsChannelPreviewVideoActivityKt.backIcon() }
            Text(channelName, color = Color.White, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
            // The counter is one-based: page 0 of 3 shows "1 / 3".
            Text("${pagerState.currentPage + 1} / ${messageIds.size}", color = Color.White, modifier = Modifier.padding(end = 12.dp))
        }
    }
}

/**
 * remember keyed on the URL builds a new player only when the URL changes, and that player starts
 * by itself once prepared. The DisposableEffect is keyed on the same player, so it releases the
 * old one when it is replaced and the current one when the page leaves composition.
 */
@Composable
private fun ChannelPreviewVideoPlayer(url: String) {
    val context = LocalContext.current
    val player = remember(url) {
        ExoPlayer.Builder(context).build().apply { setMediaItem(MediaItem.fromUri(url)); prepare(); playWhenReady = true }
    }
    DisposableEffect(player) { onDispose { player.release() } }
    AndroidView(factory = { PlayerView(it).apply { this.player = player } }, modifier = Modifier.fillMaxSize())
}
