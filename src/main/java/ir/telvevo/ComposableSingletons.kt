/*
 * Holds private composable helpers that each emit exactly one Material 3 Icon or Text. The icons
 * use the Material icon sets with fixed sizes and tints, and the labels take their strings from
 * tr, called with a dotted key and an inline literal. The helpers share no state and need no call
 * order. Those taking a RowScope parameter emit only a Text. Colours written as Long literals go
 * to Compose's packed-ARGB Color constructor.
 */
package ir.telvevo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.FileDownload
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.material.icons.filled.RotateRight
import androidx.compose.material.icons.filled.Translate
import androidx.compose.material.icons.outlined.Block
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.Reply
import androidx.compose.material.icons.outlined.VideoCall
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

public object ComposableSingletons {
    @Composable
    private fun translateIcon() {
        // A null contentDescription makes accessibility services treat this icon as decorative and
        // announce nothing.
        Icon(Icons.Default.Translate, null)
    }

    @Composable
    private fun videoCallIcon() {
        // The arguments are positional in Icon's order of image, contentDescription, modifier and
        // tint, so reordering them would misassign the values.
        Icon(Icons.Outlined.VideoCall, "Video Call", Modifier.size(24.dp), Color.White)
    }

    @Composable
    private fun closeRowText(scope: RowScope) {
        Text(tr("common.close","بستن"))
    }

    @Composable
    private fun replyIcon() {
        // The same tr lookup that labels text elsewhere serves here as the accessibility
        // description.
        Icon(Icons.Outlined.Reply, tr("chat.b_reply","پاسخ"), Modifier.size(24.dp), Color(4282557941))
    }

    @Composable
    private fun cancelRowText(scope: RowScope) {
        Text(tr("common.cancel","انصراف"))
    }

    @Composable
    private fun closeIcon() {
        Icon(Icons.Default.Close, "Close", tint = Color.White)
    }

    @Composable
    private fun unblockText() {
        Text(tr("chat.b_unblock", "رفع مسدودیت"), color = Color(4281236786))
    }

    @Composable
    private fun confirmLocationText(scope: RowScope) {
        // With softWrap false and maxLines 1 the label stays on a single line, and Text's default
        // Clip overflow cuts off longer strings instead of wrapping them.
        Text(tr("chat.e_confirm_location","تایید موقعیت"), color = Color.White, fontSize = 14.sp, softWrap = false, maxLines = 1)
    }

    @Composable
    private fun blockIcon() {
        Icon(Icons.Outlined.Block, null, tint = Color.Red)
    }

    @Composable
    private fun leaveText(scope: RowScope) {
        Text(tr("chat.b_leave_btn","خروج"), color = Color.Red)
    }

    @Composable
    private fun closeButtonIcon() {
        Icon(Icons.Default.Close, tr("common.close","بستن"), tint = Color.White)
    }

    @Composable
    private fun clearChatIcon() {
        // Reuses the Close image with a clear-chat description at 18.dp, which is smaller than the
        // 24.dp used by the other sized icons.
        Icon(Icons.Default.Close, tr("chat.c_clear","پاک\u200cکردن"), Modifier.size(18.dp))
    }

    @Composable
    private fun deleteIcon() {
        Icon(Icons.Default.Delete, tr("common.delete","حذف"), Modifier.size(24.dp), Color(4293874512))
    }

    @Composable
    private fun makeCardText() {
        Text(tr("chat.b_make_card","ساختِ کارت"))
    }

    @Composable
    private fun closeRowButtonText(scope: RowScope) {
        // Repeats closeRowText's key and literal, so an edit to one label must be made in both
        // helpers.
        Text(tr("common.close", "بستن"))
    }

    @Composable
    private fun infoIcon() {
        Icon(Icons.Outlined.Info, tr("chat.b_info", "اطلاعات"), Modifier.size(24.dp), Color(4289773253L))
    }

    @Composable
    private fun cancelRowText2(scope: RowScope) {
        Text(tr("common.cancel","انصراف"))
    }

    @Composable
    private fun rotatePhotoIcon() {
        Icon(Icons.Default.RotateRight, tr("chat.d_rotate_photo","چرخش عکس"), tint = Color.White)
    }

    @Composable
    private fun cancelShortRowText(scope: RowScope) {
        // Uses the common.cancel key with a different second argument from the cancelRowText
        // helpers, so any tr result that depends on that argument can differ between them.
        Text(tr("common.cancel", "لغو"))
    }

    @Composable
    private fun muteOneWeekText(scope: RowScope) {
        // fillMaxWidth(1f) stretches the text to the full width its parent offers.
        Text(tr("chat.d_mute_1w","۱ هفته"), Modifier.fillMaxWidth(1f))
    }

    @Composable
    private fun cancelUploadText() {
        Text(tr("chat.a_cancel_upload_title", "لغو ارسال"))
    }

    @Composable
    private fun photoCameraIcon() {
        // Also passes a null description, so this camera icon is announced as nothing.
        Icon(Icons.Default.PhotoCamera, null)
    }

    @Composable
    private fun removeFromChatsText(scope: RowScope) {
        Text(tr("chat.b_remove_from_chats", "حذف از فهرستِ گفتگوها"), color = Color(4293212469))
    }

    @Composable
    private fun saveToDeviceIcon() {
        Icon(Icons.Default.FileDownload, tr("chat.b_save_to_device", "ذخیره در دستگاه"), Modifier.size(24.dp), Color(4284922730))
    }

    @Composable
    private fun cancelRowText3(scope: RowScope) {
        Text(tr("common.cancel","انصراف"))
    }

    @Composable
    private fun cancelRowText4(scope: RowScope) {
        Text(tr("common.cancel","انصراف"))
    }

    @Composable
    private fun acceptRowText(scope: RowScope) {
        Text(tr("chat.e_accept","قبول"))
    }

    @Composable
    private fun cancelRowText5(scope: RowScope) {
        Text(tr("common.cancel","انصراف"))
    }
}
