package ir.telvevo.attach

import android.content.Intent
import android.net.Uri
import ir.telvevo.CallActivity
import ir.telvevo.ContactDetailsActivity
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.testutil.StubServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The contact card that ContactsActivity opens for a contact who is no user: its actions reach that contact's number. */
@RunWith(RobolectricTestRunner::class)
class ContactDetailsTest {
    @get:Rule val stub = StubServerRule()

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun theCardOfANonUserDialsTextsAndVideoCallsTheirFirstNumber() {
        stub.signIn("09120000081")
        // The extras ContactsActivity puts for a contact row (the home screen's new-chat button passes no recipient).
        val intent = Intent(app, ContactDetailsActivity::class.java)
            .putExtra("contactName", "Plumber")
            .putStringArrayListExtra("contactNumbers", arrayListOf("021 5555 5555", "0912 000 0099"))
            .putExtra("contactPhotoUri", null as String?)
            .putExtra("recipientUsername", null as String?)
            .putExtra("recipientMobile", null as String?)
            .putExtra("adId", null as String?)
        val card = Robolectric.buildActivity(ContactDetailsActivity::class.java, intent).setup().get()
        ComposeKit.waitForText(card, "0912 000 0099")
        assertTrue(ComposeKit.hasText(card, "Plumber"))
        val started = { shadowOf(card).nextStartedActivity }

        ComposeKit.tapExact(card, "تماس")
        started().let { assertEquals(Intent.ACTION_DIAL, it.action); assertEquals(Uri.parse("tel:021 5555 5555"), it.data) }
        ComposeKit.tapExact(card, "پیامک")
        started().let { assertEquals(Intent.ACTION_SENDTO, it.action); assertEquals(Uri.parse("smsto:021 5555 5555"), it.data) }
        ComposeKit.tapExact(card, "تماس تصویری")
        started().let {
            assertEquals(CallActivity::class.java.name, it.component?.className)
            assertEquals("021 5555 5555", it.getStringExtra("phoneNumber"))
            assertTrue(it.getBooleanExtra("isVideo", false))
        }
        ComposeKit.tapExact(card, "گپ واتساپ")
        assertEquals(Uri.parse("https://api.whatsapp.com/send?phone=02155555555"), started().data)
    }
}
