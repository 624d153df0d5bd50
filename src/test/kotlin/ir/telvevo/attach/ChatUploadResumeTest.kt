/*
 * Calls uploadChatFileChunked directly, with no chat screen, against a stub server that drops one
 * chunk twice. It checks that the upload carries on until it is done: the returned SHA-256 matches
 * the data, each chunk counts one hit, progress reaches 100, and the stored file equals the
 * source.
 */
package ir.telvevo.attach

import android.net.Uri
import ir.telvevo.core.data.NetworkService
import ir.telvevo.core.data.uploadChatFileChunked
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.testutil.StubServerRule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.AttachRoutes
import java.io.File
import java.security.MessageDigest
import kotlin.random.Random

/** A chat file sent in chunks (as runChatUpload and sendVoiceRecording send it) that the server breaks off, and that resumes. */
@RunWith(RobolectricTestRunner::class)
class ChatUploadResumeTest {
    @get:Rule val stub = StubServerRule()

    private val app get() = RuntimeEnvironment.getApplication()
    private val me = "09120000061"
    private val peer = "09120000062"

    @Before
    fun signIn() {
        stub.signIn(me)
        NetworkService.init(app)
    }

    @After
    fun close() = AppDatabase.closeDatabase(app)

    @Test
    fun anUploadTheServerBreaksOffResumesAndSendsEachChunkOnce() {
        // With 256 KiB chunks, 700,000 bytes split into 262,144 + 262,144 + 175,712, that is
        // chunks 0 to 2.
        val data = Random(11).nextBytes(700_000) // 256 KiB chunks: three
        val file = File(app.cacheDir, "report.pdf").apply { writeBytes(data) }
        val server = AttachRoutes.state(stub.server)
        server.failUploadChunks[1] = 2 // the server drops chunk 1 twice before taking it
        // Filled from the upload's progress callback on the IO dispatcher, so writes are
        // synchronized.
        val progress = mutableListOf<Int>()
        // Runs on the IO dispatcher so that this thread stays free to idle the UI while the upload
        // works.
        val job = CoroutineScope(Dispatchers.IO).async {
            NetworkService.uploadChatFileChunked(
                context = app, uri = Uri.fromFile(file), fileName = "report.pdf",
                senderUsername = "Me", senderMobile = me, receiverUsername = "Peer", receiverMobile = peer,
                onProgress = { _, _, perc -> synchronized(progress) { progress += perc } },
            )
        }
        val end = System.currentTimeMillis() + 40_000
        // Waits up to 40 s of real time.
        while (!job.isCompleted && System.currentTimeMillis() < end) { ComposeKit.idle(50); Thread.sleep(50) }
        // getCompleted is an experimental coroutines API, and it throws if the job has not
        // finished, so a timeout fails here.
        @Suppress("OPT_IN_USAGE")
        val result = job.getCompleted()!!
        val sha = MessageDigest.getInstance("SHA-256").digest(data).joinToString("") { "%02x".format(it) }
        assertEquals(sha, result.sha256)
        // Chunk 1 was dropped twice, yet each chunk must show exactly one hit.
        assertEquals(listOf(1, 1, 1), (0..2).map { server.uploadHits[it]?.get() })
        assertEquals(100, progress.max())
        assertArrayEquals(data, server.file(result.fileToken).readBytes())
    }
}
