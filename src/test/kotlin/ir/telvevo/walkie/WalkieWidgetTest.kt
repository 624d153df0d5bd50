package ir.telvevo.walkie

import android.app.Application
import android.appwidget.AppWidgetManager
import android.widget.TextView
import ir.telvevo.ChatActivity
import ir.telvevo.R
import ir.telvevo.WalkieWidgetPrefs
import ir.telvevo.WalkieWidgetProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The walkie-talkie home-screen widget: drawn from its saved group, a tap opens that group's chat recording. */
@RunWith(RobolectricTestRunner::class)
class WalkieWidgetTest {

    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Test
    fun theWidgetShowsItsGroupAndATapOpensTheQuickRecordChat() {
        val mgr = shadowOf(AppWidgetManager.getInstance(app))
        // The host adds the widget (onUpdate before configuring): it asks to be set up.
        val id = mgr.createWidget(WalkieWidgetProvider::class.java, R.layout.widget_walkie)
        assertEquals("واکی — تنظیم نشده", mgr.getViewFor(id).findViewById<TextView>(R.id.walkie_widget_name)!!.text.toString())

        // What the configure screen saves for group "#team", then the widget is updated.
        WalkieWidgetPrefs.INSTANCE.save(app, id, "Team", "team", "#team")
        mgr.getAppWidgetProviderFor(id).onUpdate(app, AppWidgetManager.getInstance(app), intArrayOf(id))
        val view = mgr.getViewFor(id)
        assertEquals("Team", view.findViewById<TextView>(R.id.walkie_widget_name)!!.text.toString())

        view.findViewById<android.view.View>(R.id.walkie_widget_root)!!.performClick()
        val chat = shadowOf(app).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, chat.component?.className)
        assertTrue(chat.getBooleanExtra("walkie_quick_record", false))
        assertEquals("#team", chat.getStringExtra("groupId"))
        assertTrue(chat.getBooleanExtra("isGroup", false))
    }
}
