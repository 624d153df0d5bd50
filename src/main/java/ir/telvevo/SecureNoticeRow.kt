/*
 * Builds the centered notice row that marks a secure-chat toggle in a conversation, and the shared
 * title text. SecureNoticeRow reads on or off from the message content and picks the actor label,
 * title, subtitle, time and day strings. It then picks colors by state and theme and lays them out
 * in a width-capped rounded card.
 */
package ir.telvevo

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The secure notice's title, also the home row's and the notification's line for it. */
internal fun secureNoticeTitle(on: Boolean): String = tr(
  if (on) "chat.secure_notice_on" else "chat.secure_notice_off",
  if (on) "🔒 چت امن روشن شد" else "🔓 چت امن خاموش شد"
)

/**
 * System notice shown when secure DM is toggled (a centered divider row, not a bubble).
 */
@Composable
fun SecureNoticeRow(message: ChatMessage, isDark: Boolean, showDate: Boolean) {
  // On or off is decoded from the message content, not a separate field, and drives the title,
  // subtitle and background.
  val on = SecureChat.noticeOn(message.content)
  // Own messages show the self label, a blank sender name falls back to the peer label, and
  // otherwise the sender name is shown.
  val actor = when {
    message.isFromMe -> tr("chat.secure_notice_by_me", "شما")
    message.senderName.isBlank() -> tr("chat.secure_notice_by_peer", "طرف مقابل")
    else -> message.senderName
  }
  val title = secureNoticeTitle(on)
  val desc = if (on) tr("chat.secure_notice_on_sub", "از این لحظه پیام های این گفتگو رمزدار است")
    else tr("chat.secure_notice_off_sub", "از این لحظه پیام ها بدون رمز فرستاده می شود")
  // Uses a fixed US locale and 24-hour format, so a timestamp at 9:05 pm renders as 21:05.
  val timeStr = SimpleDateFormat("HH:mm", Locale.US).format(Date(message.timestamp))
  val dateStr = ChatActivity.formatDaySeparator(message.timestamp, showDate)

  // Background depends on both state and theme, while the accent color depends on theme only.
  val bg = if (on) {
    if (isDark) Color(0xFF3A3317) else Color(0xFFFFF4CC)
  } else {
    if (isDark) Color(0xFF2B2F36) else Color(0xFFECEFF3)
  }
  val accent = if (isDark) Color(0xFFF1E6BF) else Color(0xFF5B4A12)

  Box(
    modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 6.dp),
    contentAlignment = Alignment.Center
  ) {
    // Caps the width at 320dp so long text wraps inside the card instead of spanning the row.
    Column(
      modifier = Modifier
        .widthIn(max = 320.dp)
        .background(bg, RoundedCornerShape(12.dp))
        .border(1.dp, accent.copy(alpha = 0.25f), RoundedCornerShape(12.dp))
        .padding(horizontal = 14.dp, vertical = 8.dp),
      horizontalAlignment = Alignment.CenterHorizontally,
      verticalArrangement = Arrangement.spacedBy(2.dp)
    ) {
      Text(text = title, color = accent, fontSize = 14.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
      Text(text = desc, color = accent.copy(alpha = 0.85f), fontSize = 12.sp, textAlign = TextAlign.Center)
      // The footer shows actor, day and time at the lowest alpha, making it the faintest of the
      // three lines.
      Row {
        Text(
          text = "$actor · $dateStr $timeStr",
          color = accent.copy(alpha = 0.65f),
          fontSize = 11.sp
        )
      }
    }
  }
}
