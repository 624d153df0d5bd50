/*
 * Defines small private composables that each draw one fixed piece of chat-screen UI: dialog
 * button labels, standalone icons, a warning paragraph and icon-plus-text rows. They take no
 * parameters and hold no state. Visible strings come from tr, called with a key and a Persian
 * string. The functions declared on RowScope can only be called inside a row scope, such as a
 * button's content slot; the rest work in any composable context.
 */
package ir.telvevo

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.FileDownload
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.Link
import androidx.compose.material.icons.filled.MusicNote
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.outlined.Flag
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * fillMaxWidth makes this label span the whole row, unlike the other labels, which only take their
 * text's width.
 */
@Composable
private fun RowScope.muteAlwaysLabel() = Text(
    tr("chat.d_mute_always", "همیشه"),
    modifier = Modifier.fillMaxWidth()
)

@Composable
private fun RowScope.cancelLabel() = Text(tr("common.cancel", "انصراف"))

/**
 * Same key and default style as cancelLabel.
 */
@Composable
private fun RowScope.cancelLabelOther() = Text(tr("common.cancel", "انصراف"))

/**
 * The fixed, fully opaque tint overrides the theme's content color, so the icon looks the same in
 * light and dark themes.
 */
@Composable
private fun reportIcon() = Icon(
    Icons.Outlined.Flag,
    contentDescription = tr("chat.b_report_short", "گزارش"),
    Modifier.size(24.dp),
    tint = androidx.compose.ui.graphics.Color(0xFFFF9800),
)

@Composable
private fun reportLabel() = Text(tr("chat.b_report", "گزارش دادن"))

@Composable
private fun RowScope.deleteLabelRed() = Text(
    tr("common.delete", "حذف"),
    color = androidx.compose.ui.graphics.Color(0xFFD32F2F)
)

@Composable
private fun RowScope.confirmLabel() = Text(
    tr("common.confirm", "تایید"),
    color = androidx.compose.ui.graphics.Color.White,
    fontWeight = FontWeight.Bold
)

/**
 * With a null contentDescription, accessibility services skip this icon.
 */
@Composable
private fun searchIcon() = Icon(
    imageVector = Icons.Default.Search,
    contentDescription = null,
    modifier = Modifier.size(20.dp),
)

@Composable
private fun searchLabel() = Text(tr("chat.b_search", "جستجو"))

@Composable
private fun linkIcon() = Icon(imageVector = Icons.Default.Link, contentDescription = null)

@Composable
private fun RowScope.unblockAndSendLabel() = Text(
    tr("chat.a_unblock_and_send", "تأیید و ارسال"),
    color = androidx.compose.ui.graphics.Color(0xFF1565C0)
)

/**
 * Reading MaterialTheme here makes the label's color follow the active color scheme, unlike the
 * other cancel labels.
 */
@Composable
private fun RowScope.cancelLabelThemed() = Text(
    tr("common.cancel", "انصراف"),
    color = androidx.compose.material3.MaterialTheme.colorScheme.onSurfaceVariant
)

/**
 * Same key and default style as cancelLabel.
 */
@Composable
private fun RowScope.cancelLabelThird() = Text(tr("common.cancel", "انصراف"))

@Composable
private fun blockLabel() = Text(tr("chat.b_block", "مسدود کردن"))

/**
 * The four tr results are joined with no separator, so the spaces and the blank line live inside
 * the pieces; any text supplied for these keys must keep that trailing space or "\n\n", or the
 * sentences run together.
 */
@Composable
private fun resetWarningText() = Text(
    tr("chat.c_reset_dlg_1", "گجت از نو راه‌اندازی می‌شود و تا نیم دقیقه در دسترس نیست. ") +
        tr("chat.c_reset_dlg_2", "چراغ‌ها به همان وضعیتِ فعلی برمی‌گردند.\n\n") +
        tr("chat.c_reset_dlg_3", "اگر همین حالا آفلاین باشد، فرمان اجرا نمی‌شود — گجتِ خاموش با ") +
        tr("chat.c_reset_dlg_4", "روشن‌شدن خودش تازه می‌شود."),
    fontSize = 13.sp
)

@Composable
private fun RowScope.resetNowLabel() = Text(
    tr("chat.c_reset_now", "ریست کن"),
    color = androidx.compose.ui.graphics.Color(0xFFDC2626)
)

/**
 * The contentDescription is a literal and does not go through tr, unlike the other descriptions
 * here.
 */
@Composable
private fun callIcon() = Icon(
    Icons.Default.Phone,
    contentDescription = "Call",
    modifier = Modifier.size(24.dp),
    tint = Color.White,
)

/**
 * The enclosing row places the 18dp icon, the 8dp gap and the text side by side.
 */
@Composable
private fun RowScope.joinPartyRow() {
    Icon(Icons.Default.MusicNote, contentDescription = null, modifier = Modifier.size(18.dp))
    Spacer(Modifier.width(8.dp))
    Text(tr("chat.c_join_party", "پیوستن به پارتی"))
}

@Composable
private fun RowScope.downloadVideoRow() {
    // The icon and the text use the same green, so the two read as one control.
    Icon(
        Icons.Default.FileDownload,
        contentDescription = tr("chat.c_download_video", "دانلود ویدیو"),
        modifier = Modifier.size(16.dp),
        tint = androidx.compose.ui.graphics.Color(0xFF66BB6A)
    )
    Spacer(Modifier.width(4.dp))
    Text(
        tr("chat.c_download", "دانلود"),
        color = androidx.compose.ui.graphics.Color(0xFF66BB6A),
        fontSize = 12.sp
    )
}

/**
 * The tint comes from the nearest provider of LocalChatAccentColor, so the arrow takes the chat's
 * accent color rather than a fixed one.
 */
@Composable
private fun jumpToLatestButton() = Box(contentAlignment = Alignment.Center) {
    Icon(Icons.Default.KeyboardArrowDown,
        contentDescription = tr("chat.b_jump_to_latest", "پرش به آخرین پیام"),
        modifier = Modifier.size(28.dp), tint = LocalChatAccentColor.current)
}

@Composable
private fun RowScope.deleteForAllRow() {
    // The icon has no description because the text beside it already names the action.
    Icon(Icons.Default.Delete, contentDescription = null, modifier = Modifier.size(18.dp))
    Spacer(Modifier.width(8.dp))
    Text(
        tr("chat.a_delete_for_all", "حذف برای همه"),
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold
    )
}
