package ir.telvevo

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.PinnedMessageEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Composable
internal fun ChatNoticeRow(message: ChatMessage, baseFolder: String, isDarkTheme: Boolean) {
    // The notice text is rebuilt only when one of these keyed inputs changes.
    val text = remember(message.content, message.isFromMe, message.senderName, baseFolder) {
        ChatNotice.text(message.content, message.isFromMe, message.senderName, baseFolder)
    }
    val time = remember(message.timestamp) {
        // Locale.US keeps the digits Latin whatever the device locale is. The time itself uses the
        // device's default time zone.
        SimpleDateFormat("HH:mm", Locale.US).format(Date(message.timestamp))
    }
    val bg = if (isDarkTheme) Color(0xFF2B2F36) else Color(0xFFECEFF3)
    val fg = if (isDarkTheme) Color(0xFFDDE3EA) else Color(0xFF37474F)
    Box(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 4.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = "$text · $time",
            color = fg,
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .widthIn(max = 320.dp)
                .background(bg, RoundedCornerShape(12.dp))
                .padding(horizontal = 12.dp, vertical = 5.dp),
        )
    }
}

@Composable
internal fun PinnedBar(
    p: PinPreview,
    index: Int,
    total: Int,
    isDarkTheme: Boolean,
    accent: Color,
    onClick: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val barBg = if (isDarkTheme) Color(0xFF1F2328).copy(alpha = 0.96f) else Color.White.copy(alpha = 0.97f)
    val textColor = if (isDarkTheme) Color(0xFFE6E9ED) else Color(0xFF1A1A1A)
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(barBg, RectangleShape)
            .clickable(onClick = onClick)
            .padding(start = 10.dp, top = 6.dp, end = 4.dp, bottom = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .width(3.dp)
                .height(34.dp)
                .background(accent, RoundedCornerShape(2.dp)),
        )
        Spacer(Modifier.width(8.dp))
        Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.Start) {
            val title = if (total > 1) {
                // The number counts down from the total. With total 3, index 0 shows #3 and index
                // 2 shows #1.
                tr("pin.bar_title_n", "پیام سنجاق شده #%s").replace("%s", (total - index).toString())
            } else {
                tr("pin.bar_title", "پیام سنجاق شده")
            }
            Text(title, color = accent, fontSize = 12.sp, fontWeight = FontWeight.Bold, maxLines = 1)
            // A blank sender drops the "name: " prefix, so the line starts with the text itself.
            val line = (if (p.sender.isNotBlank()) "${p.sender}: " else "") + p.text
            Text(line, color = textColor, fontSize = 13.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
        IconButton(onClick = onClose, modifier = Modifier.size(40.dp)) {
            Icon(
                pinListIcon(),
                contentDescription = tr("pin.list", "همه پیام های سنجاق شده"),
                tint = accent,
            )
        }
    }
}

@Composable
internal fun PinnedListDialog(
    pins: List<PinPreview>,
    isDarkTheme: Boolean,
    isRtl: Boolean,
    onSelect: (PinPreview) -> Unit,
    onRemove: (PinPreview) -> Unit,
    onDismiss: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text("OK") } },
        title = { Text(tr("pin.list_title", "پیام های سنجاق شده") + " (${pins.size})") },
        text = {
            LazyColumn(
                modifier = Modifier.heightIn(max = 420.dp),
            ) {
                // pinId is the list key, so ids must be unique within pins. Compose rejects
                // duplicate keys in a lazy list.
                items(
                    items = pins,
                    key = { it.pin.pinId },
                ) { p ->
                    PinnedBar(
                        p = p,
                        index = 0,
                        total = pins.size,
                        isDarkTheme = isDarkTheme,
                        accent = Color.Gray,
                        onClick = { onSelect(p) },
                        onClose = { onRemove(p) },
                    )
                }
            }
        },
    )
}

// آیکن دسته‌بندی لیست
private var pinListIconCache: ImageVector? = null
private fun pinListIcon(): ImageVector {
    // The icon is built on the first call and reused by every later call.
    pinListIconCache?.let { return it }
    return ImageVector.Builder(
        name = "AutoMirrored.Filled.List",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
        autoMirror = true,
    ).path(
        fill = SolidColor(Color.Black),
    ) {
        // autoMirror on the builder flips these paths in right-to-left layouts.
        moveTo(3f, 13f); horizontalLineToRelative(2f); verticalLineToRelative(-2f); lineTo(3f, 11f); verticalLineToRelative(2f); close()
        moveTo(3f, 17f); horizontalLineToRelative(2f); verticalLineToRelative(-2f); lineTo(3f, 15f); verticalLineToRelative(2f); close()
        moveTo(3f, 9f); horizontalLineToRelative(2f); lineTo(5f, 7f); lineTo(3f, 7f); verticalLineToRelative(2f); close()
        moveTo(7f, 13f); horizontalLineToRelative(14f); verticalLineToRelative(-2f); lineTo(7f, 11f); verticalLineToRelative(2f); close()
        moveTo(7f, 17f); horizontalLineToRelative(14f); verticalLineToRelative(-2f); lineTo(7f, 15f); verticalLineToRelative(2f); close()
        moveTo(7f, 7f); verticalLineToRelative(2f); horizontalLineToRelative(14f); lineTo(21f, 7f); lineTo(7f, 7f); close()
    }.build().also { pinListIconCache = it }
}

internal suspend fun buildPinPreviews(
    ctx: Context,
    pins: List<PinnedMessageEntity>,
    loaded: List<ChatMessage>,
    dbConvKey: String,
    peer: String,
): List<PinPreview> = withContext(Dispatchers.IO) {
    // Room lookups must stay off the main thread, which is why this block runs on Dispatchers.IO.
    val dao = AppDatabase.getInstance(ctx).chatMessageDao()
    // The result has the same length and order as pins. Each pin yields exactly one preview, even
    // when its message cannot be found.
    pins.map { pin ->
        // پین‌های «ts:» فقط با زمان پیام تطبیق داده می‌شوند
        val live = loaded.firstOrNull { m ->
            when {
                pin.messageId.isNotBlank() && m.messageId == pin.messageId &&
                    !pin.pinId.startsWith("ts:") -> true
                else -> m.timestamp == pin.messageTs
            }
        }
        // The database is read only when the message is not already loaded. A failed read counts
        // as not found, so one bad pin shows the missing text instead of failing the whole list.
        val entity = if (live != null) {
            null
        } else {
            try {
                dao.findForPin(dbConvKey, pin.messageId, pin.messageTs)
            } catch (e: Exception) {
                null
            }
        }
        when {
            // The loaded message takes priority over the database row. A pin with neither gets an
            // empty sender, so the bar shows only the placeholder text.
            live != null -> PinPreview(
                pin,
                if (live.isFromMe) tr("pin.me", "شما") else live.senderName,
                ChatPins.previewOf(ctx, peer, live.content, live.imagePath != null),
            )
            entity != null -> PinPreview(
                pin,
                if (entity.isFromMe) tr("pin.me", "شما") else entity.senderName,
                ChatPins.previewOf(ctx, peer, entity.message, entity.imagePath != null),
            )
            else -> PinPreview(pin, "", tr("pin.preview_missing", "پیام (هنوز روی این گوشی نیست)"))
        }
    }
}
