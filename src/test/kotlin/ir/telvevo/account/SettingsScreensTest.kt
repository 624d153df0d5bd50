/*
 * Robolectric tests of the settings-side screens. Each test signs in with one named contact, opens
 * a screen from the profile list, and checks its texts, that back closes it, or the state the stub
 * server's routes hold. Unblocking and closing a web session both go through a confirm dialog. Its
 * button is searched for only in the last window, because the screen beneath shows the same word.
 * The QR test passes codes straight to the scanner's decode callback in place of the camera.
 */
package ir.telvevo.account

import ir.telvevo.AboutUsActivity
import ir.telvevo.BlockedUsersActivity
import ir.telvevo.QrLoginScanActivity
import ir.telvevo.SecureChat
import ir.telvevo.SettingsActivity
import ir.telvevo.TafrihatActivity
import ir.telvevo.TermsActivity
import ir.telvevo.WebSessionsActivity
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.testutil.StubServerRule
import ir.telvevo.testutil.profileEntry
import ir.telvevo.testutil.tapThrough
import ir.telvevo.testutil.waitUntil
import ir.telvevo.tr
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.WebSessionRoutes

/** The settings-side screens: settings, terms, about, a placeholder, blocked users, web sessions and the QR web login. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {
    @get:Rule val stub = StubServerRule()

    private val app get() = RuntimeEnvironment.getApplication()
    private val me = "09120000151"
    private val sara = "09120000152"

    @Before
    fun signIn() {
        // The contact map gives the blocked mobile a name, and the blocked list shows that name.
        stub.signIn(me, contacts = mapOf(sara to "Sara"))
    }

    @After
    fun close() = AppDatabase.closeDatabase(app)

    @Test
    fun settingsShowsItsTitleAndBackCloses() {
        val screen = profileEntry(tr("profile.settings", "تنظیمات"))
        assertTrue(screen is SettingsActivity)
        ComposeKit.waitForText(screen, tr("settings.title", "تنظیمات"))
        ComposeKit.click(screen, tr("common.back", "بازگشت"))
        // Checked right after the click: back finishes the activity at once.
        assertTrue(screen.isFinishing)
    }

    @Test
    fun termsAboutAndThePlaceholderShowTheirText() {
        ComposeKit.waitForText(profileEntry(tr("profile.terms", "شرایط و ضوابط")).also { assertTrue(it is TermsActivity) },
            tr("terms.heading", "شرایط و ضوابط استفاده"))
        ComposeKit.waitForText(profileEntry(tr("about.title", "درباره ما")).also { assertTrue(it is AboutUsActivity) }, tr("about.title", "درباره ما"))
        // The placeholder is what the subscription screen's tutorial button opens.
        val guide = tapThrough(profileEntry(tr("home.subscription", "وضعیت اشتراک")), tr("subscription.tutorial", "آموزش"))
        assertTrue(guide is TafrihatActivity)
        ComposeKit.waitForText(guide, tr("chats.stub_guide", "راهنما"))
        ComposeKit.click(guide, tr("common.back", "بازگشت"))
        assertTrue(guide.isFinishing)
    }

    @Test
    fun blockedUserIsListedByContactNameAndUnblocked() {
        val account = stub.server.store.account(me)
        // Blocked on the server before the screen opens, so the list comes from the server.
        account.blockedUsers.add(sara)
        val screen = profileEntry(tr("profile.blocked", "کاربران مسدود"))
        assertTrue(screen is BlockedUsersActivity)
        ComposeKit.waitForText(screen, "Sara")
        ComposeKit.click(screen, tr("blocked.unblock", "آزادسازی"))
        ComposeKit.frame(screen)
        // The last root is the confirm dialog; its button has the same word as the row's button
        // beneath.
        val dialog = ComposeKit.roots(screen).last()
        val confirm = dialog.semanticsOwner.getAllSemanticsNodes(true).first { n ->
            androidx.compose.ui.semantics.SemanticsActions.OnClick in n.config &&
                n.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text).orEmpty().any { "آزادسازی" in it.text }
        }
        ComposeKit.tap(screen, confirm)
        waitUntil("sara is unblocked") { sara !in account.blockedUsers }
        ComposeKit.waitForText(screen, tr("blocked.empty", "هنوز کسی را مسدود نکرده‌اید"))
    }

    @Test
    fun webSessionsListThisPhoneAndCloseABrowser() {
        val web = WebSessionRoutes.state(stub.server)
        // A browser session keyed by its device, as the stub keeps it per account.
        web.of(me)["browser-1"] = com.google.gson.JsonObject().apply {
            addProperty("device", "browser-1"); addProperty("label", "Firefox"); addProperty("updated_at", 1L)
        }
        val screen = profileEntry(tr("profile.web_sessions", "نشست‌های وب"))
        assertTrue(screen is WebSessionsActivity)
        ComposeKit.waitForText(screen, "Firefox")
        ComposeKit.waitForText(screen, tr("ws.this_device", "این دستگاه"))
        // The phone has registered its own session under its device id.
        assertTrue(web.of(me).containsKey(SecureChat.deviceId(app)))
        ComposeKit.click(screen, tr("ws.close", "بستن"))
        ComposeKit.frame(screen)
        val dialog = ComposeKit.roots(screen).last()
        val confirm = dialog.semanticsOwner.getAllSemanticsNodes(true).first { n ->
            androidx.compose.ui.semantics.SemanticsActions.OnClick in n.config &&
                n.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text).orEmpty().any { "بستن" in it.text }
        }
        ComposeKit.tap(screen, confirm)
        waitUntil("the browser session is closed") { !web.of(me).containsKey("browser-1") }
        // A frame is taken on each retry, so the check sees the list after the removal.
        waitUntil("the row is gone") { ComposeKit.frame(screen); !ComposeKit.hasText(screen, "Firefox") }
    }

    @Test
    fun aScannedQrSignsTheBrowserInAndAStaleOneIsRefused() {
        val web = WebSessionRoutes.state(stub.server)
        // A fresh code that the stub server will accept once.
        val qr = web.newQr()
        val screen = tapThrough(profileEntry(tr("profile.web_sessions", "نشست‌های وب")), tr("ws.qr_title", "ورود در وب با QR"))
            as QrLoginScanActivity
        // What the camera's analyser hands on once it reads a code.
        screen.onQrDecoded("not-a-login-qr")
        // A code that is not a login code sets a status message and leaves the scanner open.
        waitUntil("the refusal shows") { screen.statusState.value != null }
        assertFalse(screen.isFinishing)

        screen.onQrDecoded(qr)
        // The stub records which account scanned the code, and the browser's session is kept under
        // web- plus the code.
        waitUntil("the browser is signed in") { web.qr[qr] == me }
        waitUntil("the scanner closes") { screen.isFinishing }
        assertEquals(true, web.of(me).containsKey("web-$qr"))
    }
}
