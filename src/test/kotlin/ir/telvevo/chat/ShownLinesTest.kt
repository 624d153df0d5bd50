package ir.telvevo.chat

import ir.telvevo.testutil.ComposeKit
import ir.telvevo.testutil.launchFromIcon
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * What a message shows outside the chat: the peer (its own socket) sends a file, a sticker, a live location, a
 * view-once text, a secure notice, a grant notice and a plain text while home is open, and after each the chat's home
 * row shows what the message is (its label or short line), not its stored payload.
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
        "فردا ساعت ده" to "فردا ساعت ده",
    )

    @Test
    fun eachMessageFromThePeerShowsWhatItIsOnTheHomeRow() {
        connectPeer()
        startSocketService()
        val home = launchFromIcon()
        for ((payload, label) in shown) {
            peerSends(payload)
            ComposeKit.waitForText(home, label, 20_000)
        }
    }
}
