/*
 * Checks the view-once path of FullscreenVideoActivity, using the intent that the viewOnce helper
 * builds for one local file. The first launch must set FLAG_SECURE on the window and must not show
 * the file-gone text. Destroying that activity must delete the file. A second launch with the same
 * intent must then show the file-gone message.
 */
package ir.telvevo.media

import android.content.Intent
import android.view.WindowManager
import ir.telvevo.FullscreenVideoActivity
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.tr
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** FullscreenVideoActivity as the chat's view-once launch starts it. */
@RunWith(RobolectricTestRunner::class)
class FullscreenVideoTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** The intent that launchViewOnceVideo builds for a received view-once video. */
    private fun viewOnce(file: File) = Intent(app, FullscreenVideoActivity::class.java)
        .putStringArrayListExtra("VIDEO_LIST", arrayListOf(file.absolutePath))
        .putExtra("CURRENT_INDEX", 0)
        .putExtra("IS_LOCAL", true)
        .putExtra("VIEW_ONCE", true)

    @Test
    fun aViewOnceVideoCannotBeOpenedTwice() {
        // A non-empty 4096-byte file in the cache folder stands for the received view-once video.
        val video = File(app.cacheDir, "view_once_clip.mp4").apply { writeBytes(ByteArray(4096) { it.toByte() }) }

        val first = Robolectric.buildActivity(FullscreenVideoActivity::class.java, viewOnce(video)).setup()
        val flags = first.get().window.attributes.flags
        assertTrue("view-once is shown with FLAG_SECURE", flags and WindowManager.LayoutParams.FLAG_SECURE != 0)
        // Idling 300 ms first means a file-gone message that appears shortly after setup would
        // still fail the check below.
        ComposeKit.idle(300)
        assertFalse(ComposeKit.hasText(first.get(), tr("video.file_gone", "این ویدیو دیگر در دسترس نیست")))
        // The full teardown runs before the check, so deletion is tested right after destroy.
        first.pause().stop().destroy()
        assertFalse("the watched file is deleted", video.exists())

        // Same intent and same path as the first launch, but the file is now gone.
        val second = Robolectric.buildActivity(FullscreenVideoActivity::class.java, viewOnce(video)).setup().get()
        ComposeKit.waitForText(second, tr("video.file_gone", "این ویدیو دیگر در دسترس نیست"))
    }
}
