package ir.telvevo.media

import android.app.Activity
import ir.telvevo.AudioManager
import ir.telvevo.chat.ChatTestBase
import ir.telvevo.core.data.resolveChatId
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.ChatMessageEntity
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.testutil.followTo
import ir.telvevo.testutil.launchFromIcon
import ir.telvevo.testutil.tapThrough
import ir.telvevo.tr
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaPlayer
import stubserver.AttachRoutes
import java.io.File
import java.security.MessageDigest
import kotlin.random.Random

/** The music tab of SharedMediaActivity: a music file sent in the chat is listed, fetched from the server on a tap, and plays. */
@RunWith(RobolectricTestRunner::class)
class SharedMediaAudioTest : ChatTestBase("0912017") {

    /** The chat's menu opens its shared media. */
    private fun sharedMediaOf(chat: Activity): Activity {
        click(chat, "بیشتر")
        click(chat, tr("shared.media", "رسانه"))
        return followTo(chat)
    }

    @After
    fun stopAudio() {
        AudioManager.stopCurrentAudio()
        AppDatabase.closeDatabase(app)
    }

    @Test
    fun aMusicFileSentInTheChatIsListedDownloadedAndPlayed() {
        // The host has no decoder: every file is a ten-second track.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(10_000, 0) }
        stub.signIn(me)
        val data = Random(3).nextBytes(150_000)
        val id = AttachRoutes.state(stub.server).put("Band - Song.mp3", data)
        // The chat_file message as the sender's upload names the file (the server's "complete" reply).
        val content = JSONObject().put("type", "chat_file").put("url", "/chatfiles/$id").put("fileName", "Band - Song.mp3")
            .put("mimeType", "audio/mpeg").put("size", data.size)
            .put("sha256", MessageDigest.getInstance("SHA-256").digest(data).joinToString("") { "%02x".format(it) })
            .put("chunkPath", "/get_chat_file_chunk?fileId=$id").put("manifestPath", "/get_chat_file_chunk_manifest?fileId=$id")
            .put("manifestFileName", id).put("fileToken", id).toString()
        runBlocking {
            AppDatabase.getInstance(app, me).chatMessageDao().insertMessage(ChatMessageEntity(
                adId = "", adTitle = "", adDescription = "", adCoverPath = "", senderName = "Bahar", senderMobile = peer,
                chatId = resolveChatId(me, peer), message = content, isFromMe = false, timestamp = 7000L))
        }
        // From the launcher: the chat's row on the home list, then the chat's menu.
        val chat = tapThrough(launchFromIcon(), "Bahar")
        val screen = sharedMediaOf(chat)

        ComposeKit.click(screen, tr("shared.music", "موسیقی") + " (1)")
        ComposeKit.waitForText(screen, "Bahar")
        ComposeKit.click(screen, tr("chat.b_download", "دانلود"))
        ComposeKit.waitForText(screen, tr("audio.play", "پخش"), 20_000)
        val kept = File(app.filesDir, "downloads/mp3").listFiles().orEmpty().single { it.name.endsWith(".mp3") }
        assertArrayEquals(data, kept.readBytes())

        ComposeKit.click(screen, tr("audio.play", "پخش"))
        waitUntil("the track plays") { AudioManager.isPlayingMessage(7000L) }
        ComposeKit.waitForText(screen, tr("audio.pause", "توقف"))
        AudioManager.stopCurrentAudio()
        screen.finish()

        // The track is kept in audio_tracks: opened again, it plays without a new download.
        val again = sharedMediaOf(chat)
        ComposeKit.click(again, tr("shared.music", "موسیقی") + " (1)")
        ComposeKit.waitForText(again, tr("audio.play", "پخش"))
    }
}
