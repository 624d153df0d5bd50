package ir.telvevo.devices

import android.Manifest
import android.app.Activity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.testutil.StubServerRule
import ir.telvevo.testutil.followTo
import ir.telvevo.testutil.launchFromIcon
import ir.telvevo.testutil.waitUntil
import ir.telvevo.tr
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import stubserver.DeviceRoutes
import stubserver.GadgetStandIn

/**
 * Adding a Bluetooth gadget from the settings screen's add control (launcher, home, profile, settings): scan, connect,
 * Wi-Fi list, provisioning and registration, then the settings list showing and deleting it.
 */
@RunWith(RobolectricTestRunner::class)
class GadgetTest {
    @get:Rule val stub = StubServerRule()

    private val app get() = RuntimeEnvironment.getApplication()
    private val me = "09120000081"

    @Before
    fun signIn() {
        val token = stub.signIn(me)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun close() {
        ShadowChoreographer.setPaused(false)
        AppDatabase.closeDatabase(app)
    }

    /** Launcher icon, home, profile, settings. */
    private fun settings(): Activity {
        val home = launchFromIcon()
        ComposeKit.waitForText(home, tr("chats.profile", "پروفایل"))
        ComposeKit.click(home, tr("chats.profile", "پروفایل"))
        val profile = followTo(home)
        ComposeKit.waitForText(profile, tr("profile.settings", "تنظیمات"))
        // The entry sits below the screen's fold: the user scrolls the profile up by a screen first.
        val page = ComposeKit.nodes(profile).first { SemanticsActions.ScrollBy in it.config }
        page.config[SemanticsActions.ScrollBy].action?.invoke(0f, page.boundsInWindow.height)
        ComposeKit.idle(1000)
        ComposeKit.frame(profile)
        ComposeKit.click(profile, tr("profile.settings", "تنظیمات"))
        return followTo(profile).also { ComposeKit.waitForText(it, tr("gadget.add_title", "افزودن گجت")) }
    }

    /** The settings bar's add control opens the dialog. */
    private fun add(host: Activity) {
        // The dialog's spinner turns while it scans: with vsync paused, frames run only as the test moves the clock.
        ShadowChoreographer.setPaused(true)
        ComposeKit.click(host, tr("gadget.add_title", "افزودن گجت"))
    }

    @Test
    fun provisionsAGadgetThenListsAndDeletesIt() {
        val devices = DeviceRoutes.of(stub.server)
        val host = settings()
        val gadget = GadgetStandIn(host, "C0:FF:EE:00:00:01", "Lamp", mapOf("HomeNet" to "secret-1", "Cafe" to "x"), devices)
        add(host)
        waitUntil("the dialog scans") { ComposeKit.frame(host); gadget.advertise() > 0 }
        ComposeKit.waitForText(host, "Lamp")
        // Connected: the gadget's own Wi-Fi scan fills the SSID with the first network it sees.
        ComposeKit.waitForText(host, tr("gadget.wifi_found", "✅ %d وای\u200cفای پیدا شد — از لیست انتخاب کن یا دستی بنویس.").replace("%d", "2"))
        ComposeKit.type(host, "secret-1", index = 1)
        ComposeKit.click(host, tr("gadget.connect", "اتصال"))
        ComposeKit.waitForText(host, tr("gadget.step_success", "✅ گجت با موفقیت وصل شد!"))

        val dev = devices.device(gadget.device.address)
        assertEquals(me, dev.owner)
        assertEquals("OnpGadget-Lamp", dev.label)
        // The gadget got the server's token and mobile over BLE and reported in with them.
        assertEquals("HomeNet", gadget.provisioned.getString("ssid"))
        assertEquals(dev.token, gadget.provisioned.getString("token"))
        assertEquals(dev.mobile, gadget.provisioned.getString("mobile"))
        assertEquals(listOf("WIFI_SCANNING", "WIFI_SCAN_DONE", "RECEIVED", "WIFI_OK"), gadget.sent)
        assertTrue(dev.online)

        // Closed: the settings list shows the new gadget with its online state; deleting one asks first.
        ComposeKit.click(host, tr("common.close", "بستن"))
        waitUntil("the dialog closes") { ComposeKit.frame(host); ComposeKit.roots(host).size == 1 }
        ComposeKit.waitForText(host, tr("gadget.online", "🟢 آنلاین"))
        assertTrue(ComposeKit.hasText(host, "OnpGadget-Lamp"))
        ComposeKit.click(host, tr("common.delete", "حذف"))
        ComposeKit.waitForText(host, tr("gadget.delete_title", "حذفِ «%s»؟").replace("%s", "OnpGadget-Lamp"))
        val confirm = ComposeKit.roots(host).last().semanticsOwner.getAllSemanticsNodes(true).first { n ->
            SemanticsActions.OnClick in n.config &&
                n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == tr("common.delete", "حذف") }
        }
        ComposeKit.tap(host, confirm)
        waitUntil("the gadget is gone from the server") { devices.devices(me).isEmpty() }
        waitUntil("the row is gone") { ComposeKit.frame(host); !ComposeKit.hasText(host, "OnpGadget-Lamp") }
    }

    @Test
    fun aWrongWifiPasswordFailsAndLeavesTheGadgetOffline() {
        val devices = DeviceRoutes.of(stub.server)
        val host = settings()
        val gadget = GadgetStandIn(host, "C0:FF:EE:00:00:02", "Plug", mapOf("HomeNet" to "secret-1"), devices)
        add(host)
        waitUntil("the dialog scans") { ComposeKit.frame(host); gadget.advertise() > 0 }
        ComposeKit.waitForText(host, tr("gadget.wifi_found", "✅ %d وای\u200cفای پیدا شد — از لیست انتخاب کن یا دستی بنویس.").replace("%d", "1"))
        ComposeKit.type(host, "wrong", index = 1)
        ComposeKit.click(host, tr("gadget.connect", "اتصال"))
        ComposeKit.waitForText(host, tr("ble.wifi_failed", "وای\u200cفای وصل نشد — رمز یا نامِ شبکه رو چک کن"))
        assertEquals(false, devices.device(gadget.device.address).online)
    }
}
