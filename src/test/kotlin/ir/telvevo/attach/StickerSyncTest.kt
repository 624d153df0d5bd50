/*
 * Runs StickerSync.sync directly against the test server's sticker packs and checks what lands on
 * disk. sync() launches the call on an IO coroutine and retries while it reports "already
 * running". Meanwhile the test thread polls and idles the main looper until the job completes or
 * ten seconds pass. The test adds two packs and syncs, then checks the counts and file bytes. It
 * then removes one pack on the server and syncs again to see that pack counted as removed and its
 * local folder deleted.
 */
package ir.telvevo.attach

import ir.telvevo.StickerSync
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.testutil.StubServerRule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.AttachRoutes

/** The sticker packs the app syncs from the server at start-up (TelveVoApplication runs StickerSync.sync). */
@RunWith(RobolectricTestRunner::class)
class StickerSyncTest {
    /**
     * The rule gives each test its own server. signIn registers me with it before each test.
     */
    @get:Rule val stub = StubServerRule()

    private val app get() = RuntimeEnvironment.getApplication()
    private val me = "09120000041"

    @Before
    fun signIn() {
        stub.signIn(me)
    }

    @After
    fun close() = AppDatabase.closeDatabase(app)

    private fun sync(): StickerSync.SyncResult {
        // The app's own start-up sync (TelveVoApplication) may still be running.
        val job = CoroutineScope(Dispatchers.IO).async {
            var r = StickerSync.sync(app, force = true)
            // Retries are 50 ms apart. Any other error is returned as it is, and the first sync's
            // error is asserted to be null.
            while (r.error == "already running") { kotlinx.coroutines.delay(50); r = StickerSync.sync(app, force = true) }
            r
        }
        val end = System.currentTimeMillis() + 10_000
        // The main looper is idled while waiting, so main-thread work queued during the sync can
        // run. If ten seconds pass first, getCompleted throws IllegalStateException because the
        // job has not finished.
        while (!job.isCompleted && System.currentTimeMillis() < end) { ComposeKit.idle(50); Thread.sleep(20) }
        @Suppress("OPT_IN_USAGE")
        return job.getCompleted()
    }

    @Test
    fun newPacksAreDownloadedAndPacksTheServerDroppedAreDeleted() {
        val server = AttachRoutes.state(stub.server)
        val cat = byteArrayOf(1, 2, 3, 4)
        server.addStickerPack("cats", mapOf("cat1.webp" to cat, "cat2.webp" to byteArrayOf(5, 6)))
        server.addStickerPack("dogs", mapOf("dog1.webp" to byteArrayOf(7)))

        val first = sync()
        assertNull(first.error)
        assertEquals(2, first.packsAdded)
        assertArrayEquals(cat, StickerSync.localFilePath(app, "cats", "cat1.webp").readBytes())
        // dog1.webp holds a single byte, so a length of 1 shows it was written in full.
        assertEquals(1, StickerSync.localFilePath(app, "dogs", "dog1.webp").length())

        server.stickerPacks.remove("dogs")
        val second = sync()
        assertEquals(0, second.packsAdded)
        assertEquals(1, second.packsRemoved)
        // The pack's directory, the file's parent folder, is gone, not only the file inside it.
        assertFalse(StickerSync.localFilePath(app, "dogs", "dog1.webp").parentFile!!.exists())
    }
}
