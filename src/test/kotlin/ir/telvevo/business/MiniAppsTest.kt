/*
 * Drives the home screen's mini-apps tab and the mini-app icon cache against the stub server,
 * signed in as one account whose database is closed after each test. The icon test fills
 * MiniAppIconCache from a full URL, then calls pruneMiniAppIcons with a Compose state list of
 * cached apps, so whether the file lives depends on what that list names. The UI tests add
 * mini-apps through BusinessRoutes, launch from the launcher icon and switch to the tab. They then
 * read the Compose semantics tree through ComposeKit, check pins in the account's database and
 * check opening through the next started activity.
 */
package ir.telvevo.business

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import ir.telvevo.BrowserActivity
import ir.telvevo.MiniAppIconCache
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.MiniAppCacheEntity
import ir.telvevo.pruneMiniAppIcons
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.testutil.StubServerRule
import ir.telvevo.testutil.launchFromIcon
import ir.telvevo.testutil.waitUntil
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.BusinessRoutes

/** The home screen's mini-apps tab: the server's mini-apps by category, search and pins, opening one; the icon cache's prune. */
@RunWith(RobolectricTestRunner::class)
class MiniAppsTest {
    @get:Rule val stub = StubServerRule()

    private val app get() = RuntimeEnvironment.getApplication()
    private val me = "09120000071"

    @After
    fun close() = AppDatabase.closeDatabase(app)

    @Test
    fun anIconIsFetchedOnceAndPrunedWhenNoCachedAppNamesItAnyMore() {
        // The listing gives the server something to serve at the icon path below, and fetch yields
        // a file only when that download succeeds.
        BusinessRoutes.of(stub.server).addListing(stub.server.store.account(me), "app1", "cafe", "Cafe", "published")
        val icon = "/image/app1/logo"
        // fetch suspends, so runBlocking holds the test until the file is on disk.
        val file = runBlocking { MiniAppIconCache.fetch(app, stub.server.baseUrl() + icon) }
        assertNotNull("the icon is downloaded from the server", file)
        // The same full URL must map to the same file, so a later lookup needs no download.
        assertEquals(file, MiniAppIconCache.cached(app, stub.server.baseUrl() + icon))

        // an app's icon given as a path on the server keeps its file
        val cachedApps = mutableStateOf(listOf(MiniAppCacheEntity(url = "https://cafe.example", titleFa = "کافه", icon = icon)))
        // The entity names the icon by its server path alone, while the cache was filled from the
        // full URL; the file surviving shows that prune treats the two as the same icon.
        pruneMiniAppIcons(app, cachedApps)
        assertTrue(file!!.exists())

        // With an empty list no cached app names the icon, so the next prune must delete the file.
        cachedApps.value = emptyList()
        pruneMiniAppIcons(app, cachedApps)
        assertTrue("no cached app names the icon any more", !file.exists())
    }

