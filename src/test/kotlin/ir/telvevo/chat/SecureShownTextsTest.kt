package ir.telvevo.chat

import ir.telvevo.ChatNotice
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.testutil.launchFromIcon
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Where a secure chat's text shows outside the chat screen: the peer (its own socket and device key) turns secure
 * chat on and sends a sealed two-line text, which the notification and the home list's row show opened and whole,
 * and a sealed notice, which they show as its short line.
 */
@RunWith(RobolectricTestRunner::class)
class SecureShownTextsTest : ChatTestBase("0925") {
    @Test
    fun aSealedTextFromThePeerShowsOpenedInTheNotificationAndTheHomeRow() {
        connectPeer()
        peerSends("سلام")
        startSocketService()
        // Opening the chat publishes this device's key.
        openFromHome("Bahar")
        val (ver, chatKey) = peerTurnsSecureOn()
        peerSends(sealed(ver, chatKey, "کدِ خانه\n۷۷"))

        waitForNotification("the notification shows the text opened", "کدِ خانه\n۷۷")
        val home = launchFromIcon()
        ComposeKit.waitForText(home, "کدِ خانه\n۷۷", 20_000)

        // A notice in a secure chat comes sealed too, and shows its short line.
        peerSends(sealed(ver, chatKey, ChatNotice.grantJson("copy")))
        waitForNotification("the notification shows the grant's short line", "🔓 اجازه داده شد: کپی")
        ComposeKit.waitForText(home, "🔓 اجازه داده شد: کپی", 20_000)
    }
}
