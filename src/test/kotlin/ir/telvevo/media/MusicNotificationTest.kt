package ir.telvevo.media

import android.app.Notification
import android.content.Intent
import ir.telvevo.AudioManager
import ir.telvevo.MusicNotificationService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.File

/** A music track played by AudioManager shows in MusicNotificationService, whose buttons drive the player. */
@RunWith(RobolectricTestRunner::class)
class MusicNotificationTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun stop() = AudioManager.stopCurrentAudio()

    @Test
    fun aTrackShowsInTheMediaNotificationAndItsButtonsPauseAndStopIt() {
        // The host has no decoder: every file is a three-minute track.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(180_000, 0) }
        val song = File(app.cacheDir, "Artist - Song.mp3").apply { writeBytes(ByteArray(2048)) }

        // As the chat's music queue plays a resolved track: metadata first, then the file.
        AudioManager.setNowPlayingMeta("Song", "Artist", null, 180_000L)
        AudioManager.playAudio(song, 501L, {}, {}, {}, 0, "chat_501")
        assertTrue(AudioManager.isPlayingMessage(501L))
        val start = shadowOf(app).nextStartedService
        assertEquals(MusicNotificationService::class.java.name, start.component?.className)

        val service = Robolectric.buildService(MusicNotificationService::class.java, start).create().startCommand(0, 1).get()
        val shown = shadowOf(service).lastForegroundNotification
        assertEquals("Song", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Artist", shown.extras.getString(Notification.EXTRA_TEXT))
        assertTrue(shown.flags and Notification.FLAG_ONGOING_EVENT != 0)

        // Play/pause is the first button while the queue has no previous track; stop is the last.
        fun press(action: Notification.Action) = service.onStartCommand(shadowOf(action.actionIntent).savedIntent, 0, 2)
        press(shown.actions.first())
        assertFalse(AudioManager.isPlayingMessage(501L))
        service.onStartCommand(Intent(app, MusicNotificationService::class.java), 0, 3)
        assertEquals(0, shadowOf(service).lastForegroundNotification.flags and Notification.FLAG_ONGOING_EVENT)

        press(shown.actions.last())
        assertFalse(AudioManager.isMusicActive())
        var stopped: Intent? = null
        while (true) stopped = shadowOf(app).nextStoppedService ?: break
        assertEquals(MusicNotificationService::class.java.name, stopped?.component?.className)
    }
}
