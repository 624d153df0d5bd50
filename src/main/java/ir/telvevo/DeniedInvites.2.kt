package ir.telvevo

import android.content.Context
import android.widget.Toast
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.launch

/**
 * Shown for invitees whose privacy settings block adding them directly; when an invite link
 * exists, offers to send it to them as a private message.
 */
@Composable
fun DeniedInviteDialog(invite: DeniedInvite, onDone: () -> Unit) {
    val context = LocalContext.current
    // This scope belongs to the dialog's composition, so a send still running when the dialog
    // leaves composition is cancelled along with it.
    val scope = rememberCoroutineScope()
    // While true, outside taps are ignored and both buttons are disabled, so a second send can't
    // start and onDone only fires from the coroutine.
    var sending by remember { mutableStateOf(false) }
    AlertDialog(
        onDismissRequest = { if (!sending) onDone() },
        title = { Text(tr("invite.denied_title", "%s نفر اجازه‌ی اضافه‌شدن نمی‌دهند").replace("%s", invite.mobiles.size.toString())) },
        text = {
            Text(
                if (invite.link.isNotBlank())
                    tr("invite.denied_body_send", "این افراد در تنظیمِ حریمِ خصوصی‌شان اجازه نداده‌اند مستقیم عضو شوند. لینکِ دعوت را به‌صورتِ پیامِ خصوصی برایشان بفرستم تا خودشان تصمیم بگیرند؟")
                else
                    tr("invite.denied_body", "این افراد در تنظیمِ حریمِ خصوصی‌شان اجازه نداده‌اند مستقیم عضو شوند.")
            )
        },
        confirmButton = {
            if (invite.link.isNotBlank()) {
                TextButton(onClick = {
                    sending = true
                    scope.launch {
                        val n = DeniedInvites.sendDMs(context, invite)
                        Toast.makeText(context, tr("invite.denied_sent", "لینکِ دعوت برای %s نفر فرستاده شد").replace("%s", n.toString()), Toast.LENGTH_SHORT).show()
                        // Called only after sendDMs returns. Sending is not cleared here, so
                        // removing the dialog is left to onDone.
                        onDone()
                    }
                }, enabled = !sending) { Text(tr("action.send", "ارسال")) }
            } else {
                // With no link there is nothing to send, so only this button shows and the dismiss
                // button is omitted.
                TextButton(onClick = onDone) { Text(tr("action.ok", "باشه")) }
            }
        },
        dismissButton = {
            if (invite.link.isNotBlank()) TextButton(onClick = onDone, enabled = !sending) { Text(tr("action.skip", "بی‌خیال")) }
        }
    )
}
