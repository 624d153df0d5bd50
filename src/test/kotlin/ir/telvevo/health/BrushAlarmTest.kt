package ir.telvevo.health

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import ir.telvevo.BrushAlarmActivity
import ir.telvevo.BrushAlarmSound
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.testutil.StubServerRule
import ir.telvevo.testutil.launchFromIcon
import ir.telvevo.testutil.minutesFromNow
import ir.telvevo.testutil.periodicCheck
import ir.telvevo.testutil.turnOnReminder
import ir.telvevo.testutil.zoneAtNoon
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import stubserver.BusinessRoutes
import stubserver.HealthRoutes
import java.util.Calendar
import java.util.TimeZone

/**
 * The full-screen reminder: a kid turns the brush reminder on from the mini-apps tab (the plan comes from the
 * server); at the due time the periodic check (CHECK_SERVICE to BootReceiver) fires BrushAlarmActivity (sound,
 * notification with Stop, full-screen screen); the notification's Stop silences it and its delete intent (the banner
 * swiped away) posts it again.
 */
@RunWith(RobolectricTestRunner::class)
class BrushAlarmTest {
    @get:Rule val stub = StubServerRule()

    private val ctx: Context get() = RuntimeEnvironment.getApplication()
    private val nm get() = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private val me = "09120000001"
    private lateinit var savedZone: TimeZone

    @Before
    fun setUp() {
        savedZone = zoneAtNoon()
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

    /** A kid whose morning brush time is five minutes ahead turns the reminder on; then the periodic check runs. */
    private fun fireDueBrushReminder(): Intent {
        HealthRoutes.of(stub.server).setBrush(me, HealthRoutes.Brush("kid1", "Sara", minutesFromNow(5), 0, listOf()))
        stub.server.store.account(me).profile.addProperty("brush_kid_id", "kid1")
        BusinessRoutes.of(stub.server).addMiniApp(stub.server.baseUrl() + "/brush", "مسواک", "سلامت", "")
        stub.signIn(me)
        turnOnReminder(launchFromIcon(), "یادآورِ مسواک")
        assertEquals("kid1", runBlocking { AppDatabase.getInstance(ctx).brushScheduleDao().get() }?.kidId)
        return periodicCheck() ?: error("the periodic check started no reminder")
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
        BrushAlarmActivity.stopAlarm(ctx)
        assertNull(periodicCheck(3000))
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
        HealthRoutes.of(stub.server).nobat(me).add(HealthRoutes.Booking("bk1", "Clinic", date, "10:30", startMin))
        stub.server.store.account(me).profile.addProperty("is_nobat_customer", true)
        BusinessRoutes.of(stub.server).addMiniApp(stub.server.baseUrl() + "/nobat", "نوبت", "سلامت", "nobat")
        stub.signIn(me)
        turnOnReminder(launchFromIcon(), "یادآورِ نوبت")

        val open = periodicCheck() ?: error("no appointment reminder")
        assertEquals("nobat", open.getStringExtra("kind"))
        assertEquals("Clinic — فردا ساعتِ 10:30", open.getStringExtra("slot"))
        // The one-day reminder of this booking has been given; the one-hour one is not due yet.
        BrushAlarmActivity.stopAlarm(ctx)
        assertNull(periodicCheck(3000))
    }
}
