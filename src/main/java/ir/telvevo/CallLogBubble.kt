/*
 * Draws a chat row for call-log messages and links such messages to call records in the Santral
 * call index. isCallLogText decides whether a message is a call log, and CallLogBubbleRow then
 * derives the icon, tint and label from words in the message content. rememberSantralCallFor
 * resolves the matching CallLogEntity inside produceState, so the first composition returns null
 * and the real value arrives on a later recomposition. rememberIsSantralCall reduces that lookup
 * to a Boolean, and showSantralBadge can carry it into the bubble.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.CallReceived
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.CallMade
import androidx.compose.material.icons.filled.MissedVideoCall
import androidx.compose.material.icons.filled.PhoneMissed
import androidx.compose.material.icons.filled.Videocam
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.telvevo.core.database.CallLogEntity
import kotlin.math.abs

// Matches a call-log message: a phone/camera emoji followed by the voice, video or missed call label.
private val CALL_LOG_RE = Regex("""^(📞|📹)\s*تماس (صوتی|تصویری|بی\u200cپاسخ)""")

// Translate card messages are JSON content carrying a "translate_card" marker.
fun isTranslateCardText(content: String): Boolean =
        content.trimStart().startsWith("{") && content.contains("\"translate_card\"")

@Composable
fun CallLogBubbleRow(
        content: String,
        isOutgoing: Boolean,
        isMine: Boolean,
        showSantralBadge: Boolean = false,
        onClick: (() -> Unit)? = null
) {
    // Both flags come from plain substring tests on the content. Missed is checked first in every
    // when below, so a missed video call gets the missed colour, the missed-video icon and the
    // missed label.
    val missed = content.contains("بی\u200cپاسخ")
    val isVideo = content.contains("تصویری")
    // The first matching branch picks the tint: missed, then outgoing, then incoming. For example,
    // a missed outgoing call takes the missed colour, not the outgoing one.
    val tint =
            when {
                missed -> Color(0xFFE53935)
                isOutgoing -> Color(0xFF2196F3)
                else -> Color(0xFF43A047)
            }
    val arrowIcon =
            if (isOutgoing) Icons.Filled.CallMade else Icons.AutoMirrored.Filled.CallReceived
    val statusIcon =
            when {
                missed && isVideo -> Icons.Filled.MissedVideoCall
                missed -> Icons.Filled.PhoneMissed
                isVideo -> Icons.Filled.Videocam
                else -> Icons.Filled.Call
            }
    // The label covers six cases. For missed calls the direction is dropped, so a missed call has
    // the same label whether it was outgoing or incoming.
    val typeLabel =
            when {
                missed && isVideo -> tr("callbubble.missed_video", "تماس تصویریِ بی\u200cپاسخ")
                missed -> tr("callbubble.missed_voice", "تماس صوتیِ بی\u200cپاسخ")
                isOutgoing && isVideo -> tr("callbubble.out_video", "تماس تصویریِ خروجی")
                isOutgoing -> tr("callbubble.out_voice", "تماس صوتیِ خروجی")
                isVideo -> tr("callbubble.in_video", "تماس تصویریِ ورودی")
                else -> tr("callbubble.in_voice", "تماس صوتیِ ورودی")
            }
    // Text after " - " in the localized content (e.g. the call duration); not shown for missed calls.
    val detail = if (missed) "" else localizeSystemText(content).substringAfter(" - ", "").trim()
    val textColor = if (isMine) Color.White else Color(0xFF1B1B1B)
    // The row is clickable only when onClick is given. Otherwise the modifier chain has no click
    // handling at all.
    Row(
            modifier =
                    Modifier.let {
                        if (onClick != null) it.clickable(onClick = onClick) else it
                    }.padding(vertical = 2.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
    ) {
        // The outer 38 dp box stacks the optional badge at its bottom end over the tinted circle,
        // so the badge does not widen the row.
        Box(modifier = Modifier.size(38.dp), contentAlignment = Alignment.TopStart) {
            Box(
                    modifier = Modifier.size(38.dp).clip(CircleShape).background(tint.copy(alpha = 0.15f)),
                    contentAlignment = Alignment.Center
            ) {
                Icon(statusIcon, null, modifier = Modifier.size(22.dp), tint = tint)
            }
            if (showSantralBadge) {
                // The badge border colour changes with isMine so the badge stands out from either
                // bubble background.
                Box(
                        modifier =
                                Modifier.align(Alignment.BottomEnd)
                                        .size(16.dp)
                                        .clip(CircleShape)
                                        .background(Color(0xFF1B1F23))
                                        .border(1.5.dp, if (isMine) Color(0xFF1E2A36) else Color.White, CircleShape),
                        contentAlignment = Alignment.Center
                ) { Text("\u260e\ufe0f", fontSize = 9.sp) }
            }
        }
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(typeLabel, fontSize = 15.sp, fontWeight = FontWeight.Medium, color = textColor)
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                // No direction arrow for a missed call.
                if (!missed) {
                    Icon(arrowIcon, null, modifier = Modifier.size(14.dp), tint = tint)
                    if (detail.isNotEmpty()) {
                        Text(" $detail", fontSize = 12.sp, color = textColor.copy(alpha = 0.65f))
                    }
                } else if (isOutgoing) {
                    Text(
                            tr("callbubble.no_answer", "پاسخ داده نشد"),
                            fontSize = 12.sp,
                            color = textColor.copy(alpha = 0.65f)
                    )
                }
            }
        }
    }
}

/**
 * A message counts as a call log only if it is shorter than 120 characters, has no newline, and
 * its trimmed text begins with the emoji and call phrase. A longer or multi-line message is
 * rejected even when it starts with that phrase.
 */
