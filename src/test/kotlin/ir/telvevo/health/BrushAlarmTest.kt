package ir.telvevo.health

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import ir.telvevo.BrushAlarmActivity
import ir.telvevo.BrushAlarmSound
import ir.telvevo.BootManager
import ir.telvevo.BootReceiver
import ir.telvevo.BrushAlarmWatcher
import ir.telvevo.NobatAlarmWatcher
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.BrushScheduleEntity
import ir.telvevo.core.database.NobatScheduleEntity
import ir.telvevo.testutil.ComposeKit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.util.Calendar
import java.util.TimeZone

/**
 * The full-screen reminder: a brush time that is due makes BrushAlarmWatcher.check fire BrushAlarmActivity
 * (sound, notification with Stop, full-screen screen); the notification's Stop silences it and its delete
 * intent (the banner swiped away) posts it again.
 */
@RunWith(RobolectricTestRunner::class)
class BrushAlarmTest {
    private val ctx: Context get() = RuntimeEnvironment.getApplication()
    private val nm get() = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private val savedZone = TimeZone.getDefault()

    @Before
    fun setUp() {
        // A zone where it is now about noon, so "five minutes from now" is the same day.
        val utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)
        val shift = 12 - utcHour
        TimeZone.setDefault(TimeZone.getTimeZone(if (shift >= 0) "GMT+$shift" else "GMT$shift"))
        // The stand-in player knows the device's default alarm sound.
        ShadowMediaPlayer.addMediaInfo(
            DataSource.toDataSource(ctx, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
            ShadowMediaPlayer.MediaInfo(60_000, 0),
        )
    }

    @After
    fun tearDown() {
        BrushAlarmActivity.stopAlarm(ctx)
        AppDatabase.closeDatabase(ctx)
        TimeZone.setDefault(savedZone)
    }

    /**
     * Saves a brush plan whose morning time is five minutes ahead; then the periodic check that BootManager's
     * repeating alarm sends (CHECK_SERVICE to BootReceiver) runs the watchers.
     */
    private fun fireDueBrushReminder(): Intent {
        // The application's start sends the first check itself (BootManager.setupBootComplete): let that one run
        // out before the plan is saved, so only the check below sees it.
        ComposeKit.settle(1000)
        val now = Calendar.getInstance()
        val nowMin = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)
        runBlocking {
            val db = AppDatabase.getInstance(ctx, "09120000001")
            db.brushScheduleDao().upsert(
                BrushScheduleEntity(kidId = "kid1", name = "Sara", emoji = "🦷", morningMin = nowMin + 5, nightMin = 0),
            )
        }
        ctx.sendBroadcast(Intent(ctx, BootReceiver::class.java).setAction(BootManager.ACTION_CHECK_SERVICE))
        val app = ctx as android.app.Application
        val end = System.currentTimeMillis() + 20_000
        while (shadowOf(app).peekNextStartedActivity() == null && System.currentTimeMillis() < end) ComposeKit.settle(100)
        return shadowOf(app).nextStartedActivity ?: error("the periodic check started no activity")
    }

    private fun banner(): Notification? = shadowOf(nm).activeNotifications.firstOrNull()?.notification

    @Test
    fun dueReminderFiresFullScreenAlarm() {
        val open = fireDueBrushReminder()
        assertEquals(BrushAlarmActivity::class.java.name, open.component?.className)
        assertEquals("Sara", open.getStringExtra("name"))
        assertEquals("morning", open.getStringExtra("slot"))
        assertEquals("brush", open.getStringExtra("kind"))
        assertEquals("🦷", open.getStringExtra("emoji"))
        assertTrue(BrushAlarmSound.isPlaying())
        val n = banner() ?: error("no alarm notification")
        assertNotNull(n.fullScreenIntent)
        assertTrue(n.flags and Notification.FLAG_ONGOING_EVENT != 0)

        val activity = Robolectric.buildActivity(BrushAlarmActivity::class.java, open).setup().get()
        ComposeKit.waitForText(activity, "Sara جان")
        assertTrue(shadowOf(activity).showWhenLocked)

        // The watcher fires each slot once a day.
        runBlocking { BrushAlarmWatcher.check(ctx) }
        assertNull(shadowOf(ctx as android.app.Application).nextStartedActivity)
    }

    @Test
    fun stopSilencesTheAlarm() {
        val open = fireDueBrushReminder()
        val activity = Robolectric.buildActivity(BrushAlarmActivity::class.java, open).setup().get()
        val n = banner() ?: error("no alarm notification")
        n.actions.single().actionIntent.send()
        ComposeKit.idle()

        assertFalse(BrushAlarmSound.isPlaying())
        assertNull(banner())
        assertTrue(activity.isFinishing)
        // Once stopped, swiping away a leftover banner brings nothing back.
        n.deleteIntent.send()
        ComposeKit.idle()
        assertNull(banner())
    }

    @Test
    fun repostShowsTheBannerAgain() {
        fireDueBrushReminder()
        val n = banner() ?: error("no alarm notification")
        nm.cancelAll() // the user swipes the banner away
        n.deleteIntent.send()
        ComposeKit.idle()

        val again = banner() ?: error("the banner was not posted again")
        assertEquals(
            n.extras.getCharSequence(Notification.EXTRA_TITLE),
            again.extras.getCharSequence(Notification.EXTRA_TITLE),
        )
        assertTrue(BrushAlarmSound.isPlaying())
    }

    @Test
    fun appointmentRemindsADayAheadOnce() {
        val at = Calendar.getInstance().apply { add(Calendar.MINUTE, 24 * 60 + 5) }
        val date = String.format("%04d-%02d-%02d", at.get(Calendar.YEAR), at.get(Calendar.MONTH) + 1, at.get(Calendar.DAY_OF_MONTH))
        val startMin = at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE)
        val app = ctx as android.app.Application
        runBlocking {
            AppDatabase.getInstance(ctx, "09120000001").nobatScheduleDao().upsertAll(
                listOf(NobatScheduleEntity("bk1", bizTitle = "Clinic", date = date, time = "10:30", startMin = startMin)),
            )
            NobatAlarmWatcher.check(ctx)
        }
        val open = shadowOf(app).nextStartedActivity ?: error("no appointment reminder")
        assertEquals("nobat", open.getStringExtra("kind"))
        assertEquals("Clinic — فردا ساعتِ 10:30", open.getStringExtra("slot"))
        // The one-day reminder of this booking has been given; the one-hour one is not due yet.
        runBlocking { NobatAlarmWatcher.check(ctx) }
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
