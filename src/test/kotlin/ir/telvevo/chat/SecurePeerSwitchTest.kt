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

    @Test
    fun aReplyAndAnEditInASecureChatTakeTheOpenedText() {
        val chat = chatOpenedFromHome()
        val (ver, chatKey) = peerTurnsSecureOn()
        // Long enough that its sealed form runs past the quote's 200 characters.
        val long = "کدِ درِ ورودیِ ساختمان ۷۷۴۱ است".repeat(4)
        peerSends(sealed(ver, chatKey, long))
        longPress(chat, long)
        click(chat, "پاسخ")
        val quote = myReplyGoesOutSealed(chat, "گرفتم", ver, chatKey).optString("replyToText")
        assertEquals("the peer opens the quote", long, open(chatKey, quote))
        waitUntil("my reply's bubble shows the quote opened") { frame(chat); texts(chat).count { it == long } == 2 }

        longPress(chat, "گرفتم")
        click(chat, "ویرایش")
        assertEquals("گرفتم", fieldText(chat))
    }

    /** The peer's chat, opened from home once its first text came. */
    private fun chatOpenedFromHome(): android.app.Activity {
        startSocketService()
        connectPeer()
        peerSends("سلام")
        return openFromHome("Bahar").also { waitForText(it, "سلام") }
    }

    /** I type and send [text]; the peer gets it sealed with the chat key of [ver] and opens it. Returns what the peer got. */
    private fun myReplyGoesOutSealed(chat: android.app.Activity, text: String, ver: Int, chatKey: ByteArray): JSONObject {
        type(chat, text)
        click(chat, "ارسال")
        val got = peerReceives("chat_message")!!
        val reply = got.optString("message")
        assertTrue("my reply goes out sealed: $reply", reply.startsWith("E2E1:$ver:"))
        assertEquals(text, open(chatKey, reply))
        return got
    }

    /** A sealed text opened with [chatKey]. */
    private fun open(chatKey: ByteArray, sealed: String): String {
        val (_, iv, body) = sealed.removePrefix("E2E1:").split(":")
        return String(gcm(Cipher.DECRYPT_MODE, chatKey, Base64.getDecoder().decode(iv), Base64.getDecoder().decode(body)))
    }
}
