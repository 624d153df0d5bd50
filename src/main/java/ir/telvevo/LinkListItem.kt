/*
 * Draws one link entry of a shared-media list: a coloured tile with the domain's initial, a title,
 * every link, any message text and a date and sender line. Tapping the row opens the first link in
 * an external viewer. Long-pressing reports the item key through onMenu. The parent passes that
 * key back as menuFor, so the overlaid menu opens on this row only.
 */
package ir.telvevo

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun LinkListItem(item: SharedMediaItem, context: Context, menuFor: String?, onMenu: (String?) -> Unit,
                         onShowInChat: (SharedMediaItem) -> Unit) {
    // An item with no links composes nothing, not even its divider.
    val link = item.links.firstOrNull() ?: return
    val domain = SharedMediaClassifier.linkDomain(link)
    // Stable per-domain accent colour
    val accent = LINK_COLORS[(domain.hashCode() and 0x7fffffff) % LINK_COLORS.size].value
    Box {
        Row(
            Modifier.fillMaxWidth()
                .combinedClickable(onClick = {
                    try {
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                    } catch (e: Exception) {
                        Toast.makeText(context, smTr("sm.noApp", "برنامه‌ای برای باز کردن این لینک نیست"),
                            Toast.LENGTH_SHORT).show()
                    }
                }, onLongClick = { onMenu(item.key) })
                .padding(horizontal = 16.dp, vertical = 10.dp),
            verticalAlignment = Alignment.Top
        ) {
            Box(
                Modifier.size(46.dp).clip(RoundedCornerShape(10.dp)).background(accent),
                contentAlignment = Alignment.Center
            ) {
                // An empty domain falls back to the "#" placeholder.
                Text(
                    domain.firstOrNull()?.toString()?.uppercase() ?: "#", color = Color.White,
                    fontWeight = FontWeight.Bold, fontSize = 20.sp
                )
            }
            Spacer(Modifier.width(12.dp))
            Column(Modifier.weight(1f)) {
                Text(
                    item.linkTitle.ifBlank { domain }, fontSize = 15.sp, fontWeight = FontWeight.Medium,
                    color = MaterialTheme.colorScheme.onBackground, maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                // Each link is listed, but only those that differ from the first are separately
                // clickable, because the row click already opens the first; a later duplicate of
                // the first link is not clickable either.
                item.links.forEach { lnk ->
                    Text(lnk, fontSize = 13.sp, color = Color(0xFF42A5F5), maxLines = 1,
                        overflow = TextOverflow.Ellipsis, modifier = if (lnk != link) Modifier.clickable {
                            try {
                                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(lnk)))
                            } catch (e: Exception) {
                                Toast.makeText(context, smTr("sm.noApp", "برنامه‌ای برای باز کردن این لینک نیست"),
                                    Toast.LENGTH_SHORT).show()
                            }
                        } else Modifier)
                }
                val txt = item.linkText.trim()
                // Shown only when the trimmed text is non-empty and not just the first link
                // repeated.
                if (txt.isNotEmpty() && txt != link) Text(
                    txt, fontSize = 13.sp, color = MaterialTheme.colorScheme.onSurfaceVariant, maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )
                // A blank sender name becomes null and is filtered out, so a message from someone
                // else with no name shows only the date, with no separator.
                val meta = listOf(smDate(item.timestamp), if (item.isFromMe) smTr("sm.you", "شما")
                    else item.senderName.ifBlank { null }).filterNotNull().joinToString(" · ")
                Text(meta, fontSize = 11.sp, color = Color.Gray)
            }
        }
        // menuFor holds a single key, so at most one row's menu is open; dismissing sends null to
        // close it.
        ItemMenu(menuFor == item.key, { onMenu(null) }, { onShowInChat(item) }, link)
    }
    // The 74dp start inset equals 16dp of row padding plus the 46dp tile plus the 12dp spacer, so
    // the divider lines up with the text column.
    HorizontalDivider(
        Modifier.padding(start = 74.dp, end = 16.dp),
        color = Color.Gray.copy(alpha = 0.12f)
    )
}
