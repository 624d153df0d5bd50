/*
 * Shows a settings card that turns an app lock on or off and picks how long until it locks again,
 * with all persistence going through AppLock. The card's Compose state is seeded from AppLock on
 * first composition, and each change is written back to AppLock before or while the local state is
 * updated, so the two stay in step. Turning the lock on is only allowed when
 * AppLock.canAuthenticate reports true; otherwise an error dialog explains why. Turning it off
 * always goes through a confirmation dialog first. The timeout row and its picker dialog appear
 * only while the lock is enabled.
 */
package ir.telvevo

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Timeout choices in seconds, listed in the order the picker dialog shows them; each value is
 * stored via AppLock.setTimeoutSec and displayed through timeLabel.
 */
private val LOCK_TIMES = listOf(0, 60, 300, 1800)

/**
 * Keeps local state for the switch, the stored timeout and three dialog flags, and shows at most
 * the dialogs whose flags are currently true.
 */
@Composable
fun AppLockCard() {
    val context = LocalContext.current
    // Both values are read from AppLock only when the card first enters composition; later changes
    // are mirrored into these states by the handlers below.
    var enabled by remember { mutableStateOf(AppLock.isEnabled(context)) }
    var timeoutSec by remember { mutableIntStateOf(AppLock.timeoutSec(context)) }
    // Checked once and kept for the card's lifetime, so a screen lock set up while the card stays
    // on screen is not seen until it is composed anew.
    val canAuth = remember { AppLock.canAuthenticate(context) }
    // Each flag drives one dialog at the bottom of the function: disable confirmation, timeout
    // picker, and the no-authentication error.
    var showConfirmOff by remember { mutableStateOf(false) }
    var timeMenu by remember { mutableStateOf(false) }
    var showError by remember { mutableStateOf(false) }

    Card(
        modifier = Modifier.fillMaxWidth(),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp)) {
            // ════ ردیف احراز هویت + سوئیچ ════
            Row(
                modifier = Modifier.fillMaxWidth().clickable {
                    // Tapping anywhere on the row follows the same path as the switch: enabled
                    // leads to the confirmation, disabled either enables or shows the error.
                    if (enabled) {
                        showConfirmOff = true
                    } else {
                        if (!canAuth) {
                            showError = true
                        } else {
                            AppLock.enable(context)
                            enabled = true
                            // The timeout is read back after enabling so the label shows whatever
                            // AppLock now stores rather than the value captured at first
                            // composition.
                            timeoutSec = AppLock.timeoutSec(context)
                        }
                    }
                }, verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start
            ) {
                Box(
                    modifier = Modifier.size(40.dp).clip(RoundedCornerShape(10.dp)).background(Color(0xFF6A1B9A).copy(alpha = 0.12f)), contentAlignment = Alignment.Center) {
                    Icon(imageVector = Icons.Outlined.Lock, contentDescription = null, modifier = Modifier.size(22.dp), tint = Color(0xFF6A1B9A))
                }
                Spacer(Modifier.width(14.dp))
                Text(tr("app_lock.title", "قفل برنامه"), modifier = Modifier.weight(1f), color = MaterialTheme.colorScheme.onSurface, fontSize = 16.sp)
                // The switch only reflects enabled; switching it off merely opens the
                // confirmation, so it stays on until the user confirms.
                Switch(
                    checked = enabled, onCheckedChange = { nv ->
                        if (nv) {
                            if (!canAuth) {
                                showError = true
                            } else {
                                AppLock.enable(context)
                                enabled = true
                                timeoutSec = AppLock.timeoutSec(context)
                            }
                        } else {
                            showConfirmOff = true
                        }
                    })
            }

            // ════ توضیح ════
            Spacer(Modifier.height(6.dp))
            // The hint text follows enabled, switching between the on_hint2 and off_hint2 strings.
            Text(
                text = if (enabled) tr("app_lock.on_hint2", "روشن — باز کردنِ آنپ\u200cچت با اثرانگشت یا رمزِ گوشی") else tr("app_lock.off_hint2", "خاموش — با اثرانگشت یا قفلِ گوشی از آنپ\u200cچت محافظت کنید"),
                color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 13.sp
            )

            // ════ بعد از — زیرِ سوئیچ ════
            if (enabled) {
                // The timeout row exists only while the lock is enabled, so the picker cannot be
                // opened while it is off.
                HorizontalDivider(modifier = Modifier.padding(vertical = 10.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start
                ) {
                    Text(tr("app_lock.after", "زمانِ قفل شدن"), modifier = Modifier.weight(1f), fontSize = 15.sp)
                    OutlinedButton(
                        onClick = { timeMenu = true }, contentPadding = PaddingValues(horizontal = 14.dp, vertical = 4.dp)
                    ) {
                        Text(timeLabel(timeoutSec), fontSize = 14.sp)
                        Spacer(Modifier.width(4.dp))
                        Text("▾", fontSize = 14.sp)
                    }
                }
            }

        }
    }

    // ══════════ دیالوگ تأیید خاموش کردن ══════════
    if (showConfirmOff) {
        // Only the confirm button calls AppLock.disable and clears enabled; dismissing or closing
        // leaves the lock on and just hides the dialog.
        AlertDialog(
            onDismissRequest = { showConfirmOff = false }, confirmButton = {
                TextButton(onClick = {
                    AppLock.disable(
                        context
                    )
                    enabled = false
                    showConfirmOff = false
                }) { Text(tr("app_lock.disable", "خاموش کن")) }
            }, dismissButton = { TextButton(onClick = { showConfirmOff = false }) { Text(tr("common.close", "بستن")) } },
            title = { Text(tr("disable_app_lock", "خاموش کردنِ قفل برنامه؟")) }, text = { Text(tr("lock_will_disable", "قفلِ آنپ\u200cچت برداشته می\u200cشود و هرکسی می\u200cتواند بدون احراز هویت وارد شود.")) }
        )
    }

    // ══════════ دیالوگ خطاهای احراز هویت ══════════
    if (showError) {
        // Shown when enabling is attempted while canAuth is false; closing it changes no lock
        // state.
        AlertDialog(
            onDismissRequest = { showError = false }, confirmButton = { TextButton(onClick = { showError = false }) { Text(tr("common.close", "بستن")) } },
            title = { Text(tr("authentication_unavailable_title", "اثرانگشت در دسترس نیست")) },
            text = { Text(tr("no_biometric_enrolled", "هیچ قفلی در گوشی تنظیم نشده. ابتدا در تنظیماتِ گوشی اثرانگشت یا قفل صفحه بسازید.")) }
        )
    }

    // ══════════ دیالوگ انتخابِ زمانِ قفل ══════════
    if (timeMenu) {
        AlertDialog(
            onDismissRequest = { timeMenu = false }, confirmButton = { TextButton(onClick = { timeMenu = false }) { Text(tr("common.close", "بستن")) } },
            title = { Text(tr("timeout_lock", "بعد از چه مدت قفل شود")) }, text = {
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    // Clicking either the row or its radio button does the same three steps:
                    // updates local state, persists the value and closes the dialog.
                    LOCK_TIMES.forEach { t ->
                        Row(
                            modifier = Modifier.fillMaxWidth().clickable { timeoutSec = t; AppLock.setTimeoutSec(context, t); timeMenu = false }.padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start
                        ) {
                            // A stored timeout that is not in LOCK_TIMES, such as 5, leaves every
                            // radio button unselected.
                            RadioButton(selected = timeoutSec == t, onClick = { timeoutSec = t; AppLock.setTimeoutSec(context, t); timeMenu = false })
                            Text(timeLabel(t), fontSize = 15.sp)
                        }
                    }
                }
            })
    }
}

/**
 * Maps seconds to a translated label: 0 and 5 both give the immediate label, 300 gives the
 * five-minute label, and any unlisted value such as 120 falls to the else branch and shows the
 * thirty-minute label.
 */
private fun timeLabel(t: Int): String = when (t) {
    0, 5 -> tr("app_lock.t_now", "فوراً")
    60 -> tr("app_lock.t_1m", "بعد از ۱ دقیقه")
    300 -> tr("app_lock.t_5m", "بعد از ۵ دقیقه")
    1800 -> tr("app_lock.t_30m", "بعد از ۳۰ دقیقه")
    else -> tr("app_lock.t_30m", "بعد از ۳۰ دقیقه")
}