fun isCallLogText(content: String): Boolean =
        content.length < 120 && !content.contains('\n') && CALL_LOG_RE.containsMatchIn(content.trim())

// Last 9 digits of a phone number, so differently formatted numbers compare equal.
private fun mobileTail(raw: String): String =
        raw.filter { it.isDigit() }.takeLast(9)

/**
 * The Santral call record matching a message, or null. A "call_<id>" message is looked up by its
 * id; any other message is matched by timestamp and peer number against the call index.
 */
@Composable
fun rememberSantralCallFor(
        timestamp: Long,
        senderMobile: String,
        isFromMe: Boolean,
        peerMobile: String = "",
        content: String = "",
        messageId: String = ""
): CallLogEntity? {
    val context = LocalContext.current
    // The keys restart the producer whenever the message identity, sender, peer or content
    // changes. Until the producer assigns a value, callers see null.
    return produceState<CallLogEntity?>(null, timestamp, senderMobile, peerMobile, content, messageId) {
        // Any content with the video word resolves to null, so a video call is never linked to a
        // call record.
        if (content.contains("تصویری")) { value = null; return@produceState }
        if (messageId.startsWith("call_")) {
            // For example, "call_abc~42" gives the id "abc~42". That id is looked up in the map
            // first.
            val id = messageId.removePrefix("call_")
            // Ensures the index is loaded before reading getById().
            SantralCallIndex.get(context)
            val matched = SantralCallIndex.getById()[id]
            value =
                    when {
                        // A record found by id but with a blank santralId yields null. It does not
                        // fall through to the fallback below.
                        matched != null -> matched.takeIf { !it.santralId.isNullOrBlank() }
                        // With no record found, an id whose text after its last '~' is non-blank
                        // still yields a record, built from the message. In "abc~42", "42" is
                        // placed last. The peer is the other party, and the direction flag is the
                        // inverse of isFromMe.
                        id.substringAfterLast('~', "").isNotBlank() ->
                                CallLogEntity(
                                        0L,
                                        id,
                                        if (isFromMe) peerMobile else senderMobile,
                                        "",
                                        "",
                                        !isFromMe,
                                        false,
                                        "",
                                        timestamp,
                                        0L,
                                        0L,
                                        id.substringAfterLast('~')
                                )
                        else -> null
                    }
            return@produceState
        }
        val peerTail = mobileTail(if (isFromMe) peerMobile else senderMobile)
        val allCalls = SantralCallIndex.get(context)
        // Calls from 30 s before start up to 2 min after end, with the same peer when known.
        val candidates =
                allCalls.filter { c ->
                    timestamp >= c.startTime - 30_000 &&
                            timestamp <= maxOf(c.endTime, c.startTime + c.duration) + 120_000 &&
                            (peerTail.isEmpty() || mobileTail(c.remoteMobile) == peerTail)
                }
        // The call whose end is closest to the message timestamp.
        value =
                candidates.minByOrNull {
                    // The end is the later of endTime and startTime + duration. For example,
                    // startTime 1,000,000, duration 60,000 and endTime 0 give an end of 1,060,000.
                    // Such a call accepts timestamps from 970,000 to 1,180,000, and the one with
                    // the smallest distance wins. minByOrNull returns null when no call fits.
                    abs(timestamp - maxOf(it.endTime, it.startTime + it.duration))
                }
    }.value
}

@Composable
fun rememberIsSantralCall(
        timestamp: Long,
        senderMobile: String,
        isFromMe: Boolean,
        peerMobile: String = "",
        content: String = "",
        messageId: String = ""
): Boolean {
    // This returns true only once the produced record is non-null. It is false on the first
    // composition and for video-call content.
    return rememberSantralCallFor(timestamp, senderMobile, isFromMe, peerMobile, content, messageId) != null
}
