package ir.telvevo.login

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.hardware.biometrics.BiometricManager
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.platform.app.InstrumentationRegistry
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import org.robolectric.RuntimeEnvironment
import ir.telvevo.AppLock
import ir.telvevo.AppLockActivity
import ir.telvevo.SettingsActivity
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.testutil.StubServerRule
import ir.telvevo.testutil.followTo
import ir.telvevo.testutil.launchFromIcon
import ir.telvevo.tr
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager

/** The app lock: turned on in the settings screen's card, shown when the app comes back, opened with the device PIN. */
@RunWith(RobolectricTestRunner::class)
class AppLockTest {
    @get:Rule val stub = StubServerRule()

    private val ctx: Context = RuntimeEnvironment.getApplication()

    @Test fun lockShowsOnReturnStaysAfterACancelAndOpensWithDevicePin() {
        // The device has a screen lock (PIN) and no fingerprint.
        shadowOf(ctx.getSystemService(KeyguardManager::class.java)).apply { setIsDeviceSecure(true); setIsDeviceSecure(0, true) }
        Shadow.extract<ShadowBiometricManager>(ctx.getSystemService(BiometricManager::class.java)).setCanAuthenticate(false)
        AppLock.disable(ctx)
        stub.signIn("09120000171", "Mina")
        shadowOf(ctx as android.app.Application).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)

        // Launcher -> home -> profile -> settings -> the lock card's switch row.
        val home = launchFromIcon()
        ComposeKit.click(home, tr("chats.profile", "پروفایل"))
        val profile = followTo(home)
        // The profile's list runs below the fold: its settings row is pressed through its click action.
        ComposeKit.waitForText(profile, tr("profile.settings", "تنظیمات"))
        ComposeKit.nodes(profile).first { n -> SemanticsActions.OnClick in n.config &&
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == tr("profile.settings", "تنظیمات") }
        }.config[SemanticsActions.OnClick].action!!.invoke()
        val settings = followTo(profile)
        assertEquals(SettingsActivity::class.java, settings.javaClass)
        ComposeKit.click(settings, tr("app_lock.title", "قفل برنامه"))
        assertTrue(AppLock.isEnabled(ctx))
        while (shadowOf(settings).nextStartedActivity != null) Unit

        // The app goes to the background (every screen stops) and the user comes back to settings.
        val inst = InstrumentationRegistry.getInstrumentation()
        val monitor = ActivityLifecycleMonitorRegistry.getInstance()
        listOf(Stage.RESUMED, Stage.PAUSED, Stage.STARTED).flatMap { monitor.getActivitiesInStage(it) }
            .forEach { inst.callActivityOnPause(it); inst.callActivityOnStop(it) }
        inst.callActivityOnRestart(settings); inst.callActivityOnStart(settings); inst.callActivityOnResume(settings)
        val lockIntent = shadowOf(settings).nextStartedActivity
        assertEquals(AppLockActivity::class.java.name, lockIntent?.component?.className)

        // The lock asks for the device credential; a cancelled check keeps the app locked.
        val lock = Robolectric.buildActivity(AppLockActivity::class.java, lockIntent).setup().get()
        val ask = shadowOf(lock).nextStartedActivityForResult
        assertEquals(KeyguardManager.ACTION_CONFIRM_DEVICE_CREDENTIAL, ask.intent.action)
        shadowOf(lock).receiveResult(ask.intent, Activity.RESULT_CANCELED, null)
        assertFalse(lock.isFinishing)
        assertTrue(AppLock.shouldLock(ctx, settings))

        // The unlock button asks again; the PIN is accepted.
        ComposeKit.click(lock, tr("app_lock.unlock", "باز کردن"))
        val again = shadowOf(lock).nextStartedActivityForResult
        shadowOf(lock).receiveResult(again.intent, Activity.RESULT_OK, null)
        assertTrue(lock.isFinishing)
        assertFalse(AppLock.shouldLock(ctx, settings))
    }
}
