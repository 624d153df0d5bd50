package ir.telvevo.business

import ir.telvevo.InstagramVideoGrabber
import ir.telvevo.ProgressCenter
import ir.telvevo.testutil.ComposeKit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.InstagramStandIn
import java.net.ProxySelector

/**
 * InstagramVideoGrabber on a shared post link, against the Instagram stand-in: the page loads in no WebView here,
 * so the post's photo is taken from the page's og:image and staged; the progress of the target chat is closed.
 */
@RunWith(RobolectricTestRunner::class)
class InstagramGrabberTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val site = InstagramStandIn()
    private val direct = ProxySelector.getDefault()

    @Before
    fun route() = ProxySelector.setDefault(site.proxySelector())

    @After
    fun restore() {
        ProxySelector.setDefault(direct)
        site.close()
    }

    /** Runs [grab] off the main thread while the main looper (the grabber's WebView and its 30 s sniff limit) goes on. */
    private fun <T> grabbing(grab: suspend () -> T): T {
        var result: Result<T>? = null
        val worker = Thread { result = runCatching { runBlocking { grab() } } }.apply { start() }
        val end = System.currentTimeMillis() + 60_000
        while (worker.isAlive && System.currentTimeMillis() < end) { ComposeKit.idle(1000); Thread.sleep(20) }
        assertFalse("the grab ended", worker.isAlive)
        return result!!.getOrThrow()
    }

    @Test
    fun aPhotoPostIsStagedFromItsPageImageAndGivesNoVideo() {
        val photo = ByteArray(40_000) { (it * 31 + 7).toByte() }
        site.addPost("CxPhoto1", "Sunset", photo)
        val link = "http://www.instagram.com/p/CxPhoto1/"
        assertTrue(InstagramVideoGrabber.isInstagramVideoLink(link))

        val got = grabbing { InstagramVideoGrabber.grabMedia(app, link, targetConvs = listOf("chat_09120000091")) }
        val item = got.items.single()
        assertFalse(item.isVideo)
        assertArrayEquals(photo, item.file.readBytes())
        assertNull("the chat's progress is closed", ProgressCenter.convStatusOf("chat_09120000091"))
        assertEquals(link, site.requested.first())
        assertTrue(site.requested.any { it.endsWith("/CxPhoto1_n.jpg") })

        // the shared-text path takes only a video, so a photo post gives none
        assertNull(grabbing { InstagramVideoGrabber.grab(app, link) })
    }
}
