package ir.telvevo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Reply
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.outlined.ContentCopy
import androidx.compose.material.icons.outlined.Download
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material.icons.outlined.Schedule
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Composable lambda wrappers for ChatActivity

@Composable private fun EditIcon() {
    // Arguments are positional: icon, content description, modifier, then the Color as tint.
    Icon(Icons.Outlined.Edit, tr("common.edit", "ویرایش"), Modifier.size(24.dp), Color(0xFFFFB74D))
}

/**
 * Shares the "chat.b_copy" key with CopyIcon, so both show the same text for the same key.
 */
@Composable private fun CopyIconSmall() {
    Icon(Icons.Outlined.ContentCopy, tr("chat.b_copy", "کپی"), Modifier.size(24.dp), Color(0xFF26C6DA))
}

/**
 * The icon has no content description because the Text beside it carries the label, so screen
 * readers skip the icon instead of announcing it twice.
 */
@Composable private fun DeleteForMeItem(scope: RowScope) {
    Icon(Icons.Filled.Delete, null, Modifier.size(18.dp))
    Spacer(Modifier.width(8.dp))
    Text(tr("chat.a_delete_for_me", "حذف برای من"), fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
}

@Composable private fun LockIcon() {
    Icon(Icons.Outlined.Lock, contentDescription = null)
}

@Composable private fun DownloadIcon() {
    Icon(Icons.Outlined.Download, contentDescription = null)
}

/**
 * Picks the arrow per AppLang.isRtl because a right-to-left layout points "back" to the right. The
 * choice is made when this composes, so the icon follows whatever AppLang.isRtl reads at that
 * time.
 */
@Composable private fun CloseIcon() {
    Icon(
        if (AppLang.isRtl) Icons.Default.ArrowForward else Icons.Default.ArrowBack,
        tr("common.close", "بستن"), tint = Color.White
    )
}

@Composable private fun MyPerformanceText(scope: RowScope) {
    Text(tr("chat.c_my_performance", "📊  عملکردِ من"), color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.Bold)
}

@Composable private fun MessageLabel(scope: RowScope) {
    Text(tr("chat.c_message", "💬  پیام"), color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.Bold)
}

@Composable private fun InfoIcon() {
    Icon(Icons.Default.Info, tr("chat.b_info", "اطلاعات"), tint = Color.White)
}

@Composable private fun ShareIcon() {
    Icon(Icons.Default.Share, tr("chat.b_share", "اشتراک\u200cگذاری"), tint = Color.White)
}

@Composable private fun CopyIcon() {
    Icon(Icons.Default.ContentCopy, tr("chat.b_copy", "کپی"), tint = Color.White)
}

@Composable private fun ReplyIcon() {
    Icon(Icons.Filled.Reply, tr("chat.b_reply", "پاسخ"), tint = Color.White)
}

@Composable private fun SearchPlaceholderText() {
    Text(tr("chat.c_search_name_or_number", "جستجوی نام یا شماره…"), fontSize = 14.sp)
}

@Composable private fun ConvertAndSendText(scope: RowScope) {
    Text(tr("chat.d_hdr_convert", "تبدیل و ارسال"))
}

@Composable private fun BlockText(scope: RowScope) {
    Text(tr("chat.b_block_btn", "مسدود کن"), color = Color.Red)
}

@Composable private fun RemoveFavoriteTitle() {
    Text(tr("chat.e_fav_remove_title", "حذف از مورد علاقه"))
}

@Composable private fun ClearChatText() {
    Text(tr("chat.b_clear_chat", "پاک کردن گفتگو"))
}

@Composable private fun CreateGroupText(scope: RowScope) {
    Text(tr("chat.d_create_group", "ساختِ گروه"),
        color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Bold)
}

/**
 * Same pattern as DeleteForMeItem: the decorative icon has a null description and the Text gives
 * the label.
 */
@Composable private fun ScheduleSendButton(scope: RowScope) {
    Icon(Icons.Outlined.Schedule, null, Modifier.size(18.dp), tint = Color.White)
    Spacer(Modifier.width(8.dp))
    Text(tr("chat.e_schedule_btn", "زمان\u200cبندی ارسال"),
        color = Color.White, fontSize = 15.sp)
}

@Composable private fun PluginsText() {
    Text(tr("ctr.menu_plugins", "🧩 پلاگین\u200cها"))
}

@Composable private fun HdrDetectedText() {
    Text(tr("chat.d_hdr_detected", "ویدیوی HDR تشخیص داده شد"), fontWeight = FontWeight.Bold)
}

/**
 * s is the small gray caption on top, and s1 is the larger value beneath it. Alignment.Start
 * follows layout direction, so it hugs the right edge in RTL.
 */
@Composable private fun TwoLineLabel(s: String, s1: String) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Text(s, color = Color.Gray, fontSize = 12.sp)
        Text(s1, fontSize = 15.sp)
    }
}
