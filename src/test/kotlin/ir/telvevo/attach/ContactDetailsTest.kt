/*
 * Signs in, installs ContactsTest's fake contacts provider, walks from the launcher's new-chat
 * button to the card of the plumber, who is not a user, and taps each action. Every action must
 * use the first of the plumber's two numbers: the dial and SMS intents, the video call to
 * CallActivity with the number and name as extras, and the WhatsApp link.
 */
package ir.telvevo.attach

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract
import ir.telvevo.CallActivity
import ir.telvevo.ContactDetailsActivity
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.testutil.StubServerRule
import ir.telvevo.testutil.launchFromIcon
import ir.telvevo.testutil.tapThrough
import ir.telvevo.tr
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The contact card that the launcher, home, the new-chat button and a contact who is no user open: its actions reach
 * that contact's first number.
 */
@RunWith(RobolectricTestRunner::class)
class ContactDetailsTest {
    @get:Rule val stub = StubServerRule()

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun theCardOfANonUserDialsTextsAndVideoCallsTheirFirstNumber() {
        stub.signIn("09120000081")
        // The phone's contacts: the plumber has two numbers (the home screen's new-chat button passes no recipient).
        Robolectric.setupContentProvider(ContactsTest.Phones::class.java, ContactsContract.AUTHORITY)
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.POST_NOTIFICATIONS)
        val contacts = tapThrough(launchFromIcon(), tr("chats.new_chat", "چت جدید"))
        ComposeKit.waitForText(contacts, "Plumber", 20_000)
        val card = tapThrough(contacts, "Plumber")
        assertEquals(ContactDetailsActivity::class.java, card.javaClass)
        // Waiting for the second number ensures that both numbers are on the card before any tap.
        ComposeKit.waitForText(card, "0912 000 0099")
        assertTrue(ComposeKit.hasText(card, "Plumber"))
        // Each call takes the next started intent off the queue, so every tap is checked against
        // its own intent.
        val started = { shadowOf(card).nextStartedActivity }

        ComposeKit.tapExact(card, "تماس")
        // The dial intent carries the first number, not the mobile one that is shown.
        started().let { assertEquals(Intent.ACTION_DIAL, it.action); assertEquals(Uri.parse("tel:021 5555 5555"), it.data) }
        ComposeKit.tapExact(card, "پیامک")
        started().let { assertEquals(Intent.ACTION_SENDTO, it.action); assertEquals(Uri.parse("smsto:021 5555 5555"), it.data) }
        ComposeKit.tapExact(card, "تماس تصویری")
        started().let {
            assertEquals(CallActivity::class.java.name, it.component?.className)
            assertEquals("021 5555 5555", it.getStringExtra("phoneNumber"))
            assertEquals("Plumber", it.getStringExtra("displayName"))
            assertTrue(it.getBooleanExtra("isVideo", false))
        }
        ComposeKit.tapExact(card, "گپ واتساپ")
        // The WhatsApp link carries the first number with its spaces removed and its leading zero
        // kept.
        assertEquals(Uri.parse("https://api.whatsapp.com/send?phone=02155555555"), started().data)
    }
}
