package ir.telvevo.attach

import ir.telvevo.core.data.NetworkService
import ir.telvevo.testutil.StubServerRule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.AttachRoutes
import java.io.File
import kotlin.random.Random

/** A chat file fetched in chunks by its manifest, each chunk checked against its SHA-1, resumed after a break. */
@RunWith(RobolectricTestRunner::class)
class ChatFileDownloadTest {
    @get:Rule val stub = StubServerRule()

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun init() = NetworkService.init(app)

    @Test
    fun aDownloadTheServerBreaksOffResumesWithOnlyTheMissingChunk() {
        val data = Random(7).nextBytes(200_000) // four chunks of 64 KiB, the last one short
        val files = AttachRoutes.state(stub.server)
        val fileId = files.put("clip.mp4", data)
        val dest = File(app.cacheDir, "chat/clip.mp4")
        files.failDownloadChunks[2] = 3 // every try of chunk 2 breaks off this time

        val first = runBlocking { NetworkService.downloadChatFileChunked("/chatfiles/$fileId", fileId, "direct_chat_1", dest, maxRetries = 3) }
        assertFalse(first.first)
        assertTrue(first.second!!.endsWith("(3/4)"))
        assertTrue(File(dest.parentFile, "clip.mp4.progress").exists())

        val second = runBlocking { NetworkService.downloadChatFileChunked("/chatfiles/$fileId", fileId, "direct_chat_1", dest, maxRetries = 3) }
        assertTrue(second.first)
        assertNull(second.second)
        assertArrayEquals(data, dest.readBytes())
        // Chunks that came the first time are not fetched again.
        assertEquals(listOf(1, 1, 1, 1), (0..3).map { files.downloadHits[it]?.get() })
        assertFalse(File(dest.parentFile, "clip.mp4.progress").exists())
    }

    @Test
    fun aShorterFileUnderABrokenOffOnesNameIsNotCompleteWhileAChunkIsMissing() {
        val files = AttachRoutes.state(stub.server)
        val dest = File(app.cacheDir, "chat/clip.mp4")
        val big = files.put("clip.mp4", Random(1).nextBytes(350_000)) // six chunks
        (0..3).forEach { files.failDownloadChunks[it] = 3 } // only chunks 4 and 5 come
        assertFalse(runBlocking { NetworkService.downloadChatFileChunked("/chatfiles/$big", big, "direct_chat_1", dest, maxRetries = 3) }.first)

        val small = files.put("clip.mp4", Random(2).nextBytes(200_000)) // four chunks, same name
        files.failDownloadChunks[2] = 3
        val second = runBlocking { NetworkService.downloadChatFileChunked("/chatfiles/$small", small, "direct_chat_1", dest, maxRetries = 3) }
        assertFalse(second.first)
        assertTrue(second.second!!.endsWith("(3/4)"))
    }
}
