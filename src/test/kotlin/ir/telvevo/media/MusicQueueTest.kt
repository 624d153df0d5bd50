/*
 * Tests that a chat's music plays on by itself. A peer socket sends two mp3 files with a jpeg
 * between them. The test reaches the chat from the launcher and downloads and starts the first
 * track. It then lets that track's simulated ten seconds run out and expects the second track to
 * play. The test then rebuilds MusicNotificationService from the last start intent it finds, to
 * check that the notification title follows the new track. stop resets AudioManager, MusicQueue
 * and the database, since they carry state across tests.
 */
package ir.telvevo.media

import android.app.Notification
import androidx.compose.runtime.snapshots.Snapshot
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
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import kotlin.random.Random

/** A chat's music files play one after another: the end of the track played from its bubble starts the next one. */
@RunWith(RobolectricTestRunner::class)
class MusicQueueTest {
    @get:Rule val stub = StubServerRule()

    private val app get() = RuntimeEnvironment.getApplication()
    private val me = "09120000183"
    private val peer = "09120000184"

    @After
    fun stop() {
        AudioManager.stopCurrentAudio()
        MusicQueue.clear()
        AppDatabase.closeDatabase(app)
    }

    @Test
    fun theEndOfATrackPlayedFromItsBubblePlaysTheChatsNextTrack() {
        // The host has no decoder: every file is a ten-second track.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(10_000, 0) }
        stub.signIn(me, "Ali", contacts = mapOf(peer to "Sara"))
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        stub.server.store.account(peer).profile.addProperty("name", "Sara")
        startAppSocket()
        // The peer's socket is authenticated with a token issued for the peer's account, so the
        // files arrive as sent by Sara.
        val sara = PeerSocket.connect(stub.server, stub.server.store.issueToken(stub.server.store.account(peer)))
        // One sits a minute before now. The photo is one second later and Two two seconds later,
        // so in time order the photo lies between the tracks and the queue has to pass over it.
        val one = System.currentTimeMillis() - 60_000
        val two = one + 2000
        sara.sendsFile(stub.server, me, one, "Band - One.mp3", "audio/mpeg", Random(3).nextBytes(70_000))
        sara.sendsFile(stub.server, me, one + 1000, "photo.jpg", "image/jpeg", Random(4).nextBytes(5_000))
        sara.sendsFile(stub.server, me, two, "Band - Two.mp3", "audio/mpeg", Random(5).nextBytes(70_000))

        val home = launchFromIcon()
        ComposeKit.waitForText(home, "Sara", 20_000)
        ComposeKit.click(home, "Sara")
        val chat = followTo(home)
        tapMusicDownload(chat, "One")
        waitUntil("the track plays after its download") { AudioManager.isPlayingMessage(one) }

        // Its ten seconds run out: the queue skips the photo and the next track is fetched and played.
        ComposeKit.idle(11_000)
        // Pushes pending Compose snapshot changes to their observers now, without waiting for a
        // frame to do it.
        Snapshot.sendApplyNotifications()
        waitUntil("the next track plays") { AudioManager.isPlayingMessage(two) }
        var start: android.content.Intent? = null
        // Pops started-service intents while they target MusicNotificationService, so start ends
        // as the latest of that run. The loop stops at the end of the queue or at the first intent
        // for another service.
        while (true) start = shadowOf(app).nextStartedService?.takeIf { it.component?.className == MusicNotificationService::class.java.name } ?: break
        // A fresh service is built from that intent and given one start command, so it has posted
        // the foreground notification the assertion reads.
        val service = Robolectric.buildService(MusicNotificationService::class.java, start).create().startCommand(0, 1).get()
        assertEquals("Two", shadowOf(service).lastForegroundNotification.extras.getString(Notification.EXTRA_TITLE))
    }
}
