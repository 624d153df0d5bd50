package ir.telvevo.chat

import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.spec.ECGenParameterSpec
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.KeyAgreement
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Secure chat turned on by the peer, with its own device key, while my chat is open. */
@RunWith(RobolectricTestRunner::class)
class SecurePeerSwitchTest : ChatTestBase("0915") {
    private val b64e = Base64.getEncoder()
    private val b64d = Base64.getDecoder()

    private fun gcm(mode: Int, key: ByteArray, iv: ByteArray, data: ByteArray) = Cipher.getInstance("AES/GCM/NoPadding")
        .run { init(mode, SecretKeySpec(key, "AES"), GCMParameterSpec(128, iv)); doFinal(data) }

    @Test
    fun thePeersSwitchMakesMyChatSecure() {
        startSocketService()
        connectPeer()
        peerSends("سلام")
        val chat = openFromHome("Bahar")
        waitForText(chat, "سلام")
        var mine = JSONArray()
        waitUntil("my device key is published") { mine = peerHttp("/chat/e2e/device-key?mobile=$me").getJSONArray("devices"); mine.length() > 0 }

        // The peer's app turns secure chat on: a chat key wrapped for my device, then its notice and a sealed text.
        val peerKeys = KeyPairGenerator.getInstance("EC").apply { initialize(ECGenParameterSpec("secp256r1")) }.generateKeyPair()
        val myDevice = mine.getJSONObject(0)
        val kek = MessageDigest.getInstance("SHA-256").digest(KeyAgreement.getInstance("ECDH").run {
            init(peerKeys.private)
            doPhase(KeyFactory.getInstance("EC").generatePublic(X509EncodedKeySpec(b64d.decode(myDevice.getString("pub")))), true)
            generateSecret()
        })
        val chatKey = ByteArray(32).also { java.security.SecureRandom().nextBytes(it) }
        val iv = ByteArray(12).also { java.security.SecureRandom().nextBytes(it) }
        val ver = peerHttp("/chat/e2e/chat-key", JSONObject().put("peer", me).put("enabled", true)
            .put("from_pub", b64e.encodeToString(peerKeys.public.encoded))
            .put("wraps", JSONArray().put(JSONObject().put("device_id", myDevice.getString("device_id"))
                .put("iv", b64e.encodeToString(iv)).put("wrapped", b64e.encodeToString(gcm(Cipher.ENCRYPT_MODE, kek, iv, chatKey))))))
            .getInt("version")
        peerSends(JSONObject().put("type", "secure_notice").put("on", true).toString())
        val textIv = ByteArray(12).also { java.security.SecureRandom().nextBytes(it) }
        peerSends("E2E1:$ver:${b64e.encodeToString(textIv)}:${b64e.encodeToString(gcm(Cipher.ENCRYPT_MODE, chatKey, textIv, "کد: ۷۷".toByteArray()))}")

        waitForText(chat, "چت امن روشن شد")
        waitForText(chat, "کد: ۷۷")
        waitUntil("the chat's bar tells it is secure") { frame(chat); "🔒 چت امن" in texts(chat) }

        type(chat, "گرفتم")
        click(chat, "ارسال")
        val sealed = peerReceives("chat_message")!!.optString("message")
        assertTrue("my reply goes out sealed: $sealed", sealed.startsWith("E2E1:$ver:"))
        val (_, replyIv, body) = sealed.removePrefix("E2E1:").split(":")
        assertEquals("گرفتم", String(gcm(Cipher.DECRYPT_MODE, chatKey, b64d.decode(replyIv), b64d.decode(body))))
    }
}
