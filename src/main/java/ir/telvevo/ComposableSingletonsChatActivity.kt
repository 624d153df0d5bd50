/*
 * Supplies the fixed labels, icons and small layouts for the chat screen's Compose UI. Each one
 * passes a string key and a Persian text to tr, then styles the result. The private top-level
 * functions each emit one label, icon or small row of content, and several of them take a RowScope
 * parameter. ComposableSingletonsChatActivity holds the same kind of content as lambda values,
 * created once when the object initializes, so they can be handed directly to slot parameters.
 * statusBarContent is the only member with real logic: it draws ChatStatusBar's error flag,
 * message, optional progress and optional cancel action as one colored bar.
 */
package ir.telvevo

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Flag
import androidx.compose.material.icons.filled.Forward
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Reply
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.outlined.ContentCopy
import androidx.compose.material.icons.outlined.Download
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material.icons.outlined.Forward
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material.icons.outlined.Schedule
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable private fun SendAsFileText(scope: RowScope) {
    // tr always receives the lookup key first and the Persian text second, and every label in this
    // file follows that order.
    Text(tr("chat.d_hdr_as_file", "ارسال به‌صورت فایل"))
}

@Composable private fun ChatCancelText(scope: RowScope) {
    Text(tr("chat.cancel", "انصراف"))
}

@Composable private fun CancelUploadText() {
    Text(tr("chat.a_cancel_upload_text",
        "ارسالِ این فایل متوقف و پیامش حذف می\u200cشود."))
}

/**
 * This uses the common.cancel key, while ChatCancelText uses chat.cancel, so the two cancel labels
 * can be translated independently even though their Persian text matches.
 */
@Composable private fun CancelText(scope: RowScope) {
    Text(tr("common.cancel", "انصراف"))
}

@Composable private fun ClearButtonText(scope: RowScope) {
    // Red text, also used by BlockText, sets this choice apart from the neutral labels around it.
    Text(tr("chat.b_clear_btn", "پاک کن"),
        color = Color.Red)
}

@Composable private fun BackText(scope: RowScope) {
    // Color takes a 0xAARRGGBB value: here alpha is 0xFF (fully opaque), red 0x21, green 0x96 and
    // blue 0xF3.
    Text(tr("common.back", "بازگشت"),
        color = Color(0xFF2196F3))
}

@Composable private fun CancelUploadNoText(scope: RowScope) {
    Text(tr("chat.a_cancel_upload_no", "نه"))
}

@Composable private fun SubmitText(scope: RowScope) {
    Text(tr("chat.c_submit", "ثبت"))
}

@Composable private fun UnblockText() {
    Text(tr("chat.b_unblock", "رفع مسدودیت"))
}

@Composable private fun RemoteResetText(scope: RowScope) {
    Text(
        tr("chat.c_remote_reset", "🔁  ریستِ از راه دور"),
        color = Color(0xFFDC2626))
}

/** The chat menu's entry that opens the wallpaper picker. */
@Composable internal fun wallpaperMenuLabel() {
    // This one is internal rather than private, unlike its neighbours, so code elsewhere in the
    // module can call it.
    Text(tr("chat.b_wallpaper", "کاغذدیواری"))
}

@Composable private fun FirmwareUpdateText(scope: RowScope) {
    Text(
        tr("chat.c_fw_update", "\u2B06\uFE0F  به\u200cروزرسانیِ فِرم\u200cور"),
        color = Color(0xFF0EA5E9))
}

@Composable private fun ForwardIcon() {
    Icon(
        Icons.Filled.Forward,
        contentDescription = tr("chat.b_forward", "فوروارد"),
        tint = Color.White)
}

@Composable private fun TrackOrderText(scope: RowScope) {
    Text(tr("chat.b_track_order", "پیگیری سفارش"),
        color = Color.White)
}

@Composable private fun CancelScheduleIcon() {
    // The size is fixed at 24dp instead of taking Icon's default, and the tint is set explicitly.
    Icon(
        Icons.Filled.Close,
        contentDescription = tr("chat.b_cancel_schedule", "لغو زمان‌بندی"),
        modifier = Modifier.size(24.dp),
        tint = Color(0xFFFF7043))
}

@Composable private fun WhiteEditIcon() {
    Icon(
        Icons.Filled.Edit,
        contentDescription = tr("common.edit", "ویرایش"),
        tint = Color.White)
}

/**
 * With a null contentDescription, accessibility services skip this icon; the icons that pass a tr
 * label are announced with that text.
 */
@Composable private fun SearchIcon() {
    Icon(
        Icons.Filled.Search,
        contentDescription = null)
}

/**
 * This emits no UI at all, so passing it where a composable is required leaves that slot blank.
 */
@Composable private fun EmptyContent() {
}

@Composable private fun CopyIdIcon() {
    Icon(
        Icons.Filled.ContentCopy,
        contentDescription = tr("chat.b_copy_id", "کپی شناسه"),
        modifier = Modifier.size(20.dp))
}

