/*
 * Drives CreateBusinessActivity against the stub server for a new listing and for edits, reading
 * the stub's listings to see what the form sent. Each test signs in by issuing a token and storing
 * a matching profile row, starts the form, and presses buttons through their semantics click
 * actions. It then polls until the activity finishes, which is the sign that the server took the
 * listing. The create test also checks that the form holds back a listing with no category and how
 * the category dialog's search filters, then opens MyBusinessesActivity to find the new listing.
 */
package ir.telvevo.business

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import ir.telvevo.CreateBusinessActivity
import ir.telvevo.MyBusinessesActivity
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.UserProfileEntity
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.testutil.StubServerRule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.BusinessRoutes

/** A listing is created through CreateBusinessActivity's form and shows in MyBusinessesActivity. */
@RunWith(RobolectricTestRunner::class)
class CreateBusinessTest {
    @get:Rule val stub = StubServerRule()

    private val app get() = RuntimeEnvironment.getApplication()
    private val me = "09120000073"

    @After
    fun close() = AppDatabase.closeDatabase(app)

    /** The form scrolls: its lower buttons lie outside the window, so they are pressed through their click action. */
    private fun press(activity: android.app.Activity, part: String) {
        ComposeKit.frame(activity)
        // Takes the first clickable node whose text contains part, so a partial label also
        // matches, and part has to be specific enough to pick the intended button.
        val node = ComposeKit.nodes(activity).first { n ->
            SemanticsActions.OnClick in n.config && n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { part in it.text }
        }
        // Invoking the click action directly works even for a node outside the window, where a
        // touch at its position would miss. idle then lets the click's effects run.
        node.config[SemanticsActions.OnClick].action?.invoke()
        ComposeKit.idle()
    }

    @Test
    fun aListingMadeInTheFormIsSentAndListedAsMine() {
        val token = stub.server.store.issueToken(stub.server.store.account(me))
        val db = AppDatabase.getInstance(app, me)
        runBlocking { db.userProfileDao().insertUserProfile(UserProfileEntity(name = "Me", mobile = me, avatarUri = null, token = token)) }

        // A first start with no token follows the phone's language (en here); the category names are checked in Persian.
        assertTrue(runBlocking { ir.telvevo.AppLang.select(app, "fa") })
        // The intent is explicit and has no edit extras, so the form starts empty, as it does for
        // a new listing.
        val create = Robolectric.buildActivity(CreateBusinessActivity::class.java, Intent(app, CreateBusinessActivity::class.java)).setup().get()
        ComposeKit.waitForText(create, "ساخت کسب")
        ComposeKit.type(create, "Nan-e Sahar", 0)
        press(create, "ساخت کسب")
        // settle gives any request time to go out, so an empty listings map afterwards shows that
        // the form held the listing back.
        ComposeKit.settle(500)
        assertTrue("nothing is sent without a category", BusinessRoutes.of(stub.server).listings.isEmpty())

        press(create, "انتخاب دسته")
        ComposeKit.waitForText(create, "کافه", 20000)
        // the dialog's search field is the last text field on screen
        val search = ComposeKit.nodes(create).count { SemanticsActions.SetText in it.config } - 1
        ComposeKit.type(create, "رست", search)
        ComposeKit.frame(create)
        // The Persian prefix keeps only the restaurant entry. The Latin prefix typed next brings
        // the cafe entry back, so the search also matches Latin text for that category.
        assertTrue(ComposeKit.hasText(create, "رستوران") && !ComposeKit.hasText(create, "کافه"))
        ComposeKit.type(create, "caf", search)
        ComposeKit.waitForText(create, "کافه")
        press(create, "کافه")
        // The location is picked and then confirmed, and the confirmation text appears once it is
        // set.
        press(create, "انتخاب موقعیت")
        ComposeKit.waitForText(create, "تأیید موقعیت")
        press(create, "تأیید موقعیت")
        ComposeKit.waitForText(create, "موقعیت انتخاب شد")
        press(create, "ساخت کسب")
        // Polls for up to 20 seconds of real time. The activity finishing is the only sign of
        // success, and the assertion right after checks it.
        val end = System.currentTimeMillis() + 20000
        while (!create.isFinishing && System.currentTimeMillis() < end) ComposeKit.settle(200)
        assertTrue("the form closes once the server took the listing", create.isFinishing)
        // single() also proves that exactly one listing reached the server across the two presses
        // of the submit button.
        val listing = BusinessRoutes.of(stub.server).listings.values.single()
        assertEquals(me, listing.owner)
        assertEquals("cafe", listing.category())

        val mine = Robolectric.buildActivity(MyBusinessesActivity::class.java, Intent(app, MyBusinessesActivity::class.java)).setup().get()
        ComposeKit.waitForText(mine, "Nan-e Sahar", 20000)
    }

