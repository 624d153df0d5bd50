package ir.telvevo.login

import android.content.Intent
import ir.telvevo.LoginActivity
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.testutil.StubServerRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class LoginScratchTest {
    @get:Rule val stub = StubServerRule()
    @Test fun scratch() {
        ShadowLog.stream = System.out
        val ctx = RuntimeEnvironment.getApplication()
        val a = Robolectric.buildActivity(LoginActivity::class.java, Intent(ctx, LoginActivity::class.java)).setup().get()
        System.out.println("INSETS " + a.window.decorView.rootWindowInsets + " size=" + a.window.decorView.width + "x" + a.window.decorView.height + " dens=" + a.resources.displayMetrics.density); for (i in 0 until 2) { ComposeKit.settle(300); System.out.println("TEXTS $i " + ComposeKit.nodes(a).map { it.config.toString() + " " + it.boundsInWindow }) }
        throw AssertionError("done")
    }
}
