/*
 * Launches ChannelPreviewVideoActivity directly with parallel intent lists: message ids, video
 * URLs and captions, plus post times, a start index and a channel name. The two tests differ only
 * in whether the id and URL lists line up. The first test passes two of each and START_INDEX 1, so
 * the pager should land on the second item. The second test passes two ids but one URL, and checks
 * that the activity is already finishing once setup() returns.
 */
package ir.telvevo.spaces

import android.content.Intent
import ir.telvevo.ChannelPreviewVideoActivity
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.tr
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** ChannelPreviewVideoActivity: the pager opens at the chosen video; lists that don't line up close it at once. */
@RunWith(RobolectricTestRunner::class)
class ChannelPreviewVideoTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Only ids and urls vary per test. Captions, times, start index and name are fixed at two
     * entries and index 1.
     */
    private fun intent(ids: List<String>, urls: List<String>) = Intent(app, ChannelPreviewVideoActivity::class.java)
        .putStringArrayListExtra("MESSAGE_IDS", ArrayList(ids))
        .putStringArrayListExtra("VIDEO_URLS", ArrayList(urls))
        .putStringArrayListExtra("CAPTIONS", arrayListOf("First clip", "Second clip"))
        .putExtra("POST_TIMES", longArrayOf(1_700_000_000_000, 1_700_000_100_000))
        .putExtra("START_INDEX", 1)
        .putExtra("CHANNEL_NAME", "Akhbar")

    @Test
    fun thePagerOpensAtTheChosenVideoAndBackCloses() {
        // The URLs name files that don't exist, so this test checks the pager's labels, not
        // playback.
        val screen = Robolectric.buildActivity(
            ChannelPreviewVideoActivity::class.java,
            intent(listOf("m1", "m2"), listOf("file:///nonexistent/1.mp4", "file:///nonexistent/2.mp4")),
        ).setup().get()
        // "2 / 2" is start index 1 shown one-based, out of two items.
        ComposeKit.waitForText(screen, "2 / 2", 20_000)
        assertTrue(ComposeKit.hasText(screen, "Second clip"))
        assertTrue(ComposeKit.hasText(screen, "Akhbar"))
        ComposeKit.click(screen, tr("common.back", "بازگشت"))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun idsWithoutTheirVideosCloseTheViewer() {
        val screen = Robolectric.buildActivity(
            ChannelPreviewVideoActivity::class.java, intent(listOf("m1", "m2"), listOf("file:///nonexistent/1.mp4")),
        ).setup().get()
        // There is no wait here, so the mismatch must be caught during the create and start steps
        // that setup() runs.
        assertTrue(screen.isFinishing)
    }
}
