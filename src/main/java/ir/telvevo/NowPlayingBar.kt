/*
 * Shows a collapsible bar for the track held in NowPlayingState.current, with its art, title,
 * artist, playback buttons and a thin progress line. When that value turns null the bar shrinks
 * and fades away. A coroutine polls AudioManager for position and duration to fill the progress
 * line. Play/pause and close go through AudioManager, while previous/next go through MusicQueue,
 * and only when the queue's current key resolves to a track with the same timestamp as the one
 * shown. Tapping the bar hands that timestamp to onSelect.
 */
package ir.telvevo

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.MusicNote
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material.icons.filled.SkipPrevious
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay

@Composable
fun NowPlayingBar(onSelect: (Long) -> Unit) {
    // Everything the bar renders comes from this one value; null hides the bar.
    val track = NowPlayingState.current

    AnimatedVisibility(
        visible = track != null,
        enter = expandVertically() + fadeIn(),
        exit = shrinkVertically() + fadeOut()
    ) {
        // AnimatedVisibility keeps its content composed during the exit animation, so the content
        // can run with a null track; this early return skips the body in that case.
        if (track == null) return@AnimatedVisibility
        val s = track
        // Fraction from 0 to 1 for the progress line, kept across recompositions of the content
        // and overwritten by the effect below.
        var progress by remember { mutableFloatStateOf(0f) }

        // Poll the player position every 500 ms while the track is playing
        LaunchedEffect(track.timestamp, track.playing) {
            while (true) {
                // Example: a position of 50000 against a duration of 200000 gives 0.25. A duration
                // of zero or less yields 0 instead of dividing. coerceIn clamps a position past
                // the duration to 1.
                val dur = AudioManager.getDuration().toFloat()
                progress = if (dur > 0f)
                    (AudioManager.currentPosition.toFloat() / dur).coerceIn(0f, 1f)
                else 0f
                // s.playing is the value captured when the effect started; a later change restarts
                // the effect through its key rather than being seen here.
                if (!s.playing) break
                delay(500)
            }
        }

        val scheme = MaterialTheme.colorScheme

        // The whole bar is clickable; the icon buttons inside handle their own taps, so only taps
        // elsewhere reach onSelect.
        Column(
            Modifier
                .fillMaxWidth()
                .background(scheme.surface)
                .clickable { onSelect(s.timestamp) }
        ) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(start = 10.dp, top = 6.dp, end = 4.dp, bottom = 6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 38 dp rounded thumbnail: the cropped album art when present, otherwise a
                // music-note placeholder on the container colour.
                Box(
                    Modifier
                        .size(38.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(scheme.primaryContainer),
                    contentAlignment = Alignment.Center
                ) {
                    val art = s.art
                    if (art != null) {
                        Image(
                            bitmap = art.asImageBitmap(),
                            contentDescription = null,
                            modifier = Modifier.size(38.dp),
                            contentScale = ContentScale.Crop
                        )
                    } else {
                        Icon(
                            Icons.Filled.MusicNote,
                            contentDescription = null,
                            tint = scheme.onPrimaryContainer
                        )
                    }
                }
                Spacer(
                    Modifier.width(10.dp)
                )
                // Weight 1 gives the text column whatever width the buttons leave, so long titles
                // ellipsize instead of pushing the buttons out.
                Column(Modifier
                    .weight(1f)) {
                    Text(
                        s.title,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        color = scheme.onSurface,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                    // A blank artist drops the second line entirely, leaving only the title.
                    if (!s.artist.isBlank()) {
                        Text(
                            s.artist,
                            fontSize = 12.sp,
                            color = scheme.onSurfaceVariant,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                }

                // Previous/next are only offered when the bar shows the queue's current track
                val cur = MusicQueue.currentKey
                // False when the queue has no current key, when trackOf returns null for it, or
                // when that track's timestamp differs from the shown one.
                val matches = cur != null && MusicQueue.trackOf(cur)?.timestamp == s.timestamp
                val canPrev = cur != null && matches && MusicQueue.hasNeighbor(cur, -1)
                val canNext = cur != null && matches && MusicQueue.hasNeighbor(cur, 1)

                // Forcing left-to-right keeps previous on the left and next on the right in
                // right-to-left locales. The close button sits outside this block and follows the
                // normal direction.
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // With no matching queue track, the skip buttons are removed. With a match
                        // but no neighbour, they stay visible but disabled with a dimmed tint.
                        if (cur != null && matches) {
                            IconButton(onClick = { skip(cur, -1) }, enabled = canPrev) {
                                Icon(
                                    Icons.Filled.SkipPrevious,
                                    tr("chat.d_previous", "قبلی"),
                                    tint = if (canPrev) scheme.primary else scheme.onSurfaceVariant.copy(alpha = 0.35f)
                                )
                            }
                        }
                        // Play/pause is always shown, and its icon follows the track's playing
                        // flag.
                        IconButton(onClick = {
                            AudioManager.toggleFromNotification()
                        }) {
                            Icon(
                                if (s.playing) Icons.Filled.Pause else Icons.Filled.PlayArrow,
                                contentDescription = null,
                                tint = scheme.primary
                            )
                        }
                        if (cur != null && matches) {
                            IconButton(onClick = { skip(cur, 1) }, enabled = canNext) {
                                Icon(
                                    Icons.Filled.SkipNext,
                                    tr("chat.d_next", "بعدی"),
                                    tint = if (canNext) scheme.primary else scheme.onSurfaceVariant.copy(alpha = 0.35f)
                                )
                            }
                        }
                    }
                }
                IconButton(onClick = { AudioManager.stopFromNotification() }) {
                    Icon(
                        Icons.Filled.Close,
                        contentDescription = null,
                        tint = scheme.onSurfaceVariant
                    )
                }
            }

            // Passing progress as a lambda lets the indicator read it itself, so the 500 ms
            // updates need not recompose the rest of the bar.
            LinearProgressIndicator(
                progress = { progress },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(2.dp),
                color = scheme.primary,
                trackColor = scheme.surfaceVariant
            )
        }
    }
}

// Moves through the queue; shows a notice when already at the start or end of the list
private fun skip(activeKey: String, dir: Int) {
    // The direction is handed to the queue before the move is attempted.
    MusicQueue.chooseDirection(dir)
    // A false result from advance means no move happened. dir 1 then shows the end-of-list notice,
    // and any other value shows the start-of-list notice.
    if (!MusicQueue.advance(activeKey, dir)) {
        ChatStatusBar.showTransient(
            if (dir == 1)
                tr("chat.d_last_in_list", "آخرین موزیک لیست است")
            else
                tr("chat.d_first_in_list", "اولین موزیک لیست است")
        )
    }
}