@Composable private fun UndoText(scope: RowScope) {
    // Size and weight are set here rather than inherited from the surrounding text style.
    Text(tr("chat.a_undo", "واگرد"),
        color = Color(0xFF25D366),
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold)
}

@Composable private fun FlagIcon() {
    Icon(
        Icons.Filled.Flag,
        contentDescription = null,
        tint = Color(0xFFFF9800))
}

// Composable lambda wrappers for ChatActivity

@Composable private fun EditIcon() {
    // These arguments are positional, in material3 Icon's parameter order: image,
    // contentDescription, modifier, then tint.
    Icon(Icons.Outlined.Edit, tr("common.edit", "ویرایش"), Modifier.size(24.dp), Color(0xFFFFB74D))
}

@Composable private fun CopyIconSmall() {
    Icon(Icons.Outlined.ContentCopy, tr("chat.b_copy", "کپی"), Modifier.size(24.dp), Color(0xFF26C6DA))
}

@Composable private fun DeleteForMeItem(scope: RowScope) {
    // No Row wraps the icon, spacer and text, so they go into whatever layout the caller provides.
    // Inside a Row they line up side by side with an 8dp gap.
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

@Composable private fun CloseIcon() {
    // When AppLang.isRtl is true the forward arrow is drawn, otherwise the back arrow, so the
    // arrow's direction follows the layout direction that AppLang reports.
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
    // Icons.Default is the same icon set as Icons.Filled, so this draws the filled variant.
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

@Composable private fun ScheduleSendButton(scope: RowScope) {
    // An 18dp icon and an 8dp spacer come before the text, all in white, so the button content
    // reads as icon plus label.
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
 * caption is the small gray text on top, and value is the larger text beneath it. Alignment.Start
 * follows layout direction, so it hugs the right edge in RTL.
 */
@Composable private fun TwoLineLabel(caption: String, value: String) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The caption is drawn first, so it sits above the value. The caption is 12sp gray and the
        // value is 15sp in the default color.
        Text(caption, color = Color.Gray, fontSize = 12.sp)
        Text(value, fontSize = 15.sp)
    }
}

/**
 * Holds chat UI content as stored lambda values instead of functions. Each property is initialized
 * once with the object, so callers passing the same property always get the same lambda instance.
 * The types differ: some take a RowScope receiver to match button content slots, one takes
 * AnimatedVisibilityScope, and the rest take no receiver.
 */
internal object ComposableSingletonsChatActivity {

    // دکمه انصراف عمومی
    val cancelButtonLabel: @Composable RowScope.() -> Unit = {
        Text(tr("common.cancel", "\u0627\u0646\u0635\u0631\u0627\u0641"))
    }

    /**
     * The trailing commas after the arguments are allowed in Kotlin and have no effect.
     */
    val hdrDescriptionText: @Composable () -> Unit = {
        Text(
            tr(
                "chat.d_hdr_desc2",
                "\u0627\u06cc\u0646 \u0648\u06cc\u062f\u06cc\u0648 HDR/10-bit \u0627\u0633\u062a \u0648 \u0631\u0648\u06cc \u0628\u0639\u0636\u06cc \u06af\u0648\u0634\u06cc\u200c\u0647\u0627 \u0648 \u0645\u0631\u0648\u0631\u06af\u0631\u0647\u0627 \u0633\u06cc\u0627\u0647 \u0646\u0645\u0627\u06cc\u0634 \u062f\u0627\u062f\u0647 \u0645\u06cc\u200c\u0634\u0648\u062f. \u0645\u06cc\u200c\u062a\u0648\u0627\u0646\u06cc \u0622\u0646 \u0631\u0627 \u0628\u0647 \u0648\u06cc\u062f\u06cc\u0648\u06cc \u0645\u0639\u0645\u0648\u0644\u06cc \u062a\u0628\u062f\u06cc\u0644 \u06a9\u0646\u06cc\u060c \u06cc\u0627 \u0648\u06cc\u062f\u06cc\u0648\u06cc \u0627\u0635\u0644\u06cc \u0631\u0627 \u0628\u062f\u0648\u0646 \u062a\u063a\u06cc\u06cc\u0631 \u0628\u0647\u200c\u0635\u0648\u0631\u062a \u0641\u0627\u06cc\u0644 \u0628\u0641\u0631\u0633\u062a\u06cc (\u06af\u06cc\u0631\u0646\u062f\u0647 \u0628\u0627 \u067e\u062e\u0634\u200c\u06a9\u0646\u0646\u062f\u0647\u0654 \u06af\u0648\u0634\u06cc \u062e\u0648\u062f\u0634 \u0628\u0627\u0632\u0634 \u0645\u06cc\u200c\u06a9\u0646\u062f).",
            ),
        )
    }

    val cancelUploadConfirmLabel: @Composable RowScope.() -> Unit = {
        Text(
            tr("chat.a_cancel_upload_yes", "\u0644\u063a\u0648 \u06a9\u0646"),
            color = Color(0xFFE53935),
        )
    }

    val muteLabel: @Composable () -> Unit = {
        Text(tr("chat.d_mute", "\u0628\u06cc\u200c\u0635\u062f\u0627 \u06a9\u0631\u062f\u0646"))
    }

    val revokeAccessLabel: @Composable () -> Unit = {
        Text(tr("chat.c_revoke_access", "\u0642\u0637\u0639\u0650 \u0627\u0634\u062a\u0631\u0627\u06a9"))
    }

    val closeIcon: @Composable () -> Unit = {
        Icon(
            Icons.Default.Close,
            contentDescription = tr("common.close", "\u0628\u0633\u062a\u0646"),
            modifier = Modifier.size(18.dp),
            tint = Color.Gray,
        )
    }

    val deleteIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Delete, contentDescription = null)
    }

    // Status bar shown while an upload or other background operation runs
    val statusBarContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        val isError = ChatStatusBar.isError.value
        val background = if (isError) {
            // Each container color is paired with its matching on-container color below, so text
            // and icons keep the theme's contrast in both states.
            MaterialTheme.colorScheme.errorContainer
        } else {
            MaterialTheme.colorScheme.primaryContainer
        }
        val foreground = if (isError) {
            MaterialTheme.colorScheme.onErrorContainer
        } else {
            MaterialTheme.colorScheme.onPrimaryContainer
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(background, RectangleShape)
                .padding(horizontal = 12.dp, vertical = 6.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The leading symbol is one of two fixed strings, chosen by isError.
                Text(if (isError) "\u26a0\ufe0f" else "\u23f3", fontSize = 14.sp)
                Spacer(Modifier.width(8.dp))
                // weight(1f) gives the message all the width left after the fixed-size items,
                // which pushes the percent and cancel button to the end. Together with maxLines =
                // 1 and Ellipsis, a long message is cut short instead of wrapping.
                Text(
                    ChatStatusBar.message.value,
                    modifier = Modifier.weight(1f),
                    color = foreground,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // A null progress hides both the percent text and the progress bar. The percent is
                // truncated, not rounded: 0.456f times 100 gives 45.6, which becomes 45%.
                ChatStatusBar.progress.value?.let { progress ->
                    Spacer(Modifier.width(8.dp))
                    Text(
                        "${(progress * 100f).toInt()}%",
                        color = foreground,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
                // The cancel button appears only when ChatStatusBar.onCancel holds a callback.
                ChatStatusBar.onCancel.value?.let { onCancel ->
                    Spacer(Modifier.width(8.dp))
                    IconButton(
                        onClick = {
                            onCancel()
                            ChatStatusBar.hide()
                        },
                        modifier = Modifier.size(24.dp),
                    ) {
                        Icon(
                            Icons.Default.Close,
                            contentDescription = tr("common.cancel", "\u0644\u063a\u0648"),
                            modifier = Modifier.size(18.dp),
                            tint = foreground,
                        )
                    }
                }
            }
            // progress is read again here to place the bar under the row. It follows the same null
            // rule as the percent text, so the two always show or hide together.
            ChatStatusBar.progress.value?.let { progress ->
                Spacer(Modifier.height(4.dp))
                // This uses the Float overload of LinearProgressIndicator. The track is the
                // foreground color at 25% alpha, so at progress 0.3f the first 30% of the width is
                // solid and the rest is faded.
                LinearProgressIndicator(
                    progress = progress,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(3.dp)
                        .clip(RoundedCornerShape(2.dp)),
                    color = foreground,
                    trackColor = foreground.copy(alpha = 0.25f),
                )
            }
        }
    }

    val forwardIcon: @Composable () -> Unit = {
        Icon(
            Icons.Outlined.Forward,
            contentDescription = tr("chat.b_forward", "\u0641\u0648\u0631\u0648\u0627\u0631\u062f"),
            modifier = Modifier.size(24.dp),
            tint = Color(0xFFAB47BC),
        )
    }

    val blockLabel: @Composable () -> Unit = {
        Text(tr("chat.b_block", "\u0645\u0633\u062f\u0648\u062f \u06a9\u0631\u062f\u0646"))
    }

    /**
     * This has the same key and text as cancelButtonLabel but is a separate lambda instance, so
     * editing one of the three cancel labels does not change the others.
     */
    val cancelButtonLabel2: @Composable RowScope.() -> Unit = {
        Text(tr("common.cancel", "\u0627\u0646\u0635\u0631\u0627\u0641"))
    }

    val cancelButtonLabel3: @Composable RowScope.() -> Unit = {
        Text(tr("common.cancel", "\u0627\u0646\u0635\u0631\u0627\u0641"))
    }
}
