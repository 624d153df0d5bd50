/*
 * Runs the contacts screen over a fake phone contacts provider and checks where a tap leads.
 * Phones answers every query with the same three rows, and setUp gives Sara an account on the stub
 * server and registers the provider before any screen opens. One test taps a contact who is a user
 * and expects ChatActivity for her mobile. The other filters down to a non-user and expects
 * ContactDetailsActivity with both of his numbers. awaitStarted polls for the next started intent,
 * since a tap's intent may not be queued at once.
 */
package ir.telvevo.attach

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import ir.telvevo.ChatActivity
import ir.telvevo.ContactDetailsActivity
import ir.telvevo.ContactsActivity
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.testutil.StubServerRule
import ir.telvevo.testutil.launchFromIcon
import ir.telvevo.testutil.tapThrough
import ir.telvevo.testutil.waitUntil
import ir.telvevo.tr
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The phone's contacts screen (ContactsActivity), opened from the launcher, home, the new-chat button. */
@RunWith(RobolectricTestRunner::class)
class ContactsTest {
    @get:Rule val stub = StubServerRule()

    private val app get() = RuntimeEnvironment.getApplication()
    private val me = "09120000051"
    private val sara = "09120000052"

    /** The phone's contacts provider: Sara (an app user, saved in international form) and a plumber, two numbers, who is not. */
    class Phones : ContentProvider() {
        override fun onCreate() = true
        /**
         * The uri, selection, args and sort are ignored, so every query gets all three rows; a
         * projection is required.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
            val cols = projection!!
            val c = MatrixCursor(cols)
            // The plumber's two numbers share contact id 8, one row per number.
            val rows = listOf(Triple(7L, "Sara Tehrani", "+98 912 000 0052"), Triple(8L, "Plumber", "021 5555 5555"),
                Triple(8L, "Plumber", "0912 000 0099"))
            for ((id, name, number) in rows) {
                // Each row follows the projection's columns; any column besides the three comes
                // back null.
                c.addRow(cols.map { col ->
                    when (col) {
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID -> id
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME -> name
                        ContactsContract.CommonDataKinds.Phone.NUMBER -> number
                        else -> null
                    }
                })
            }
            return c
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        /**
         * Writes are accepted and do nothing.
         */
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Before
    fun setUp() {
        // Only Sara gets an account with a name on the stub server. Her contact number is in
        // international form, +98 912 000 0052, yet the chat must still open for 09120000052.
        stub.server.store.account(sara).profile.addProperty("name", "Sara")
        stub.signIn(me)
        // Registers Phones under the contacts authority so that the app's queries reach it.
        Robolectric.setupContentProvider(Phones::class.java, ContactsContract.AUTHORITY)
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.POST_NOTIFICATIONS)
    }

    /**
     * Idles the UI 50 ms each round and takes the first intent the activity has started.
     */
    private fun awaitStarted(activity: Activity): Intent {
        var next: Intent? = null
        waitUntil("a started screen") { ComposeKit.idle(50); next = shadowOf(activity).nextStartedActivity; next != null }
        return next!!
    }

    @Test
    fun homeNewChatListsThePhonesContactsAndAUserOpensTheirChat() {
        val home = launchFromIcon()
        ComposeKit.waitForText(home, tr("chats.new_chat", "چت جدید"))
        // Drains what home started before the tap, so that awaitStarted returns the new-chat
        // intent.
        while (shadowOf(home).nextStartedActivity != null) Unit // what home started before the tap
        ComposeKit.click(home, tr("chats.new_chat", "چت جدید"))
        val opened = awaitStarted(home)
        assertEquals(ContactsActivity::class.java.name, opened.component?.className)

        // Robolectric does not launch started activities, so the contacts screen is built from the
        // intent that the tap produced.
        val contacts = Robolectric.buildActivity(ContactsActivity::class.java, opened).setup().get()
        ComposeKit.waitForText(contacts, "Plumber", 20_000)
        ComposeKit.click(contacts, "Sara Tehrani")
        val chat = awaitStarted(contacts)
        assertEquals(ChatActivity::class.java.name, chat.component?.className)
        assertEquals(sara, chat.getStringExtra("usermobile"))
        assertEquals("Sara Tehrani", chat.getStringExtra("username"))
        // The chat id is direct_chat_ followed by the mobile number.
        assertEquals("direct_chat_$sara", chat.getStringExtra("uniqueId"))
        // The contacts screen finishes once the chat is opened.
        assertTrue(contacts.isFinishing)
    }

    @Test
    fun aContactWhoIsNoUserOpensTheContactCardWithTheirNumbers() {
        val contacts = tapThrough(launchFromIcon(), tr("chats.new_chat", "چت جدید"))
        ComposeKit.waitForText(contacts, "Plumber", 20_000)
        // Typing plum filters the list so that Sara's row goes away.
        ComposeKit.type(contacts, "plum")
        ComposeKit.frame(contacts)
        assertTrue(!ComposeKit.hasText(contacts, "Sara Tehrani"))
        ComposeKit.click(contacts, "Plumber")
        val card = awaitStarted(contacts)
        assertEquals(ContactDetailsActivity::class.java.name, card.component?.className)
        assertEquals("Plumber", card.getStringExtra("contactName"))
        // Both numbers arrive, in the provider's order.
        assertEquals(arrayListOf("021 5555 5555", "0912 000 0099"), card.getStringArrayListExtra("contactNumbers"))
    }
}
