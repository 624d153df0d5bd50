package ir.telvevo.chat

import android.app.Notification
import android.app.NotificationManager
import ir.telvevo.NotificationHelper
import ir.telvevo.testutil.launchFromIcon
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** What a message's notification shows while the app is on home: the label of what the message is, not its payload. */
@RunWith(RobolectricTestRunner::class)
class ShownLinesNotificationTest : ChatTestBase("0927") {
    /** What the peer sends, and the label it shows. */
    private val shown = listOf(
        JSONObject().put("type", "chat_file").put("url", "/chatfiles/g1").put("fileName", "Gozaresh-e sal.pdf")
            .put("mimeType", "application/pdf").toString() to "📄 Gozaresh-e sal.pdf",
        "sticker://pack1/42" to "استیکر",
        "LiveLoc_35.7_51.4_60" to "📍 لوکیشن",
        "VO1:فقط یک بار" to "👁 پیام یک بار نمایش",
        JSONObject().put("type", "secure_notice").put("on", true).toString() to "🔒 چت امن روشن شد",
        JSONObject().put("type", "chat_notice").put("kind", "grant").put("act", "copy").toString() to "🔓 اجازه داده شد: کپی",
        "سلام\nفردا ساعت ۹ می‌آیم" to "سلام\nفردا ساعت ۹ می‌آیم",
    )

    @Test
    fun eachMessageShowsItsLabelInTheNotification() {
        connectPeer()
        startSocketService()
        launchFromIcon()
        val nm = shadowOf(app.getSystemService(NotificationManager::class.java))
        for ((payload, label) in shown) {
            peerSends(payload)
            waitUntil("the notification of $payload shows '$label'") {
                nm.allNotifications.lastOrNull { it.channelId == NotificationHelper.CHANNEL_ID }
                    ?.extras?.getCharSequence(Notification.EXTRA_TEXT)?.toString() == label
            }
        }
    }
}
