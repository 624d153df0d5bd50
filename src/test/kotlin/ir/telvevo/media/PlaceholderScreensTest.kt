/*
 * Opens each placeholder activity on its own under Robolectric and checks that its title text
 * appears and that tapping the back label finishes it.
 */
package ir.telvevo.media

import android.app.Activity
import ir.telvevo.DownBayActivity
import ir.telvevo.MusicPlayerActivity
import ir.telvevo.PartyActivity
import ir.telvevo.PlayerActivity
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.tr
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The placeholder screens (download bay, music player, player, party) show their title and close on back. */
@RunWith(RobolectricTestRunner::class)
class PlaceholderScreensTest {
    /**
     * Builds and fully sets up the activity, waits for the title text, then taps the text tr
     * returns for common.back. An activity that is not finishing afterwards fails the assertion.
     */
    private fun <T : Activity> shows(cls: Class<T>, title: String) {
        val screen = Robolectric.buildActivity(cls).setup().get()
        ComposeKit.waitForText(screen, title)
        ComposeKit.click(screen, tr("common.back", "بازگشت"))
        assertTrue(screen.isFinishing)
    }

    /**
     * The four screens are checked one after another in a single test, so the first one that fails
     * stops the rest.
     */
    @Test
    fun eachPlaceholderShowsItsTitle() {
        shows(DownBayActivity::class.java, tr("stub.download", "دانلود"))
        shows(MusicPlayerActivity::class.java, tr("stub.music_player", "\u067e\u062e\u0634\u200c\u06a9\u0646\u0646\u062f\u0647\u0654 \u0645\u0648\u0632\u06cc\u06a9"))
        shows(PlayerActivity::class.java, tr("stub.player", "\u067e\u062e\u0634\u200c\u06a9\u0646\u0646\u062f\u0647"))
        shows(PartyActivity::class.java, tr("stub.event", "\u0631\u0648\u06cc\u062f\u0627\u062f"))
    }
}
