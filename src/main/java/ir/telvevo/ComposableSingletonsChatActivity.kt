package ir.telvevo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.HandlerCompat
import coil3.util.BitmapsKt
import coil3.util.LifecyclesKt
import okio.AsyncTimeout
import org.jsoup.select.Collector

/**
 * The RowScope parameter lets this fill a row-scoped content slot. The body never uses it.
 */
@Composable private fun lambda_1026849570(scope: RowScope) {
    Text(tr("chat.d_hdr_as_file", "ارسال به‌صورت فایل"))
}

@Composable private fun lambda_1232704071(scope: RowScope) {
    Text(tr("chat.cancel", "انصراف"))
}

@Composable private fun lambda_1513769433() {
    Text(tr("chat.a_cancel_upload_text",
        "ارسالِ این فایل متوقف و پیامش حذف می\u200cشود."))
}

@Composable private fun lambda_1350474914(scope: RowScope) {
    Text(tr("common.cancel", "انصراف"))
}

@Composable private fun lambda_151251649(scope: RowScope) {
    Text(tr("chat.b_clear_btn", "پاک کن"),
        color = androidx.compose.ui.graphics.Color.Red)
}

@Composable private fun lambda_1192034915(scope: RowScope) {
    Text(tr("common.back", "بازگشت"),
        color = Color(0xFF2196F3))
}

@Composable private fun lambda_1447968339(scope: RowScope) {
    Text(tr("chat.a_cancel_upload_no", "نه"))
}

@Composable private fun lambda_1152283090(scope: RowScope) {
    Text(tr("chat.c_submit", "ثبت"))
}

@Composable private fun lambda_1392861929() {
    Text(tr("chat.b_unblock", "رفع مسدودیت"))
}

@Composable private fun lambda_116863733(scope: RowScope) {
    Text(
        tr("chat.c_remote_reset", "🔁  ریستِ از راه دور"),
        color = Color(0xFFDC2626))
}

@Composable private fun lambda_1561287705() {
    Text(tr("chat.b_wallpaper", "کاغذدیواری"))
}

@Composable private fun lambda_1672920268(scope: RowScope) {
    Text(
        tr("chat.c_fw_update", "\u2B06\uFE0F  به\u200cروزرسانیِ فِرم\u200cور"),
        color = Color(0xFF0EA5E9))
}

@Composable private fun lambda_142060900() {
    // The forward arrow vector is built once and cached for later calls.
    val vector = BitmapsKt._forward ?: ImageVector.Builder(
        name = "Filled.Forward",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f
    ).apply {
        // Traces a right-pointing arrow in the 24x24 viewport. The head runs from (12,4) to the
        // tip at (20,12) and on to (12,20). The shaft runs from x=12 back to x=4 between y=8 and
        // y=16, and close() returns to (12,8).
        path(fill = SolidColor(Color.Black)) {
            moveTo(12f, 8f)
            verticalLineTo(4f)
            lineToRelative(8f, 8f)
            lineToRelative(-8f, 8f)
            verticalLineToRelative(-4f)
            horizontalLineTo(4f)
            verticalLineTo(8f)
            close()
        }
    }.build().also { BitmapsKt._forward = it }
    Icon(
        vector,
        contentDescription = tr("chat.b_forward", "فوروارد"),
        tint = androidx.compose.ui.graphics.Color.White)
}

@Composable private fun lambda_1344105915(scope: RowScope) {
    Text(tr("chat.b_track_order", "پیگیری سفارش"),
        color = androidx.compose.ui.graphics.Color.White)
}

@Composable private fun lambda_1195274548() {
    Icon(
        AsyncTimeout.close,
        contentDescription = tr("chat.b_cancel_schedule", "لغو زمان‌بندی"),
        modifier = Modifier.size(24.dp),
        tint = androidx.compose.ui.graphics.Color(0xFFFF7043))
}

@Composable private fun lambda_1248213325() {
    Icon(
        HandlerCompat.edit,
        contentDescription = tr("common.edit", "ویرایش"),
        tint = androidx.compose.ui.graphics.Color.White)
}

@Composable private fun lambda_1548060343() {
    // A null contentDescription marks the icon as decorative, so accessibility services do not
    // announce it.
    Icon(
        Collector.search,
        contentDescription = null)
}

@Composable private fun lambda_1062239271() {
}

@Composable private fun lambda_1132855626() {
    Icon(
        LifecyclesKt.contentCopy,
        contentDescription = tr("chat.b_copy_id", "کپی شناسه"),
        modifier = Modifier.size(20.dp))
}

@Composable private fun lambda_1523259706(scope: RowScope) {
    Text(tr("chat.a_undo", "واگرد"),
        color = Color(0xFF25D366),
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold)
}

@Composable private fun lambda_1243656886() {
    Icon(
        AsyncTimeout.flag,
        contentDescription = null,
        tint = Color(0xFFFF9800))
}
