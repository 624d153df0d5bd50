package ir.telvevo.chat

import android.app.Notification
import android.app.NotificationManager
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.testutil.launchFromIcon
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Where a secure chat's text shows outside the chat screen: the peer (its own socket and device key) turns secure
 * chat on and sends a sealed text, which the notification and the home list's row show opened.
 */
@RunWith(RobolectricTestRunner::class)
class SecureShownTextsTest : ChatTestBase("0925") {
    private fun gcm(key: ByteArray, iv: ByteArray, data: ByteArray) = Cipher.getInstance("AES/GCM/NoPadding").run {
        init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, iv))
        doFinal(data)
    }

    @Test
    fun aSealedTextFromThePeerShowsOpenedInTheNotificationAndTheHomeRow() {
        connectPeer()
        peerSends("سلام")
        startSocketService()
        // Opening the chat publishes this device's key.
        openFromHome("Bahar")
        var mine = JSONArray()
        waitUntil("my device's key is published") { mine = peerHttp("/chat/e2e/device-key?mobile=$me").getJSONArray("devices"); mine.length() > 0 }

        // The peer turns secure chat on: a chat key wrapped for my device with the peer's device key, then a sealed text.
        val b64 = Base64.getEncoder()
        val peerKeys = KeyPairGenerator.getInstance("EC").apply { initialize(ECGenParameterSpec("secp256r1")) }.generateKeyPair()
        val myPub = KeyFactory.getInstance("EC").generatePublic(X509EncodedKeySpec(Base64.getDecoder().decode(mine.getJSONObject(0).getString("pub"))))
        val kek = MessageDigest.getInstance("SHA-256").digest(KeyAgreement.getInstance("ECDH")
            .apply { init(peerKeys.private); doPhase(myPub, true) }.generateSecret())
        val chatKey = ByteArray(32).also { java.security.SecureRandom().nextBytes(it) }
        val iv = ByteArray(12) { 1 }
        val ver = peerHttp("/chat/e2e/chat-key", JSONObject().put("peer", me).put("enabled", true)
            .put("from_pub", b64.encodeToString(peerKeys.public.encoded))
            .put("wraps", JSONArray().put(JSONObject().put("device_id", mine.getJSONObject(0).getString("device_id"))
                .put("iv", b64.encodeToString(iv)).put("wrapped", b64.encodeToString(gcm(kek, iv, chatKey)))))).getInt("version")
        peerSends("E2E1:$ver:${b64.encodeToString(iv)}:${b64.encodeToString(gcm(chatKey, iv, "کدِ خانه ۷۷".toByteArray()))}")

        val nm = shadowOf(app.getSystemService(NotificationManager::class.java))
        waitUntil("the notification shows the text opened") {
            nm.allNotifications.any { it.extras.getCharSequence(Notification.EXTRA_TEXT)?.toString() == "کدِ خانه ۷۷" }
        }
        ComposeKit.waitForText(launchFromIcon(), "کدِ خانه ۷۷", 20_000)
    }
}