    @Test
    fun editingLoadsTheSavedListingAndSavesItUnderItsId() {
        val token = stub.server.store.issueToken(stub.server.store.account(me))
        val db = AppDatabase.getInstance(app, me)
        runBlocking { db.userProfileDao().insertUserProfile(UserProfileEntity(name = "Me", mobile = me, avatarUri = null, token = token)) }
        val routes = BusinessRoutes.of(stub.server)
        // The stub already holds biz1 owned by this user, and the form loads it by the unique id
        // in the intent.
        routes.addListing(stub.server.store.account(me), "biz1", "cafe", "Old Name", "published")

        // as BusinessListItem's edit action starts it
        val intent = Intent(app, CreateBusinessActivity::class.java).putExtra("edit_unique_id", "biz1").putExtra("edit_category", "cafe")
        val edit = Robolectric.buildActivity(CreateBusinessActivity::class.java, intent).setup().get()
        ComposeKit.waitForText(edit, "اعمال تغییرات", 20000)
        // Saving without any change must pass the form's checks with the loaded values alone.
        press(edit, "اعمال تغییرات")
        val end = System.currentTimeMillis() + 20000
        while (!edit.isFinishing && System.currentTimeMillis() < end) ComposeKit.settle(200)
        assertTrue("the loaded name and place pass the form's checks", edit.isFinishing)
        val listing = routes.listings.values.single()
        // There is still a single listing with the same id, which shows the save replaced biz1 and
        // did not add a new listing.
        assertEquals("biz1", listing.uniqueId)
        assertEquals("Old Name", listing.title())
        // The saved ad carries source android_app, which comes from the form's request, since the
        // stub's seeded listing sets no source.
        assertEquals("android_app", listing.ad.get("source").asString)
    }

    @Test
    fun aCoverRemovedWhileEditingIsDeletedOnTheServer() {
        val token = stub.server.store.issueToken(stub.server.store.account(me))
        val db = AppDatabase.getInstance(app, me)
        runBlocking { db.userProfileDao().insertUserProfile(UserProfileEntity(name = "Me", mobile = me, avatarUri = null, token = token)) }
        val listing = BusinessRoutes.of(stub.server).addListing(stub.server.store.account(me), "biz1", "cafe", "Old Name", "published")
        // the listing has a cover, named in the ad as the server keeps it
        listing.ad.addProperty("cover", "c1.jpg")
        listing.ad.add("files", com.google.gson.JsonObject().apply { addProperty("cover", "c1.jpg") })
        // A non-null cover on the stub's listing represents a stored cover file. The test expects
        // the server's copy to become null after the edit.
        listing.cover = byteArrayOf(1)

        val intent = Intent(app, CreateBusinessActivity::class.java).putExtra("edit_unique_id", "biz1").putExtra("edit_category", "cafe")
        val edit = Robolectric.buildActivity(CreateBusinessActivity::class.java, intent).setup().get()
        // Waiting for the ✕ remove mark shows that the editor has loaded the existing cover before
        // it is removed.
        ComposeKit.waitForText(edit, "\u2715", 20000)
        press(edit, "\u2715")
        press(edit, "اعمال تغییرات")
        val end = System.currentTimeMillis() + 20000
        while (!edit.isFinishing && System.currentTimeMillis() < end) ComposeKit.settle(200)
        assertTrue(edit.isFinishing)
        assertNull("the removed cover is gone from the server", listing.cover)
    }
}
