package ir.telvevo

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import ir.telvevo.core.data.InstantMessage
import ir.telvevo.core.data.SplashCacheManager
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Shows the live instant message (if any) once per [InstantMessage.messageId].
 *
 * Reads the on-disk cache first so the dialog appears right away. Then, in the
 * background, refreshes the cache from the server — and if a new, unseen message
 * arrives while no dialog is showing, pops it in too.
 *
 * A message marked [InstantMessage.requireAck] can only be dismissed via the confirm
 * button — tapping outside does nothing for an ack-required dialog.
 */
@Composable
fun InstantMessageDialogHost() {
    val app = LocalContext.current.applicationContext
    var msg by remember { mutableStateOf<InstantMessage?>(null) }

    // Keyed on Unit, so this runs once while the host stays composed.
    LaunchedEffect(Unit) {
        // 1) Instant: present whatever's in the local cache right away.
        msg = pick(app)
        // 2) Refresh from the server in the background; surface a newly-arrived unseen
        //    message — but never stomp one the user is already reading.
        withTimeoutOrNull(15_000) { SplashCacheManager.fetchAndSaveInstantMessage(app) }
        // Re-reading with pick() still skips any id already marked seen, so a message dismissed
        // during the fetch is not shown again. A timed-out fetch leaves the cache as it was.
        if (msg == null) msg = pick(app)
    }

    val m = msg ?: return

    // Record as seen and close the dialog.
    val markSeen = {
        SplashCacheManager.markInstantMessageSeen(app, m.messageId)
        msg = null
    }

    // Message body → render any https?://… as a tappable link that opens the
    // system browser.
    val context = LocalContext.current
    val linkRegex = remember { Regex("""https?://[^\s]+""") }
    val linkColor = MaterialTheme.colorScheme.primary
    val annotated = buildAnnotatedString {
        var cursor = 0
        for (match in linkRegex.findAll(m.text)) {
            // Plain text between the previous link and this one is appended unannotated. Adjacent
            // links leave no gap, so nothing is appended.
            if (match.range.first > cursor) append(m.text.substring(cursor, match.range.first))
            // The "URL" tag must match the tag looked up in the click handler.
            pushStringAnnotation("URL", match.value)
            withStyle(SpanStyle(color = linkColor, textDecoration = TextDecoration.Underline)) {
                append(match.value)
            }
            pop()
            cursor = match.range.last + 1
        }
        // Whatever follows the last link is appended here. With no links at all, this appends the
        // whole text.
        if (cursor < m.text.length) append(m.text.substring(cursor))
    }

    AlertDialog(
        // Tapping outside only makes sense for non–ack-required messages.
        onDismissRequest = { if (!m.requireAck) markSeen() },
        confirmButton = {
            TextButton(onClick = markSeen) { Text("پذیرفتم") }
        },
        text = {
            ClickableText(
                text = annotated,
                style = TextStyle(
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 15.sp, textAlign = TextAlign.Center, lineHeight = 22.sp,
                ),
                onClick = { offset ->
                    annotated.getStringAnnotations(tag = "URL", start = offset, end = offset)
                        .firstOrNull()?.let { ann ->
                            try {
                                context.startActivity(
                                    Intent(Intent.ACTION_VIEW, Uri.parse(ann.item))
                                )
                            } catch (e: Exception) {
                            }
                        }
                },
            )
        },
    )
}

/**
 * Returns null when the message is disabled, has empty text, has an empty id, or has the id last
 * recorded as seen.
 */
private fun pick(context: Context): InstantMessage? {
    val cached = SplashCacheManager.getCachedInstantMessage(context)
    val seen = SplashCacheManager.getLastSeenInstantMessageId(context)
    return if (cached.enabled && cached.text.isNotEmpty() &&
        cached.messageId.isNotEmpty() && cached.messageId != seen
    ) cached else null
}
