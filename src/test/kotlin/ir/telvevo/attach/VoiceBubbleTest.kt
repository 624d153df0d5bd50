/*
 * Tests voice and music attachments that the peer sends, as the chat shows and fetches them.
 * voiceContent stores audio on the test server and builds the attachment message with size,
 * SHA-256, chunk and manifest fields. ShadowMediaPlayer is set so every source reports a 60,000 ms
 * length, and create listeners collect the players so their state and position can be checked. One
 * test pauses playback, tears the chat activity down, and checks that a reopened chat shows and
 * resumes the saved position. Others route requests under other paths and record the Authorization
 * header for each file and .chunks.json manifest request.
 */
package ir.telvevo.attach

import ir.telvevo.buildChatFileAttachmentMessage
import ir.telvevo.chat.ChatTestBase
import ir.telvevo.testutil.tapMusicDownload
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import org.robolectric.util.ReflectionHelpers
import stubserver.AttachRoutes
import stubserver.Exchange
import java.security.MessageDigest
import kotlin.random.Random

/**
 * From the launcher, home, the chat with the peer: a voice message the peer sends shows its player in the chat; a tap
 * fetches it by its manifest, the next one plays it.
 */
@RunWith(RobolectricTestRunner::class)
class VoiceBubbleTest : ChatTestBase("0919") {

    /**
     * totalChunks 2 fits the 90,000-byte audio the caller passes: one 65,536-byte chunk plus
     * 24,464 bytes.
     */
    private fun voiceContent(audio: ByteArray): String {
        val id = AttachRoutes.state(stub.server).put("voice_1.mp3", audio)
        // Lowercase hex, two digits per byte. Formatting a negative Byte with %02x prints its
        // unsigned value, so -1 gives ff.
        val sha = MessageDigest.getInstance("SHA-256").digest(audio).joinToString("") { "%02x".format(it) }
        // Shaped as SendVoiceRecording writes it from the upload's "complete" reply.
        return buildChatFileAttachmentMessage(
            stub.server.baseUrl() + "/Dubai/file_chat/" + id, "voice_1.mp3", "audio/mpeg", "",
            fileSize = audio.size.toLong(), sha256 = sha, chunkSize = 65_536, totalChunks = 2,
            chunkPath = "/get_chat_file_chunk?fileId=$id", manifestPath = "/get_chat_file_chunk_manifest?fileId=$id",
            manifestFileName = id, fileToken = id, waveform = listOf(3, 9, 4), durationMs = 60_000, isVoice = true,
        )
    }

    @Test
    fun aPausedVoiceMessageResumesWhereItStoppedWhenTheChatIsOpenedAgain() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        val players = mutableListOf<android.media.MediaPlayer>()
        ShadowMediaPlayer.setCreateListener { mp, _ -> players.add(mp) }
        startSocketService()
        connectPeer()
        peerSends(voiceContent(Random(6).nextBytes(90_000)))
        val first = openFromHome("Bahar")
        click(first, "دانلود")
        click(first, "پخش")
        waitForText(first, "توقف")
        pump(7_000) // seven seconds of playback on the looper's clock
        click(first, "توقف")
        // The newest player's position right after the stop tap is the one the reopened chat must
        // show and resume from.
        val stoppedAt = players.last().currentPosition
        assertTrue("played a while: $stoppedAt", stoppedAt >= 5_000)
        // The controller field is read by reflection to take the first chat through pause, stop
        // and destroy, so the reopen checks what outlives the activity.
        ReflectionHelpers.getField<ActivityController<*>>(shadowOf(first), "controller").pause().stop().destroy()
        pump(200)

