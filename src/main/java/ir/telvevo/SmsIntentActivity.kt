/*
 * Handles sms: and smsto: links by taking a phone number from the intent data and opening an
 * in-app chat with that number's user. While this runs, a centered spinner is shown, and a
 * LaunchedEffect keyed on the number does the work. It normalizes the number, rejects short
 * results, sends the user to login when no auth token is stored, then looks up the user by phone.
 * Every branch ends with finish(), either after starting another activity or after a toast.
 */
package ir.telvevo

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import ir.telvevo.core.database.authTokenBlocking
import ir.telvevo.core.designsystem.theme.TelveVoTheme
import java.net.URLDecoder

/**
 * مقصدِ پیام‌دادن از بیرون: شماره رو با جستجوی کاربر چک می‌کنه و اگر کاربر آنپ‌چت بود،
 * مستقیم می‌ره تو خودِ چت. برای کاربر همش یه چرخ‌بارگذاری کوچکه.
 */
class SmsIntentActivity : ComponentActivity() {

    /**
     * Returns only digits and '+', or an empty string when the intent has no data.
     */
    private fun extractNumber(): String {
        val data = intent?.data
        // sms:<number>[?body=…]  و  smsto:<number>
        val raw = data?.schemeSpecificPart ?: data?.encodedSchemeSpecificPart
            ?: data?.lastPathSegment ?: ""
        // Cutting at ',', ';' and '?' drops extra recipients, parameters and the ?body= query. '+'
        // is turned into %2B first because URLDecoder turns '+' into a space. Example:
        // "+98912%20345?body=hi" becomes "+98912%20345", then "+98912 345", and the filter below
        // gives "+98912345".
        val decoded = URLDecoder.decode(raw.substringBefore(',').substringBefore(';').substringBefore('?').replace("+", "%2B"), "UTF-8")
        return decoded.filter { it.isDigit() || it == '+' }
    }

    private fun toastAndFinish(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        val number = extractNumber()

        setDirectionalContent {
            TelveVoTheme {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colorScheme.background),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator()
                }

                // Keyed on the number, so the lookup runs once for this activity's content.
                LaunchedEffect(number) {
                    val normalized = normalizeIranNumber(number)
                    // Anything under four characters after normalizing, including an empty
                    // extraction, is treated as having no number.
                    if (normalized.length < 4) {
                        toastAndFinish(tr("sms.no_number", "شماره‌ای برای پیام‌دادن پیدا نشد"))
                        return@LaunchedEffect
                    }
                    // With no stored token, the user goes to login instead and the shared number
                    // is not kept.
                    if (authTokenBlocking(this@SmsIntentActivity).isEmpty()) {
                        startActivity(Intent(this@SmsIntentActivity, LoginActivity::class.java))
                        finish()
                        return@LaunchedEffect
                    }
                    // Any lookup failure is mapped to null, so network errors show the same "not
                    // on the app" toast as an unknown number.
                    val info = try {
                        searchUserByPhone(normalized, this@SmsIntentActivity)
                    } catch (e: Exception) {
                        null
                    }
                    if (info != null && info.mobile.isNotBlank()) {
                        startActivity(
                            Intent(this@SmsIntentActivity, ChatActivity::class.java).apply {
                                putExtra("username", info.name.ifBlank { info.mobile })
                                putExtra("usermobile", info.mobile)
                                // The chat id is derived only from the mobile, so the same number
                                // always gives the same id.
                                putExtra("uniqueId", "direct_chat_${info.mobile}")
                                // CLEAR_TOP brings an existing ChatActivity forward instead of
                                // stacking another one on top.
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                            },
                        )
                        finish()
                    } else {
                        toastAndFinish(tr("sms.not_on_telvevo", "این شماره در آنپ‌چت نیست"))
                    }
                }
            }
        }
    }
}
