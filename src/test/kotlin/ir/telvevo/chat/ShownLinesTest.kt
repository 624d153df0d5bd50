package ir.telvevo.chat

import android.app.Notification
import android.app.NotificationManager
import ir.telvevo.NotificationHelper
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.testutil.launchFromIcon
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * What a message shows outside the chat: the peer (its own socket) sends a file, a sticker, a live location, a
 * view-once text, a secure notice, a grant notice and a plain text while home is open, and after each the chat's home
 * row and the message notification show what the message is (its label or short line), not its stored payload.
 */
@RunWith(RobolectricTestRunner::class)
class ShownLinesTest : ChatTestBase("0926") {
    private val shown = listOf(
        """{"type":"chat_file","url":"/files/g1.pdf","fileName":"Gozaresh-e sal.pdf","mimeType":"application/pdf","size":2048}""" to
            "📄 Gozaresh-e sal.pdf",
        "sticker://pack1/42" to "استیکر",
        "LiveLoc_35.7_51.4_60" to "📍 لوکیشن",
        "VO1:رمز کمد ۴۲" to "👁 پیام یک بار نمایش",
        """{"type":"secure_notice","on":true}""" to "🔒 چت امن روشن شد",
        """{"type":"chat_notice","kind":"grant","act":"copy"}""" to "🔓 اجازه داده شد: کپی",
        "فردا\nساعت ده" to "فردا\nساعت ده",
    )

    @Test
    fun eachMessageFromThePeerShowsWhatItIsOnTheHomeRowAndInTheNotification() {
        connectPeer()
        startSocketService()
        val home = launchFromIcon()
        val nm = shadowOf(app.getSystemService(NotificationManager::class.java))
        for ((payload, label) in shown) {
            peerSends(payload)
            ComposeKit.waitForText(home, label, 20_000)
            waitUntil("the notification of $payload shows '$label'") {
                nm.allNotifications.lastOrNull { it.channelId == NotificationHelper.CHANNEL_ID }
                    ?.extras?.getCharSequence(Notification.EXTRA_TEXT)?.toString() == label
            }
        }
    }
}
