package ir.telvevo.media

import android.app.Notification
import android.content.Intent
import ir.telvevo.AudioManager
import ir.telvevo.MusicNotificationService
import ir.telvevo.MusicQueue
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.testutil.StubServerRule
import ir.telvevo.testutil.followTo
import ir.telvevo.testutil.launchFromIcon
import ir.telvevo.testutil.PeerSocket
import ir.telvevo.testutil.sendsFile
import ir.telvevo.testutil.startAppSocket
import ir.telvevo.testutil.tapMusicDownload
import ir.telvevo.testutil.waitUntil
import ir.telvevo.tr
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowMediaPlayer
import kotlin.random.Random

/**
 * A music file played from its bubble in the chat (launcher -> home -> the chat) shows in MusicNotificationService
 * under the title and artist of its name, and the notification's buttons drive the player through the chat's queue.
 */
@RunWith(RobolectricTestRunner::class)
class MusicNotificationTest {
    @get:Rule val stub = StubServerRule()

    private val app get() = RuntimeEnvironment.getApplication()
    private val me = "09120000181"
    private val peer = "09120000182"
    private val song = System.currentTimeMillis() - 60_000
    private val tune = song + 1000

    @After
    fun stop() {
        AudioManager.stopCurrentAudio()
        MusicQueue.clear()
        AppDatabase.closeDatabase(app)
    }

    /** The notification the service shows after AudioManager's latest start of it. */
    private fun shown(): Pair<ServiceController<MusicNotificationService>, Notification> {
        var start: Intent? = null
        while (true) start = shadowOf(app).nextStartedService?.takeIf { it.component?.className == MusicNotificationService::class.java.name } ?: break
        val service = Robolectric.buildService(MusicNotificationService::class.java, start).create().startCommand(0, 1)
        return service to shadowOf(service.get()).lastForegroundNotification
    }

    @Test
    fun aPlayedTrackShowsInTheMediaNotificationWhoseButtonsDriveTheQueue() {
        // The host has no decoder: every file is a three-minute track.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(180_000, 0) }
        stub.signIn(me, "Ali", contacts = mapOf(peer to "Sara"))
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        stub.server.store.account(peer).profile.addProperty("name", "Sara")
        startAppSocket()
        val sara = PeerSocket.connect(stub.server, stub.server.store.issueToken(stub.server.store.account(peer)))
        sara.sendsFile(stub.server, me, song, "Band - Song.mp3", "audio/mpeg", Random(1).nextBytes(90_000))
        sara.sendsFile(stub.server, me, tune, "Band - Tune.mp3", "audio/mpeg", Random(2).nextBytes(90_000))

        val home = launchFromIcon()
        ComposeKit.waitForText(home, "Sara", 20_000)
        ComposeKit.click(home, "Sara")
        val chat = followTo(home)
        tapMusicDownload(chat, "Song")
        waitUntil("the track plays after its download") { AudioManager.isPlayingMessage(song) }

        val (service, first) = shown()
        assertEquals("Song", first.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Band", first.extras.getString(Notification.EXTRA_TEXT))
        assertTrue(first.flags and Notification.FLAG_ONGOING_EVENT != 0)
        fun press(n: Notification, label: String) = service.get().onStartCommand(
            shadowOf(n.actions.first { it.title.toString() == label }.actionIntent).savedIntent, 0, 2)

        // Next: the queue's engine fetches the chat's next track and plays it under its own name.
        press(first, tr("chat.d_next", "بعدی"))
        waitUntil("the next track plays") { AudioManager.isPlayingMessage(tune) }
        val second = shown().second
        assertEquals("Tune", second.extras.getString(Notification.EXTRA_TITLE))

        // Previous goes back; play/pause (first while there is no previous track) pauses; stop (the last) ends it all.
        press(second, tr("chat.d_previous", "قبلی"))
        waitUntil("the first track plays again") { AudioManager.isPlayingMessage(song) }
        val again = shown().second
        service.get().onStartCommand(shadowOf(again.actions.first().actionIntent).savedIntent, 0, 3)
        assertFalse(AudioManager.isPlayingMessage(song))
        service.get().onStartCommand(shadowOf(again.actions.last().actionIntent).savedIntent, 0, 4)
        assertFalse(AudioManager.isMusicActive())
    }
}
