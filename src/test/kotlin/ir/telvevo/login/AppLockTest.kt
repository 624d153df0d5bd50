package ir.telvevo.login

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.hardware.biometrics.BiometricManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import org.robolectric.RuntimeEnvironment
import ir.telvevo.AppLock
import ir.telvevo.AppLockActivity
import ir.telvevo.AppLockCard
import ir.telvevo.testutil.ComposeKit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager

/** The app lock: turned on in its settings card, shown when the app comes back, opened with the device PIN. */
@RunWith(RobolectricTestRunner::class)
class AppLockTest {
    private val ctx: Context = RuntimeEnvironment.getApplication()

    @Test fun lockShowsOnReturnAndOpensWithDevicePin() {
        // The device has a screen lock (PIN) and no fingerprint.
        shadowOf(ctx.getSystemService(KeyguardManager::class.java)).apply { setIsDeviceSecure(true); setIsDeviceSecure(0, true) }
        Shadow.extract<ShadowBiometricManager>(ctx.getSystemService(BiometricManager::class.java)).setCanAuthenticate(false)
        AppLock.disable(ctx)
        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val host = screen.get()
        host.setContent { AppLockCard() }
        ComposeKit.idle()
        ComposeKit.click(host, "قفل برنامه")
        assertTrue(AppLock.isEnabled(ctx))
        assertEquals(null, shadowOf(host).nextStartedActivityForResult)

        // The app goes to the background and comes back: the lock screen is put over it.
        screen.pause().stop()
        screen.restart().start().resume()
        val lockIntent = shadowOf(host).nextStartedActivityForResult?.intent
        assertEquals(AppLockActivity::class.java.name, lockIntent?.component?.className)

        // The lock asks for the device credential; the PIN is accepted.
        val lock = Robolectric.buildActivity(AppLockActivity::class.java, lockIntent).setup().get()
        val ask = shadowOf(lock).nextStartedActivityForResult
        assertEquals(KeyguardManager.ACTION_CONFIRM_DEVICE_CREDENTIAL, ask.intent.action)
        assertFalse(lock.isFinishing)
        shadowOf(lock).receiveResult(ask.intent, Activity.RESULT_OK, null)
        assertTrue(lock.isFinishing)
        assertFalse(AppLock.shouldLock(ctx, host))
    }
}
