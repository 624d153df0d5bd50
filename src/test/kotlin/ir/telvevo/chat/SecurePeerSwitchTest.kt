package ir.telvevo.chat

import java.util.Base64
import javax.crypto.Cipher
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Secure chat turned on by the peer, with its own device key, while my chat is open. */
@RunWith(RobolectricTestRunner::class)
class SecurePeerSwitchTest : ChatTestBase("0915") {
    @Test
    fun thePeersSwitchMakesMyChatSecure() {
        val chat = chatOpenedFromHome()

        // The peer's app turns secure chat on, then sends its notice and a sealed text.
        val (ver, chatKey) = peerTurnsSecureOn()
        peerSends(JSONObject().put("type", "secure_notice").put("on", true).toString())
        peerSends(sealed(ver, chatKey, "کد: ۷۷"))

        waitForText(chat, "چت امن روشن شد")
        waitForText(chat, "کد: ۷۷")
        waitUntil("the chat's bar tells it is secure") { frame(chat); "🔒 چت امن" in texts(chat) }

        myReplyGoesOutSealed(chat, "گرفتم", ver, chatKey)
    }

    @Test
    fun aTextUnderAVersionTheServerLacksKeepsMyRepliesSealed() {
        val chat = chatOpenedFromHome()
        val (ver, chatKey) = peerTurnsSecureOn()
        peerSends(sealed(ver, chatKey, "کد: ۷۷"))
        waitForText(chat, "کد: ۷۷")

        // A stale peer app seals a text under version 7, which the server does not hold.
        peerSends(sealed(7, ByteArray(32), "گمشده"))
        waitForText(chat, "🔒 پیام رمزدار")
        // The notification shows it once its key was asked for (keyFor), which had turned the chat plain.
        waitForNotification("the notification shows the text locked", "🔒 پیام رمزدار")

        myReplyGoesOutSealed(chat, "باشه", ver, chatKey)
    }

    /** The peer's chat, opened from home once its first text came. */
    private fun chatOpenedFromHome(): android.app.Activity {
        startSocketService()
        connectPeer()
        peerSends("سلام")
        return openFromHome("Bahar").also { waitForText(it, "سلام") }
    }

    /** I type and send [text]; the peer gets it sealed with the chat key of [ver] and opens it. */
    private fun myReplyGoesOutSealed(chat: android.app.Activity, text: String, ver: Int, chatKey: ByteArray) {
        type(chat, text)
        click(chat, "ارسال")
        val reply = peerReceives("chat_message")!!.optString("message")
        assertTrue("my reply goes out sealed: $reply", reply.startsWith("E2E1:$ver:"))
        val (_, iv, body) = reply.removePrefix("E2E1:").split(":")
        assertEquals(text, String(gcm(Cipher.DECRYPT_MODE, chatKey, Base64.getDecoder().decode(iv), Base64.getDecoder().decode(body))))
    }
}
