/*
 * Finds phone numbers in a message text, resolves each to a registered user through
 * PhoneUserCache, and shows one tappable row per resolved user that opens ChatActivity for that
 * user. phonesIn parses the text once per text value. A LaunchedEffect keyed on the same text then
 * looks the numbers up and writes the users into remembered state, which recomposes the rows. The
 * current peer is removed by comparing the last nine digits of each number.
 */
package ir.telvevo

import android.content.Context
import android.content.Intent
import android.util.Patterns
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Chat
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * شماره‌های تلفن داخل متن را پیدا می‌کند و برای هر شماره‌ای که به کاربری تعلق دارد
 * یک دکمهٔ گفتگو رندر می‌کند که مستقیم به صفحهٔ چت آن کاربر می‌برد. کاربری که
 * شماره‌اش همان شمارهٔ طرف گفتگوی فعلی است دکمه نمی‌گیرد.
 */
@Composable
fun PhoneChatButtons(
    text: String,
    peerMobile: String,
    dark: Boolean,
) {
    // Keyed on text, so parsing reruns only when the message changes. With no numbers, nothing is
    // rendered and no lookup is started.
    val phones = remember(text) { phonesIn(text) }
    if (phones.isEmpty()) return

    val context = androidx.compose.ui.platform.LocalContext.current
    // Keyed on text, so a new message starts with an empty list. Rows appear only after the effect
    // below has assigned its result.
    val resolved = remember(text) { androidx.compose.runtime.mutableStateOf<List<UserInfo>>(emptyList()) }

    LaunchedEffect(text) {
        val found = ArrayList<UserInfo>()
        for (phone in phones) {
            // Lookups run one after another. Unknown numbers and failed searches both return null
            // and are skipped.
            PhoneUserCache.lookup(phone, context)?.let { found += it }
        }
        // حذف مخاطبی که شمارهٔ خودِ همین گفتگوست.
        val peerTail = peerMobile.filter { it.isDigit() }.takeLast(9)
        // Matching on the last nine digits lets different formats agree. For example,
        // "+989121234567" and "09121234567" both reduce to "121234567", so that user is dropped.
        resolved.value = found.filter { it.mobile.filter { c -> c.isDigit() }.takeLast(9) != peerTail }
    }

    if (resolved.value.isEmpty()) return

    val tint = if (dark) Color(0xFF4FC3F7) else Color(0xFF1565C0)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 4.dp, vertical = 2.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        resolved.value.forEach { user ->
            Row(
                modifier = Modifier
                    .padding(top = 4.dp)
                    .clip(RoundedCornerShape(18.dp))
                    .background(tint.copy(alpha = 0.15f))
                    .clickable {
                        context.startActivity(Intent(context, ChatActivity::class.java).apply {
                            // A blank name falls back to the mobile number, and the chat id is
                            // derived from the mobile number alone.
                            putExtra("username", user.name.ifBlank { user.mobile })
                            putExtra("usermobile", user.mobile)
                            putExtra("uniqueId", "direct_chat_${user.mobile}")
                        })
                    }
                    .padding(horizontal = 14.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.Chat, contentDescription = null,
                    modifier = Modifier.size(18.dp), tint = tint,
                )
                Spacer(Modifier.width(8.dp))
                val label = tr("chat.phone_chat_with", "گفتگو با این شماره در آنپ چت")
                // The name suffix is added only when several rows are shown, so that each row can
                // be told apart.
                val suffix = if (resolved.value.size > 1) " · ${user.name.ifBlank { user.mobile }}" else ""
                Text(
                    text = label + suffix,
                    color = tint, fontSize = 14.sp, fontWeight = FontWeight.SemiBold,
                )
            }
        }
    }
}

/** حداکثر سه شمارهٔ یکتا و نرمال‌شده (دست‌کم ۱۰ رقم) از متن. */
private fun phonesIn(text: String): List<String> {
    val out = LinkedHashSet<String>()
    val m = Patterns.PHONE.matcher(text)
    // The size check stops the scan once three unique numbers are collected. The LinkedHashSet
    // drops numbers that normalize to the same value and keeps the order in which they were first
    // found.
    while (m.find() && out.size < 3) {
        val n = normalizeIranNumber(text.substring(m.start(), m.end()))
        // Normalized values shorter than ten characters are ignored.
        if (n.length >= 10) out += n
    }
    return out.toList()
}
