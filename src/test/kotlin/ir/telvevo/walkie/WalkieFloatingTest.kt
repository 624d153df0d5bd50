package ir.telvevo.walkie

import android.Manifest
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.WindowManager
import ir.telvevo.WalkieFloatingService
import ir.telvevo.chat.ChatTestBase
import ir.telvevo.parseChatFileAttachment
import ir.telvevo.testutil.followTo
import ir.telvevo.testutil.launchFromIcon
import ir.telvevo.tr
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import stubserver.AttachRoutes
import stubserver.SpacesRoutes
import java.io.File
import kotlin.random.Random

/**
 * From the launcher, home, a group chat, its menu's walkie entry: without the overlay grant it opens that settings
 * page; with it the floating button runs as foreground service 4477 over other apps, and a hold on it sends what
 * was said to the group as a walkie voice message.
 */
@RunWith(RobolectricTestRunner::class)
class WalkieFloatingTest : ChatTestBase("0921") {

    @Test
    fun theFloatingButtonSendsWhatIsSaidToTheGroup() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val group = SpacesRoutes.state(stub.server).create("group", me, "Team")
        group.members[peer] = "member"
        group.walkieEnabled = true
        connectPeer()
        startSocketService()
        val home = launchFromIcon()
        click(home, tr("nav.spaces", "فضاها"))
        click(home, "Team")
        val chat = followTo(home)

        ShadowSettings.setCanDrawOverlays(false)
        click(chat, tr("common.more", "بیشتر"))
        click(chat, tr("walkie.floating", "دکمه‌ی شناور واکی"))
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).nextStartedActivity.action)
        ShadowSettings.setCanDrawOverlays(true)
        click(chat, tr("common.more", "بیشتر"))
        click(chat, tr("walkie.floating", "دکمه‌ی شناور واکی"))
        val start = generateSequence { shadowOf(app).nextStartedService }
            .first { it.component?.className == WalkieFloatingService::class.java.name }
        val service = Robolectric.buildService(WalkieFloatingService::class.java, start).create().startCommand(0, 1)
        assertEquals(4477, shadowOf(service.get()).lastForegroundNotificationId)
        val button = overlays(service.get()).single()

        val t = SystemClock.uptimeMillis()
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        // The host's MediaRecorder writes no audio: the test plays the microphone and fills the output file.
        val audio = Random(5).nextBytes(30_000)
        (WalkieFloatingService::class.java.getDeclaredField("recording").apply { isAccessible = true }
            .get(service.get()) as File).writeBytes(audio)
        Thread.sleep(450) // a clip shorter than 400 ms is dropped
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 450, MotionEvent.ACTION_UP, 10f, 10f, 0))

        val got = peerReceives("chat_message", 40)!!
        assertEquals(group.id, got.optString("receiver"))
        assertEquals(me, got.optString("sender"))
        val att = parseChatFileAttachment(got.optString("message"))!!
        assertTrue(att.isVoiceMessage && att.walkieTalkie)
        assertArrayEquals(audio, AttachRoutes.state(stub.server).file(att.fileToken).readBytes())
        service.destroy()
        assertTrue(overlays(service.get()).isEmpty())
    }

    private fun overlays(service: WalkieFloatingService) =
        Shadow.extract<ShadowWindowManagerImpl>(service.getSystemService(WindowManager::class.java)).views.filter { it.context === service }
}
