/*
 * Exercises ChannelSearchActivity against public channels seeded on the stub server, reached
 * through the spaces tab as a user would. openDiscover taps the search link and asserts which
 * activity followTo returns. scrollTo drives the list through its ScrollToIndex semantics action
 * instead of by gestures. The paging test seeds 51 channels in one category, so one item is left
 * for a second page. Both tests check the outcome on the server objects or on text shown on
 * screen.
 */
package ir.telvevo.spaces

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsActions
import ir.telvevo.ChannelSearchActivity
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.testutil.StubServerRule
import ir.telvevo.testutil.followTo
import ir.telvevo.testutil.openSpacesPage
import ir.telvevo.testutil.waitUntil
import ir.telvevo.tr
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.SpacesRoutes

/**
 * ChannelSearchActivity, from the spaces tab's "search more channels": the discover list follows a channel; a
 * category's list ("see all") loads its next page.
 */
@RunWith(RobolectricTestRunner::class)
class ChannelSearchTest {
    @get:Rule val stub = StubServerRule()

    private val app get() = RuntimeEnvironment.getApplication()
    private val me = "09120000091"
    private val owner = "09120000092"

    @Before
    fun signIn() {
        stub.signIn(me)
    }

    @After
    fun close() = AppDatabase.closeDatabase(app)

    /**
     * The channel is created with only its owner, then marked public and given a category on the
     * same server object before any screen loads it.
     */
    private fun publicChannel(name: String, category: String) =
        SpacesRoutes.state(stub.server).create("channel", owner, name).also { it.isPublic = true; it.category = category }

    /** The discover screen, from the launcher: the spaces tab's channels page and its "search more channels". */
    private fun openDiscover(): Activity {
        val home = openSpacesPage(tr("space.tab_channels", "کانال‌ها"))
        ComposeKit.waitForText(home, tr("space.search_more_channels", "جستجوی بیشتر کانال‌ها"), 20_000)
        ComposeKit.click(home, tr("space.search_more_channels", "جستجوی بیشتر کانال‌ها"))
        // followTo returns the screen the click started, and the assertion stops the test early if
        // it is not the search screen.
        return followTo(home).also { assertTrue(it is ChannelSearchActivity) }
    }

    private fun scrollTo(screen: android.app.Activity, index: Int) {
        // The first node that offers ScrollToIndex is taken as the list. first throws if no such
        // node exists.
        val list = ComposeKit.nodes(screen).first { SemanticsActions.ScrollToIndex in it.config }
        list.config[SemanticsActions.ScrollToIndex].action?.invoke(index)
        // Runs a frame so the list lays out at its new position before the next lookup.
        ComposeKit.frame(screen)
    }

    @Test
    fun theDiscoverListFollowsAChannel() {
        val channel = publicChannel("Akhbar", "news_media")
        val screen = openDiscover()
        ComposeKit.waitForText(screen, "Akhbar", 20_000)
        // The category key "news_media" appears on screen as the label under the key
        // "channel.cat_news_media".
        assertTrue(ComposeKit.hasText(screen, tr("channel.cat_news_media", "اخبار و رسانه")))
        ComposeKit.click(screen, tr("channel.join", "عضویت"))
        // Following is checked on the server, where me must appear in the channel's member map.
        waitUntil("the subscription") { channel.members.containsKey(me) }
        ComposeKit.waitForText(screen, tr("channel.following", "عضو هستید"), 20_000)
    }

    @Test
    fun aCategoryLoadsItsNextPage() {
        // 50 channels with two subscribers come first; the 51st, with one, is on the second page.
        for (i in 1..50) publicChannel("Varzesh $i", "sport").members["0912000${1000 + i}"] = "member"
        // Akharin has only its owner, one subscriber, so it sorts after the 50 channels with two.
        // Those extra members run from 09120001001 to 09120001050.
        publicChannel("Akharin", "sport")
        val discover = openDiscover()
        ComposeKit.waitForText(discover, tr("channel.see_all", "دیدن همه موارد"), 20_000)
        ComposeKit.click(discover, tr("channel.see_all", "دیدن همه موارد"))
        val screen = followTo(discover)
        ComposeKit.waitForText(screen, "Varzesh", 20_000)
        // The first page fills indexes 0 to 49, so index 50 is the row after them, where the
        // see-more button is clicked.
        scrollTo(screen, 50)
        ComposeKit.click(screen, tr("channel.see_more", "دیدن موارد بیشتر"))
        // Each check runs a frame first. The button disappearing marks that the second page has
        // arrived with nothing more to load.
        waitUntil("the second page") { ComposeKit.frame(screen); !ComposeKit.hasText(screen, tr("channel.see_more", "دیدن موارد بیشتر")) }
        // Scrolls again because the appended row now sits at index 50.
        scrollTo(screen, 50)
        ComposeKit.waitForText(screen, "Akharin", 20_000)
    }
}
