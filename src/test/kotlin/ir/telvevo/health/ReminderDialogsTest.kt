package ir.telvevo.health

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import ir.telvevo.BanooReminderPrefs
import ir.telvevo.BrushAlarmActivity
import ir.telvevo.GuardAlarmPrefs
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.BanooScheduleEntity
import ir.telvevo.core.database.GuardScheduleEntity
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.testutil.StubServerRule
import ir.telvevo.testutil.launchFromIcon
import ir.telvevo.testutil.minutesFromNow
import ir.telvevo.testutil.periodicCheck
import ir.telvevo.testutil.turnOnReminder
import ir.telvevo.testutil.waitUntil
import ir.telvevo.testutil.zoneAtNoon
import ir.telvevo.tr
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowDialog
import stubserver.BusinessRoutes
import stubserver.HealthRoutes
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * The reminder dialogs that the mini-apps tab's rows open: with the plan on the server (the stand-in's
 * /api/guard/me, /api/daroyar/me and /api/banoo/me) and the role in the account's profile, turning the reminder on
 * saves the plan in the local schedule table, and at the due time the periodic check fires the full-screen reminder
 * (banoo's: a silent notification on the days before its next start).
 */
@RunWith(RobolectricTestRunner::class)
class ReminderDialogsTest {
    @get:Rule val stub = StubServerRule()

    private val ctx: Context get() = RuntimeEnvironment.getApplication()
    private val mobile = "09120000002"
    private lateinit var savedZone: TimeZone

    @Before
    fun setUp() {
        savedZone = zoneAtNoon()
    }

    @After
    fun tearDown() {
        BrushAlarmActivity.stopAlarm(ctx)
        AppDatabase.closeDatabase(ctx)
        TimeZone.setDefault(savedZone)
    }

    private fun hhmm(min: Int) = String.format("%02d:%02d", min / 60, min % 60)

    /** The account has [role] in its profile on the server, and the server lists a mini-app at [path]. */
    private fun miniApp(role: String, value: Any, path: String, ssoClient: String) {
        val profile = stub.server.store.account(mobile).profile
        if (value is Boolean) profile.addProperty(role, value) else profile.addProperty(role, value.toString())
        BusinessRoutes.of(stub.server).addMiniApp(stub.server.baseUrl() + path, "App", "سلامت", ssoClient)
        stub.signIn(mobile)
    }

    @Test
    fun guardReminderSavesThePatrolPlanAndRingsAtItsTime() {
        val at = hhmm(minutesFromNow(5))
        HealthRoutes.of(stub.server).guard(mobile)
            .add(HealthRoutes.Checkpoint("cp1", "owner", "Gate", listOf(at, "23:59"), listOf(), 0))
        miniApp("has_guard_shift", true, "/guard", "guard")
        GuardAlarmPrefs.setRestorePending(ctx, true)
        turnOnReminder(launchFromIcon(), "یادآورِ گشت")

        assertEquals(
            listOf(GuardScheduleEntity("cp1", "owner", "Gate", "$at,23:59", "", 0)),
            runBlocking { AppDatabase.getInstance(ctx).guardScheduleDao().all() },
        )
        assertFalse(GuardAlarmPrefs.isRestorePending(ctx))
        val open = periodicCheck() ?: error("no patrol reminder")
        assertEquals("guard", open.getStringExtra("kind"))
        assertEquals("Gate", open.getStringExtra("name"))
    }

    @Test
    fun medicineReminderSavesTheDosesAndRingsAtTheirTime() {
        val at = hhmm(minutesFromNow(5))
        HealthRoutes.of(stub.server).daroyar(mobile).add(HealthRoutes.Med("m1", "Aspirin", listOf(at)))
        miniApp("daroyar_person_id", "p1", "/daroyar", "")
        turnOnReminder(launchFromIcon(), "یادآورِ دارو")

        val rows = runBlocking { AppDatabase.getInstance(ctx).daroyarScheduleDao().all() }
        assertEquals(listOf("m1" to at), rows.map { it.medId to it.timesCsv })
        assertEquals("Aspirin", rows.single().medName)
        val open = periodicCheck() ?: error("no medicine reminder")
        assertEquals("daroyar", open.getStringExtra("kind"))
        assertEquals("Aspirin", open.getStringExtra("slot"))
        // The full-screen reminder, once open, keeps the medicine banner.
        Robolectric.buildActivity(BrushAlarmActivity::class.java, open).setup()
        val nm = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val banner = shadowOf(nm).activeNotifications.single().notification
        assertEquals("💊 " + tr("alarm.med_title", "وقتِ داروئه!"), banner.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
    }

    /** Today plus [n] days, as the server gives banoo's next start (YYYY-MM-DD). */
    private fun daysAhead(n: Int) = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, n) }
        .let { String.format(Locale.US, "%04d-%02d-%02d", it.get(Calendar.YEAR), it.get(Calendar.MONTH) + 1, it.get(Calendar.DAY_OF_MONTH)) }

    @Test
    fun banooReminderSavesTheNextStartAndNotifiesSilentlyOnceADayWithinItsDays() {
        val nm = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val row = { runBlocking { AppDatabase.getInstance(ctx).banooScheduleDao().get() } }
        HealthRoutes.of(stub.server).setBanoo(mobile, HealthRoutes.Banoo(daysAhead(5), 3))
        miniApp("banoo_id", "b1", "/banoo", "banoo")
        BanooReminderPrefs.setRestorePending(ctx, true)
        val home = launchFromIcon()
        turnOnReminder(home, "یادآورِ من")

        assertEquals(BanooScheduleEntity(1, daysAhead(5), 3), row())
        assertFalse(BanooReminderPrefs.isRestorePending(ctx))
        // five days ahead is outside the three reminder days: the periodic check posts nothing
        assertNull(periodicCheck(2000))
        assertTrue(shadowOf(nm).allNotifications.isEmpty())

        // the next start moves to two days ahead; opening the dialog again takes it
        HealthRoutes.of(stub.server).setBanoo(mobile, HealthRoutes.Banoo(daysAhead(2), 3))
        ShadowDialog.getLatestDialog().onBackPressed()
        ComposeKit.click(home, "یادآورِ من")
        waitUntil("the new next start is saved") { ComposeKit.idle(); row()?.nextStart == daysAhead(2) }
        assertNull("no full-screen reminder", periodicCheck(3000))
        waitUntil("the banoo reminder") { ComposeKit.idle(); shadowOf(nm).allNotifications.isNotEmpty() }
        val n = shadowOf(nm).allNotifications.single()
        assertNull(n.fullScreenIntent)
        assertTrue(nm.getNotificationChannel(n.channelId).importance < NotificationManager.IMPORTANCE_DEFAULT)
        assertTrue(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString().endsWith("روز تا شروعِ بعدی"))
        // one a day: a second check the same day posts nothing again
        nm.cancelAll()
        periodicCheck(2000)
        assertTrue(shadowOf(nm).allNotifications.isEmpty())
    }
}
