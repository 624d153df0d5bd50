@file:JvmName("ProgressCenterKt")

package ir.telvevo

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * In-chat percent label beneath a media row. Shows nothing when disabled,
 * when no transfer is registered, or once the transfer has finished.
 */
@Composable
fun ProgressPercentLabel(
    progressId: Long,
    own: Boolean,
    enabled: Boolean = true,
    modifier: Modifier = Modifier
) {
    if (!enabled) return
    // Label/percent read here in composition, so this re-composes on each
    // report() tick while a transfer is registered. Colors follow the bubble.
    val status = ProgressCenter.statusOf(progressId) ?: return
    // Hides the label at 100% even if done() has not yet removed the entry.
    if (status.percent >= 100) return
    val label = status.label.ifBlank { tr("progress.transfer", "انتقال") }
    // The spacer is emitted only when a label follows, so idle rows add no height.
    Spacer(Modifier.height(2.dp))
    val txt = buildString {
        append(label)
        // In Persian a zero-width non-joiner and a suffix attach to the label. Other languages get
        // a plain space.
        append(if (AppLang.code.value == "fa") "\u200cشده " else " ")
        append("%d".format(digitLocale(), status.percent))
        append(if (AppLang.code.value == "fa") "٪" else "%")
        if (status.paused) append(" — ${tr("progress.paused", "متوقف")}")
    }
    // The lighter tint is for the user's own bubble, the darker one for others.
    val tint = if (own) Color(0xFFFFAB91) else Color(0xFFD84315)
    Text(
        txt,
        color = tint,
        fontSize = 11.sp,
        modifier = modifier.padding(horizontal = 6.dp)
    )
}
