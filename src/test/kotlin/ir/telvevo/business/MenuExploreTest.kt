package ir.telvevo.business

import android.Manifest
import android.content.Intent
import ir.telvevo.BrowserActivity
import ir.telvevo.ConversationsActivity
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.testutil.StubServerRule
import ir.telvevo.testutil.waitUntil
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.BusinessRoutes

/** The home screen's mini-app tab: the menu directory by category, the menu search, a row opening the menu page. */
@RunWith(RobolectricTestRunner::class)
class MenuExploreTest {
    @get:Rule val stub = StubServerRule()

    private val app get() = RuntimeEnvironment.getApplication()
    private val me = "09120000081"

    @After
    fun close() = AppDatabase.closeDatabase(app)

    @Test
    fun theSearchFindsAMenuAndItsRowOpensTheMenuPage() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        stub.signIn(me)
        val owner = stub.server.store.account("09120000082")
        val routes = BusinessRoutes.of(stub.server)
        routes.addListing(owner, "kebab1", "restaurant", "Kebab House", "published").menuItems.add("Kebab")
        routes.addListing(owner, "latte1", "cafe", "Latte Corner", "published").menuItems.add("Latte")
        routes.addListing(owner, "nomenu", "cafe", "Empty Cafe", "published")

        val home = Robolectric.buildActivity(
            ConversationsActivity::class.java,
            Intent(app, ConversationsActivity::class.java).putExtra("OPEN_HOME_TAB", true),
        ).setup().get()
        ComposeKit.click(home, "مینی\u200cاَپ")
        ComposeKit.waitForText(home, "Latte Corner", 20_000)
        assertTrue(ComposeKit.hasText(home, "Kebab House"))
        assertFalse("a listing without a menu is not in the directory", ComposeKit.hasText(home, "Empty Cafe"))

        // the search field is in the chats tab's bar; its query goes on to the mini-app tab
        ComposeKit.click(home, "گفتگوها")
        ComposeKit.nodes(home).first { "جستجو…" in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
            .config[SemanticsActions.OnClick].action?.invoke()
        waitUntil("the search field opens") {
            ComposeKit.frame(home)
            ComposeKit.nodes(home).any { SemanticsActions.SetText in it.config }
        }
        ComposeKit.type(home, "keb")
        ComposeKit.click(home, "مینی\u200cاَپ")
        ComposeKit.waitForText(home, "Kebab House", 20_000)
        assertFalse(ComposeKit.hasText(home, "Latte Corner"))

        while (shadowOf(home).nextStartedActivity != null) Unit
        ComposeKit.click(home, "Kebab House")
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, opened.component?.className)
        assertEquals(stub.server.baseUrl() + "/menu/restaurant/kebab1", opened.getStringExtra("url"))
    }
}
