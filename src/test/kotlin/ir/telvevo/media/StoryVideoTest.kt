package ir.telvevo.media

import android.net.Uri
import androidx.compose.runtime.snapshots.Snapshot
import ir.telvevo.StatusCache
import ir.telvevo.StatusUploadProgress
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.fetchStatuses
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.testutil.StubServerRule
import ir.telvevo.uploadStatusFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.StatusRoutes
import java.io.File

/** An own video story: normalised by the composer on upload, then seen by a contact as a video item. */
@RunWith(RobolectricTestRunner::class)
class StoryVideoTest {
    @get:Rule val stub = StubServerRule()

    private val app get() = RuntimeEnvironment.getApplication()
    private val ali = "09120000161"
    private val sara = "09120000162"

    @After
    fun close() = AppDatabase.closeDatabase(app)

    /** Runs suspend work off the main thread while the main looper keeps running. */
    private fun <T> await(what: String, block: suspend () -> T): T {
        val job = CoroutineScope(Dispatchers.IO).async { block() }
        val end = System.currentTimeMillis() + 20_000
        while (!job.isCompleted) {
            if (System.currentTimeMillis() > end) error("timed out: $what")
            ComposeKit.idle(50); Thread.sleep(20)
        }
        return runBlocking { job.await() }
    }

    @Test
    fun aVideoStoryIsNormalisedUploadedAndSeenByAContactAsVideo() {
        stub.signIn(ali, "Ali")
        StatusCache.update(emptyList())
        // A clip the extractor can't read as H.264/AAC, so it goes through normalizeStoryVideo.
        val bytes = ByteArray(300 * 1024) { (it * 31).toByte() }
        val clip = File(app.cacheDir, "holiday.mp4").apply { writeBytes(bytes) }
        // The composer's progress as the upload screen reads it.
        val compression = java.util.Collections.synchronizedList(mutableListOf<Int>())
        val watch = Snapshot.registerGlobalWriteObserver { o ->
            if (o === StatusUploadProgress.compressionMap) StatusUploadProgress.getCompression(7L)?.let { compression += it }
        }
        // As uploadOneStoryItem (the composer's send) calls it for a stored video item.
        val posted = try {
            await("upload") { uploadStatusFile(ali, "Ali", app, Uri.fromFile(clip), 7L, caption = "Trip") }
        } finally { watch.dispose() }
        assertEquals("normalizeStoryVideo ran to the end", 100, compression.maxOrNull())
        assertNotNull(posted)
        assertEquals("the composer's output is cleaned up", emptyList<String>(),
            app.cacheDir.list().orEmpty().filter { it.startsWith("story_norm_") || it.startsWith("status_raw_") })
        val item = StatusRoutes.stories(stub.server)[ali]!!.items.single()
        assertEquals("video", item.mediaType)
        assertArrayEquals(bytes, stub.server.store.file(item.mediaUrl.removePrefix("/Dubai/")).readBytes())

        stub.signIn(sara, "Sara")
        StatusCache.update(emptyList())
        val aliForSara = await("fetch") { fetchStatuses(app, sara) }!!.single { it.mobile == ali }
        val seen = aliForSara.statuses.single()
        assertEquals("video", seen.mediaType)
        assertEquals("Trip", seen.caption)
    }
}