    /** The home bar's search on the mini-apps tab: its icon opens the field, then [text] is typed in. */
    private fun search(home: android.app.Activity, text: String) {
        // The icon is tapped only when no node accepts SetText yet, so a second search reuses the
        // field that is already open.
        if (ComposeKit.nodes(home).none { SemanticsActions.SetText in it.config }) {
            // The icon is found by its content description and its OnClick action is invoked
            // directly rather than tapped by position.
            ComposeKit.nodes(home).first { "جستجو…" in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
                .config[SemanticsActions.OnClick].action?.invoke()
            waitUntil("the search field opens") {
                // Each poll draws a frame first, so a field shown after the click can appear in
                // the node list.
                ComposeKit.frame(home)
                ComposeKit.nodes(home).any { SemanticsActions.SetText in it.config }
            }
        }
        ComposeKit.type(home, text)
    }

    @Test
    fun theTabListsTheServersMiniAppsByCategoryWithSearchAndPins() {
        val base = stub.server.baseUrl()
        val apps = BusinessRoutes.of(stub.server)
        // Three apps in three categories; the one added third is the one pinned later, and only
        // the second points away from the stub server.
        apps.addMiniApp("$base/brush", "مسواک", "سلامت", "")
        apps.addMiniApp("https://shop.example/", "فروشگاه", "خرید", "")
        apps.addMiniApp("$base/guard", "گشت", "امنیت", "guard")
        stub.signIn(me)
        val home = launchFromIcon()
        ComposeKit.click(home, "مینی\u200cاَپ")
        // The longer wait covers the tab's first load from the server.
        ComposeKit.waitForText(home, "فروشگاه", 20_000)
        // (the third app's row is below the screen, under the home bar)
        assertTrue(listOf("سلامت", "خرید", "امنیت", "مسواک").all { ComposeKit.hasText(home, it) })

        // a category's chip shows its apps alone
        ComposeKit.tapExact(home, "خرید")
        // One frame lets the chip's filter recompose before both checks, and the other category's
        // app must then be gone.
        ComposeKit.frame(home)
        assertTrue(ComposeKit.hasText(home, "فروشگاه"))
        assertFalse(ComposeKit.hasText(home, "مسواک"))
        // The all chip must bring back the app the filter hid, so the test waits for it to return.
        ComposeKit.tapExact(home, "همه")
        ComposeKit.waitForText(home, "مسواک")

        // pinning the last app brings it to the top and keeps the pin in the account's database
        ComposeKit.frame(home)
        // last takes the final pin button in tree order, which the next wait expects to belong to
        // the app added third, the only URL the pinned list may then hold.
        ComposeKit.tap(home, ComposeKit.nodes(home).last { "سنجاق" in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() })
        // The pin is read from the signed-in account's own database, and the flow's first emission
        // is the list as it stands.
        waitUntil("the app is pinned") { runBlocking { db().pinnedMiniAppDao().pinnedUrlsFlow().first() } == listOf("$base/guard") }
        waitUntil("the pinned app comes first") {
            ComposeKit.frame(home)
            // indexOf gives -1 for a missing text, so the range check also fails while either app
            // is not shown and passes only when the pinned app comes before the other.
            ComposeKit.texts(home).let { t -> t.indexOf("گشت") in 0 until t.indexOf("مسواک") }
        }

        search(home, "فروش")
        ComposeKit.waitForText(home, "فروشگاه")
        assertFalse(ComposeKit.hasText(home, "مسواک"))
        // A query that matches no title shows the empty-result message instead of rows.
        search(home, "zzz")
        ComposeKit.waitForText(home, "ابزاری با این نام پیدا نشد")
        // the field's clear button brings the whole list back
        ComposeKit.click(home, "پاک\u200cکردن")
        ComposeKit.waitForText(home, "مسواک")
        // After clearing, the pinned app is listed again along with the rest.
        assertTrue(ComposeKit.hasText(home, "گشت"))
    }

    @Test
    fun aWebMiniAppOpensInTheBrowser() {
        BusinessRoutes.of(stub.server).addMiniApp("https://shop.example/", "فروشگاه", "خرید", "")
        stub.signIn(me)
        val home = launchFromIcon()
        ComposeKit.click(home, "مینی\u200cاَپ")
        ComposeKit.waitForText(home, "فروشگاه", 20_000)
        // Drains the activities started so far, so the next intent read is the one the open button
        // starts.
        while (shadowOf(home).nextStartedActivity != null) Unit
        ComposeKit.click(home, "باز کردن")
        // error fails the test with a message when the tap started nothing.
        val opened = shadowOf(home).nextStartedActivity ?: error("nothing opened")
        assertEquals(BrowserActivity::class.java.name, opened.component?.className)
        // The app's URL reaches the browser unchanged in the url extra.
        assertEquals("https://shop.example/", opened.getStringExtra("url"))
    }

    /**
     * The database is opened per account, under the signed-in number.
     */
    private fun db() = AppDatabase.getInstance(app, me)
}
