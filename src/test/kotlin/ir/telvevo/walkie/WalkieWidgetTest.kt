package ir.telvevo.walkie

import android.Manifest
import android.appwidget.AppWidgetManager
import android.widget.TextView
import ir.telvevo.ChatActivity
import ir.telvevo.R
import ir.telvevo.VoiceRecorderActivity
import ir.telvevo.WalkieWidgetPrefs
import ir.telvevo.WalkieWidgetProvider
import ir.telvevo.chat.ChatTestBase
import ir.telvevo.parseChatFileAttachment
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.tr
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.AttachRoutes
import stubserver.SpacesRoutes
import java.io.File
import kotlin.random.Random

/**
 * The walkie-talkie home-screen widget, driven as its host drives it: drawn from its saved group, a tap opens that
 * group's chat already recording, and a tap on the chat's record button sends it to the group as a walkie message.
 */
@RunWith(RobolectricTestRunner::class)
class WalkieWidgetTest : ChatTestBase("0922") {

    @Test
    fun aTapOnTheWidgetRecordsAndTheNextTapSendsItToTheGroup() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val group = SpacesRoutes.state(stub.server).create("group", me, "Team")
        group.members[peer] = "member"
        group.walkieEnabled = true
        connectPeer()
        startSocketService()

        val mgr = shadowOf(AppWidgetManager.getInstance(app))
        // The host adds the widget (onUpdate before configuring): it asks to be set up.
        val id = mgr.createWidget(WalkieWidgetProvider::class.java, R.layout.widget_walkie)
        assertEquals("واکی — تنظیم نشده", mgr.getViewFor(id).findViewById<TextView>(R.id.walkie_widget_name)!!.text.toString())
        // What the configure screen saves for the group, then the widget is updated.
        WalkieWidgetPrefs.INSTANCE.save(app, id, "Team", group.id.removePrefix("@"), group.id)
        mgr.getAppWidgetProviderFor(id).onUpdate(app, AppWidgetManager.getInstance(app), intArrayOf(id))
        val view = mgr.getViewFor(id)
        assertEquals("Team", view.findViewById<TextView>(R.id.walkie_widget_name)!!.text.toString())

        view.findViewById<android.view.View>(R.id.walkie_widget_root)!!.performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, started.component?.className)
        val chat = open(ChatActivity::class.java, started)
        waitUntil("the chat records at once") { VoiceRecorderActivity.recordingNow.value }
        // The host's MediaRecorder writes no audio: the test plays the microphone and fills the output file.
        val audio = Random(9).nextBytes(30_000)
        val path = VoiceRecorderActivity::class.java.getDeclaredField("staticAudioFilePath")
            .apply { isAccessible = true }.get(null) as String
        File(path).writeBytes(audio)
        val recording = tr("chats.recording", "در حال ضبط…")
        waitForText(chat, recording)
        // The group's walkie setting comes before its member count; the button's gesture handler starts again when
        // that setting arrives, and a tap in between is lost.
        waitForText(chat, tr("chat.n_members", "%s عضو").substringAfter("%s"))
        ComposeKit.tap(chat, nodes(chat).last { textsOf(it).any { t -> recording in t } })

        val got = peerReceives("chat_message", 40)!!
        assertEquals(group.id, got.optString("receiver"))
        assertEquals(me, got.optString("sender"))
        val att = parseChatFileAttachment(got.optString("message"))!!
        assertTrue(att.isVoiceMessage && att.walkieTalkie)
        assertArrayEquals(audio, AttachRoutes.state(stub.server).file(att.fileToken).readBytes())
    }
}
