/*
 * Signs a user in by hand (a server-issued token, the profile row in that user's database, the
 * saved token), creates two groups of which only one has its walkie turned on, and opens the
 * widget's configure screen as a launcher does, with the widget's id. The test checks that only
 * the walkie group is listed, that picking it returns RESULT_OK with the same id, that the widget
 * is redrawn with the group's name, and that a click on the widget starts a chat carrying that
 * group's id.
 */
package ir.telvevo.walkie

import android.app.Activity
import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.widget.TextView
import ir.telvevo.R
import ir.telvevo.WalkieWidgetConfigActivity
import ir.telvevo.WalkieWidgetProvider
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.UserProfileEntity
import ir.telvevo.saveToken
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
import org.robolectric.Shadows.shadowOf
import stubserver.SpacesRoutes

/** The widget's configure screen lists the user's groups whose walkie-talkie is on and binds the one picked. */
@RunWith(RobolectricTestRunner::class)
class WalkieWidgetConfigTest {

    @get:Rule val stub = StubServerRule()
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val me = "09121110001"

    @After
    fun tearDown() = AppDatabase.closeDatabase(app)

    @Test
    fun theConfigureScreenSavesThePickedWalkieGroup() {
        // The steps of StubServerRule.signIn without its database close and contacts: the token
        // must be one the server issued, since the screen loads the groups from it.
        val token = stub.server.store.issueToken(stub.server.store.account(me))
        runBlocking {
            AppDatabase.getInstance(app, me).userProfileDao()
                .insertUserProfile(UserProfileEntity(name = "Me", mobile = me, avatarUri = null, token = token))
        }
        saveToken(app, token)
        val spaces = SpacesRoutes.state(stub.server)
        val team = spaces.create("group", me, "Team").also { it.walkieEnabled = true }
        // Left with walkie off, so it is the group the list must leave out.
        spaces.create("group", me, "Quiet")

        val mgr = shadowOf(AppWidgetManager.getInstance(app))
        // A new widget id with the provider's layout and no group bound to it yet.
        val id = mgr.createWidget(WalkieWidgetProvider::class.java, R.layout.widget_walkie)
        // What the launcher sends when the widget is added.
        val screen = Robolectric.buildActivity(WalkieWidgetConfigActivity::class.java,
            Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setClass(app, WalkieWidgetConfigActivity::class.java)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get()
        ComposeKit.waitForText(screen, "Team", 20_000)
        // Checked only after Team shows, so the list has loaded and Quiet's absence is not just a
        // list still loading.
        assertFalse(ComposeKit.hasText(screen, "Quiet"))

        ComposeKit.click(screen, "Team")
        // A configure screen that does not finish with RESULT_OK and the same widget id leaves the
        // widget unadded by the host.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(id, shadowOf(screen).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1))
        // getViewFor returns the views of the widget's last update, so the name shows that the
        // pick pushed an update.
        assertEquals("Team", mgr.getViewFor(id).findViewById<TextView>(R.id.walkie_widget_name)!!.text.toString())
        val chat = run {
            mgr.getViewFor(id).findViewById<android.view.View>(R.id.walkie_widget_root)!!.performClick()
            shadowOf(app).nextStartedActivity
        }
        assertEquals(team.id, chat.getStringExtra("groupId"))
    }
}
