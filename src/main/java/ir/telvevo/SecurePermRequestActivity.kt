/*
 * Shows a permission dialog for one secure-chat request described by intent extras, and replies
 * allow or deny through SecurePerm.respond. onCreate reads the extras and finishes at once if the
 * request is incomplete, expired or already closed. Otherwise it draws an AlertDialog with a
 * countdown that drops by one each second. The answered flag is shared by the buttons, dismiss,
 * timeout, outside closure and onDestroy, so one activity instance sends at most one reply. A
 * request closed elsewhere is seen through SecurePerm.closedRequests and only closes the screen.
 */
package ir.telvevo

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.core.app.NotificationManagerCompat
import kotlinx.coroutines.delay

/**
 * پنجرۀ دیالوگ درخواست مجوز.
 *
 * کاربر می‌تواند فوراً پاسخ دهد؛ اگر درخواست از جای دیگری بسته شود، پنجرۀ این دیالوگ خود بسته
 * می‌شود (هماهنگی از طریق [SecurePerm.closedRequests]).
 *
 * شروط بسته شدن خودکار:
 *  - کاربر Allow یا Deny زد
 *  - [SecurePerm.closedRequests] شامل این req_id شد (یعنی کاربر یک جای دیگر
 *    جواب داده است)
 *  - انقضای ۶۰ ثانیه
 */
class SecurePermRequestActivity : ComponentActivity() {

    /**
     * Set before every finish so that onDestroy does not send a second, default deny. It is also
     * set on the early exit, so an invalid or closed request never gets a reply.
     */
    private var answered: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val reqId = intent.getStringExtra(EXTRA_REQ_ID).orEmpty()
        val fromName = intent.getStringExtra(EXTRA_FROM_NAME).orEmpty()
        val fromMobile = intent.getStringExtra(EXTRA_FROM).orEmpty()
        val kind = intent.getStringExtra(EXTRA_KIND).orEmpty()
        // A missing timestamp defaults to now, which gives the full 60 seconds.
        val atMs = intent.getLongExtra(EXTRA_AT, System.currentTimeMillis())
        // ۶۰ ثانیه مهلت از زمان درخواست
        val remaining = ((atMs + 60_000 - System.currentTimeMillis()) / 1000).toInt()

        // The remaining time is whole seconds with the fraction cut off. A request made 45.5 s ago
        // gives (60000 − 45500) / 1000 = 14. At 60 s or later the value is zero or negative and
        // the screen closes without a reply.
        if (reqId.isEmpty() || fromMobile.isEmpty() || remaining <= 0 || SecurePerm.closedRequests.value.contains(reqId)) {
            answered = true
            finish()
            return
        }

        runCatching {
            // Cancels the notification whose id is reqId.hashCode(). runCatching keeps a failure
            // here from stopping the dialog.
            NotificationManagerCompat.from(this).cancel(reqId.hashCode())
        }

        val display = fromName.ifBlank { fromMobile }

        // Declared locally so it captures fromMobile and reqId. The answered check turns later
        // calls into no-ops, for example a timeout that fires after a button tap.
        fun answer(allow: Boolean) {
            if (answered) return
            answered = true
            SecurePerm.respond(fromMobile, reqId, allow)
            finish()
        }

        setContent {
            MaterialTheme {
                Directional {
                    var remainingSec by remember { mutableIntStateOf(remaining) }
                    val closed by SecurePerm.closedRequests.collectAsState()

                    // Keyed on Unit, so the countdown starts once when the content first enters
                    // composition. When remainingSec reaches zero the request is denied unless it
                    // was already answered.
                    LaunchedEffect(Unit) {
                        while (remainingSec > 0) {
                            delay(1000)
                            remainingSec -= 1
                        }
                        answer(false)
                    }
                    // اگر کاربر از مسیر دیگری قبلاً جواب داده..
                    LaunchedEffect(closed) {
                        // Only finishes and sends no reply, because the request was answered
                        // elsewhere. Setting answered keeps onDestroy from denying it.
                        if (reqId in closed && !answered) {
                            // کاربر از جای دیگر جواب داده؛ پس فقط این Activity بسته شود
                            answered = true
                            finish()
                        }
                    }

                    var showDialog by remember { mutableStateOf(true) }
                    if (showDialog) {
                        // Back or a tap outside the dialog goes to onDismissRequest, which counts
                        // as a deny.
                        AlertDialog(
                            onDismissRequest = {
                                showDialog = false
                                answer(false)
                            },
                            confirmButton = {
                                TextButton(onClick = { showDialog = false; answer(true) }) {
                                    Text(tr("secperm.allow", "اجازه می دهم"))
                                }
                            },
                            dismissButton = {
                                TextButton(onClick = { showDialog = false; answer(false) }) {
                                    Text(tr("secperm.deny", "اجازه نمی دهم"))
                                }
                            },
                            title = { Text(tr("secperm.title", "درخواست اجازه در چت امن")) },
                            text = {
                                Text(
                                    SecurePerm.requestText(display, kind) +
                                        "\n\n" +
                                        tr("secperm.auto_deny", "اگر جواب ندهید پس از %s ثانیه رد می شود").replace("%s", remainingSec.toString())
                                )
                            },
                        )
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // هرگاه بدون اینکه answered شده باشد بسته شود (مثلاً کاربر Back زد)
        // به‌عنوان Deny در نظر گرفته می‌شود.
        if (!answered && !isChangingConfigurations) {
            // Skipped during configuration changes so that a rotation does not deny the request.
            // The extras are read again here because the onCreate locals are out of scope.
            answered = true
            val reqId = intent.getStringExtra(EXTRA_REQ_ID).orEmpty()
            val fromMobile = intent.getStringExtra(EXTRA_FROM).orEmpty()
            if (reqId.isNotEmpty() && fromMobile.isNotEmpty() && reqId !in SecurePerm.closedRequests.value) {
                SecurePerm.respond(fromMobile, reqId, false)
            }
        }
        super.onDestroy()
    }

    /**
     * Intent keys the launcher sets. req_id and from_mobile are required, and at is compared with
     * System.currentTimeMillis in milliseconds.
     */
    companion object {
        const val EXTRA_REQ_ID = "req_id"
        const val EXTRA_FROM = "from_mobile"
        const val EXTRA_FROM_NAME = "from_name"
        const val EXTRA_KIND = "kind"
        const val EXTRA_AT = "at"
    }
}
