package ir.telvevo.health

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import ir.telvevo.BanooReminderDialog
import ir.telvevo.BanooReminderPrefs
import ir.telvevo.GuardAlarmDialog
import ir.telvevo.GuardAlarmPrefs
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.BanooScheduleEntity
import ir.telvevo.core.database.GuardScheduleEntity
import ir.telvevo.core.database.UserProfileEntity
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.testutil.StubServerRule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import stubserver.HealthRoutes

/**
 * The reminder dialogs of the guard patrol and banoo calendar: with the plan on the server (the stand-in's
 * /api/guard/me and /api/banoo/me), turning the reminder on saves the plan in the local schedule table.
 */
@RunWith(RobolectricTestRunner::class)
class ReminderDialogsTest {
    @get:Rule val stub = StubServerRule()

    private val ctx: Context get() = RuntimeEnvironment.getApplication()
    private val mobile = "09120000002"

    @After
    fun tearDown() = AppDatabase.closeDatabase(ctx)

    /** Signs the user in on the device with a token that the server issued. */
    private fun signIn(banooId: String = ""): AppDatabase {
        val token = stub.server.store.issueToken(stub.server.store.account(mobile))
        val db = AppDatabase.getInstance(ctx, mobile)
        runBlocking {
            db.userProfileDao().insertUserProfile(
                UserProfileEntity(name = "Ali", mobile = mobile, avatarUri = null, token = token, banooId = banooId),
            )
        }
        return db
    }

    /** The semantics of the dialog window that the screen shows. */
    private fun dialogNodes(): List<SemanticsNode> {
        val dialog: Dialog = ShadowDialog.getLatestDialog() ?: error("no dialog shown")
        fun find(v: View): ViewRootForTest? = when (v) {
            is ViewRootForTest -> v
            is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        val root = find(dialog.window!!.decorView) ?: error("no compose view in the dialog")
        return root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
    }

    private fun waitForSwitch(): SemanticsNode {
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            ComposeKit.idle(50)
            if (ShadowDialog.getLatestDialog() != null) {
                dialogNodes().firstOrNull { SemanticsProperties.ToggleableState in it.config }?.let { return it }
            }
            Thread.sleep(50)
        }
        error("no reminder switch: " + dialogNodes().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() })
    }

    private fun turnOn() {
        waitForSwitch().config[SemanticsActions.OnClick].action!!.invoke()
        ComposeKit.settle()
    }

    @Test
    fun guardDialogSavesPatrolPlan() {
        HealthRoutes.of(stub.server).guard(mobile)
            .add(HealthRoutes.Checkpoint("cp1", "owner", "Gate", listOf("08:00", "20:00"), listOf(0, 1), 0))
        val db = signIn()
        GuardAlarmPrefs.setRestorePending(ctx, true)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { GuardAlarmDialog(onDismiss = {}) }
        turnOn()

        assertEquals(
            listOf(GuardScheduleEntity("cp1", "owner", "Gate", "08:00,20:00", "0,1", 0)),
            runBlocking { db.guardScheduleDao().all() },
        )
        assertFalse(GuardAlarmPrefs.isRestorePending(ctx))
    }

    @Test
    fun banooDialogSavesNextStart() {
        HealthRoutes.of(stub.server).setBanoo(mobile, HealthRoutes.Banoo("2027-01-10", 3))
        val db = signIn(banooId = "b1")
        BanooReminderPrefs.setRestorePending(ctx, true)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { BanooReminderDialog(onDismiss = {}) }
        turnOn()

        assertEquals(BanooScheduleEntity(1, "2027-01-10", 3), runBlocking { db.banooScheduleDao().get() })
        assertFalse(BanooReminderPrefs.isRestorePending(ctx))
    }
}
