package ir.telvevo.media

import androidx.compose.runtime.snapshots.Snapshot
import ir.telvevo.AudioManager
import ir.telvevo.ChatMessage
import ir.telvevo.MusicQueue
import ir.telvevo.buildMusicQueue
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.FavoriteMusicEntity
import ir.telvevo.splitTrackName
import ir.telvevo.testutil.ComposeKit
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.File

/** A chat's audio files play one after another through MusicQueue and its engine; a favourite of the queue stays kept. */
@RunWith(RobolectricTestRunner::class)
class MusicQueueTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun stop() {
        AudioManager.stopCurrentAudio()
        MusicQueue.clear()
        AppDatabase.closeDatabase(app)
    }

    private fun fileMsg(ts: Long, name: String, mime: String) = ChatMessage(
        JSONObject().put("type", "chat_file").put("url", "http://127.0.0.1:1/Dubai/file_chat/$name")
            .put("fileName", name).put("mimeType", mime).toString(),
        isFromMe = false, timestamp = ts, senderName = "Sara", senderMobile = "09120000001")

    @Test
    fun aChatsAudioFilesPlayAsAQueueAndAFavouriteIsKept() {
        // The host has no decoder: every file is a ten-second track. The files are already downloaded.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(10_000, 0) }
        val dir = File(app.filesDir, "downloads/mp3").apply { mkdirs() }
        listOf("Band - One.mp3", "Band - Two.mp3").forEach { File(dir, it).writeBytes(ByteArray(2048)) }
        val messages = listOf(
            fileMsg(1000, "Band - One.mp3", "audio/mpeg"),
            ChatMessage("hello", isFromMe = true, timestamp = 2000, senderName = "Me", senderMobile = "09120000002"),
            fileMsg(2500, "photo.jpg", "image/jpeg"),
            fileMsg(3000, "Band - Two.mp3", "audio/mpeg"),
            // A channel card's audio items join the queue, one a track.
            ChatMessage(JSONObject().put("type", "channel_card").put("title", "Album").put("items", org.json.JSONArray()
                .put(JSONObject().put("type", "text").put("text", "Listen"))
                .put(JSONObject().put("type", "audio").put("label", "Three").put("file",
                    JSONObject().put("url", "http://127.0.0.1:1/Dubai/file_chat/three.mp3").put("mimeType", "audio/mpeg")))).toString(),
                isFromMe = false, timestamp = 4000, senderName = "Sara", senderMobile = "09120000001"),
        )

        val tracks = buildMusicQueue(messages)
        assertEquals(listOf(1000L, 3000L, 4001L), tracks.map { it.timestamp })
        AudioManager.attachContext(app)
        MusicQueue.rebuild("chat_sara", tracks)
        MusicQueue.attach("chat_sara", null)

        // The first track is played as its bubble plays it: its end advances the queue.
        val first = tracks[0].key
        AudioManager.setNowPlayingMeta("One", "Band", null, 10_000L)
        AudioManager.playAudio(File(dir, "Band - One.mp3"), 1000L, {}, {}, { MusicQueue.advance(first, MusicQueue.dir) }, 0, first)
        MusicQueue.setCurrent(first)
        ComposeKit.idle(11_000)
        Snapshot.sendApplyNotifications()
        ComposeKit.settle()
        assertEquals(tracks[1].key, MusicQueue.currentKey)
        assertTrue(AudioManager.isPlayingMessage(3000L))

        // The playing track is kept as a favourite under its title and artist.
        val (title, artist) = splitTrackName("Band - Two.mp3")
        val dao = AppDatabase.getInstance(app, "09120000002").favoriteMusicDao()
        runBlocking {
            dao.insertFavorite(FavoriteMusicEntity(title = title, artist = artist, downloadUrl = tracks[1].url,
                localPath = File(dir, "Band - Two.mp3").path, coverUrl = null, isLiked = true, coverLocalPath = null))
            assertTrue(dao.isFavorite(title, artist))
            assertEquals(listOf("Two"), dao.getAllFavoritesAsList().map { it.title })
        }
    }
}