        val again = openFromHome("Bahar")
        // The minutes are 0 because the position is under a minute. For example, stoppedAt 7,012
        // gives 7 seconds and shows as 0:07 in the app's digit locale.
        waitForText(again, "%d:%02d".format(ir.telvevo.digitLocale(), 0, stoppedAt / 1000)) // the saved position shows
        click(again, "پخش")
        waitForText(again, "توقف")
        // A position at or past stoppedAt shows that playback did not restart from zero.
        assertTrue("resumes at ${players.last().currentPosition}", players.last().currentPosition >= stoppedAt)
    }

    @Test
    fun aVoiceMessageOnAnotherHostIsFetchedWithoutTheTokenThatTheAppsOwnServerGets() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        // The same stand-in under its own address and under "localhost": each request's Authorization, by path.
        val auth = java.util.concurrent.ConcurrentHashMap<String, String>()
        // Path parameter 0 is the prefix (own or other) and 1 is the file name. A .chunks.json
        // request gets 404; any other request gets 20,000 random bytes as audio/mpeg.
        stub.server.route("GET", "/{dir}/Dubai/file_chat/{name}") { x ->
            auth[x.pathParam(0) + "/" + x.pathParam(1)] = x.header("Authorization") ?: "none"
            if (x.pathParam(1).endsWith(".chunks.json")) throw Exchange.Halt(404, "not_found")
            Exchange.bytes(Random(7).nextBytes(20_000), "audio/mpeg")
        }
        startSocketService()
        connectPeer()
        // The first voice message uses baseUrl, the second uses the same server under localhost,
        // and only the first should carry a Bearer token.
        peerSends(buildChatFileAttachmentMessage(stub.server.baseUrl() + "/own/Dubai/file_chat/a.mp3", "a.mp3", "audio/mpeg", "", isVoice = true))
        peerSends(buildChatFileAttachmentMessage("http://localhost:${stub.server.port()}/other/Dubai/file_chat/b.mp3", "b.mp3", "audio/mpeg", "", isVoice = true))
        val chat = openFromHome("Bahar")
        click(chat, "دانلود")
        // The second download tap waits until the first fetch shows its play control.
        waitForText(chat, "پخش")
        click(chat, "دانلود")
        // Four keys are expected, one manifest request and one file request for each message:
        // own/a.mp3, own/a.mp3.chunks.json, other/b.mp3 and other/b.mp3.chunks.json.
        waitUntil("both are fetched") { auth.size == 4 }
        assertTrue(auth.toString(), auth["own/a.mp3"]!!.startsWith("Bearer ") && auth["own/a.mp3.chunks.json"]!!.startsWith("Bearer "))
        assertEquals("none", auth["other/b.mp3.chunks.json"])
        assertEquals("none", auth["other/b.mp3"])
    }

    @Test
    fun aMusicFileOnAnotherHostIsFetchedWithoutTheToken() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        val auth = java.util.concurrent.ConcurrentHashMap<String, String>()
        stub.server.route("GET", "/other/Dubai/file_chat/{name}") { x ->
            auth[x.pathParam(0)] = x.header("Authorization") ?: "none"
            // The manifest request is answered 404 and then the file itself is fetched; both must
            // come without an Authorization header.
            if (x.pathParam(0).endsWith(".chunks.json")) throw Exchange.Halt(404, "not_found")
            Exchange.bytes(Random(8).nextBytes(20_000), "audio/mpeg")
        }
        startSocketService()
        connectPeer()
        // The display name differs from the stored c.mp3 file, and the tap is aimed using "Three",
        // part of that display name.
        peerSends(buildChatFileAttachmentMessage("http://localhost:${stub.server.port()}/other/Dubai/file_chat/c.mp3", "Band - Three.mp3", "audio/mpeg", ""))
        val chat = openFromHome("Bahar")
        tapMusicDownload(chat, "Three")
        waitUntil("it is fetched") { auth.containsKey("c.mp3") }
        // toMap takes a snapshot, so the whole set of requests is compared at once: exactly the
        // manifest and the file, both without a token.
        assertEquals(mapOf("c.mp3.chunks.json" to "none", "c.mp3" to "none"), auth.toMap())
    }

    @Test
    fun aReceivedVoiceMessageIsFetchedAndPlaysAfterATap() {
        val audio = Random(5).nextBytes(90_000)
        val id = AttachRoutes.state(stub.server).put("voice_1.mp3", audio)
        val sha = MessageDigest.getInstance("SHA-256").digest(audio).joinToString("") { "%02x".format(it) }
        // Shaped as SendVoiceRecording writes it from the upload's "complete" reply.
        val content = buildChatFileAttachmentMessage(
            stub.server.baseUrl() + "/Dubai/file_chat/" + id, "voice_1.mp3", "audio/mpeg", "",
            fileSize = audio.size.toLong(), sha256 = sha, chunkSize = 65_536, totalChunks = 2,
            chunkPath = "/get_chat_file_chunk?fileId=$id", manifestPath = "/get_chat_file_chunk_manifest?fileId=$id",
            manifestFileName = id, fileToken = id, waveform = listOf(3, 9, 4), durationMs = 60_000, isVoice = true,
        )
        // The host plays no audio: every source is a minute long and prepares at once.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        val players = mutableListOf<ShadowMediaPlayer>()
        ShadowMediaPlayer.setCreateListener { _, shadow -> players.add(shadow) }

        startSocketService()
        connectPeer()
        peerSends(content)
        val chat = openFromHome("Bahar")
        click(chat, "دانلود")
        click(chat, "پخش")
        waitForText(chat, "توقف")
        // The fetched voice must be the only file in filesDir/voice_messages; single() fails if
        // there is none or more than one.
        val voice = java.io.File(app.filesDir, "voice_messages").listFiles()!!.single()
        assertTrue(voice.readBytes().contentEquals(audio))
        val started = players.filter { it.state == ShadowMediaPlayer.State.STARTED }
        // Exactly one player must be started, and its source must be that stored file.
        assertEquals(listOf(DataSource.toDataSource(voice.absolutePath)), started.map { it.dataSource })
    }
}
