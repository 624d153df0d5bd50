package ir.telvevo

import android.content.Context
import android.util.Log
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
import ir.telvevo.core.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * جمع‌آوری موبایل‌های دعوت‌های رد شده از پاسخ‌های دارای فیلد `denied`
 * (همراه `invite_link` و `space_name`) و ذخیرهٔ پیام مستقیم حاوی لینک دعوت برای آن‌ها.
 */
object DeniedInvites {

    private var acc: DeniedInvite? = null

    /** اگر پاسخ فیلد `denied` داشت، موبایل‌ها، لینک و نام گروه را انباشت کن.
     *  لینک یا نام خالی، مقدار انباشتهٔ قبلی را نگه می‌دارد. */
    @Synchronized
    fun collect(obj: JSONObject) {
        val denied = obj.optJSONArray("denied") ?: return
        val mobiles = mutableListOf<String>()
        for (i in 0 until denied.length()) {
            // Elements may be objects carrying "mobile" or plain strings. An object without
            // "mobile" yields "" and is skipped; it does not fall back to optString.
            val el = denied.optJSONObject(i)?.optString("mobile", "") ?: denied.optString(i, "")
            if (el.isNotBlank()) mobiles.add(el)
        }
        if (mobiles.isEmpty()) return
        val lnk = obj.optString("invite_link", "").ifBlank { null }
        val spc = obj.optString("space_name", "").ifBlank { null }
        // Merges into the pending batch, keeping first-seen order: pending [a, b] plus new [b, c]
        // gives [a, b, c].
        acc = DeniedInvite(
            mobiles = (acc?.mobiles.orEmpty() + mobiles).distinct(),
            link = lnk ?: acc?.link.orEmpty(),
            spaceName = spc ?: acc?.spaceName.orEmpty()
        )
    }

    /** body خام را اگر شامل `denied` بود تجزیه و انباشت می‌کند؛ خطای تجزیه نادیده گرفته می‌شود. */
    fun collectBody(body: String?) {
        // A cheap substring check before parsing. A false match is parsed and then ignored by
        // collect when there is no "denied" array.
        if (body.isNullOrBlank() || !body.contains("denied")) return
        try {
            collect(JSONObject(body))
        } catch (e: Exception) {
        }
    }

    @Synchronized
    fun reset() { acc = null }

    /** انباشتهٔ بعدی را برمی‌گرداند و خالی می‌کند (null اگر چیزی نبود). */
    @Synchronized
    fun take(): DeniedInvite? = acc.also { acc = null }

    /**
     * پیام لینک دعوت را برای هر موبایل رد شده در چت مستقیم ذخیره می‌کند (روی Dispatchers.IO).
     * بازگشت: تعداد پیام‌های ذخیره شده.
     */
    suspend fun sendDMs(context: Context, invite: DeniedInvite): Int {
        return withContext(Dispatchers.IO) {
            // Without a link, nothing is saved and 0 is returned.
            if (invite.link.isBlank()) return@withContext 0
            val db = AppDatabase.getInstance(context)
            val profile = db.userProfileDao().getUserProfile() ?: return@withContext 0
            val myMobile = profile.mobile ?: ""
            val spaceName = invite.spaceName.ifBlank { tr("invite.group_default", "گروه") }
            val text = tr("invite.dm_text", "سلام! شما را به «%1» دعوت کرده‌ام. برای پیوستن این لینک را باز کنید:\n%2")
                .replace("%1", spaceName)
                .replace("%2", invite.link)
            var sent = 0
            for (mob in invite.mobiles) {
                try {
                    val repo = ChatRepository(db.chatMessageDao())
                    val chatId = "direct_chat_$mob"
                    repo.saveMessage(
                        chatId, "", "", "",
                        profile.name?.takeIf { it.isNotBlank() } ?: myMobile,
                        myMobile, mob, text, true
                    )
                    sent++
                } catch (e: Exception) {
                    Log.w("DeniedInvites", "invite DM → " + mob + " failed: " + e.message)
                }
            }
            sent
        }
    }
}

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
