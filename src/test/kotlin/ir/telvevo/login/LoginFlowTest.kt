/*
 * Tests the launch and sign-in paths against StubServerRule's server. The splash screen, built
 * with a launcher intent, is the entry point, and the intent it starts decides the next screen.
 * Sign-in types local digits, reads the one-time code the server recorded for the full number, and
 * submits it with a name. The tests then check getToken, the profile row and AccountsRegistry.
 * freshState runs first in each test, so every run starts with no open database and GB saved as
 * the country; that is why digits such as 7911123456 end up as +447911123456.
 */
package ir.telvevo.login

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.mutableStateOf
import org.robolectric.RuntimeEnvironment
import ir.telvevo.AccountEntry
import ir.telvevo.AccountsRegistry
import ir.telvevo.ConversationsActivity
import ir.telvevo.LoginActivity
import ir.telvevo.SplashActivity
import ir.telvevo.UserData
import ir.telvevo.checkAccountsOnAddClick
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.getToken
import ir.telvevo.logoutUser
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.testutil.StubServerRule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubserver.AppTextRoutes

/** The start path and login against the server stand-in, as the launcher and the account screens start them. */
@RunWith(RobolectricTestRunner::class)
class LoginFlowTest {
    /**
     * Provides the server whose otp(), store and log() the tests read and seed.
     */
    @get:Rule val stub = StubServerRule()
    private val ctx: Context = RuntimeEnvironment.getApplication()

    @Before fun freshState() {
        // Room's instance and the current account are process statics; each test has a new app.
        AppDatabase.closeDatabase(ctx)
        // The country picker remembers the last country; these tests sign in with UK numbers.
        ctx.getSharedPreferences("LoginPref", Context.MODE_PRIVATE).edit().putString("saved_cc_iso", "GB").apply()
    }

    /**
     * The MAIN/LAUNCHER intent makes the splash run as if from the icon. setup() takes it through
     * create, start and resume, where it starts its next screen.
     */
    private fun launchSplash(): Activity {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(ctx, SplashActivity::class.java)
        return Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
    }

    /** Number, code from the server's log, name for a new account; returns the login screen once it has gone home. */
    private fun signIn(login: Activity, localDigits: String, mobile: String, code: String? = null): Activity {
        // Waits for the login form before typing into it, so the first type call does not run
        // ahead of composition.
        ComposeKit.waitForText(login, "ارسال کد تأیید")
        ComposeKit.type(login, localDigits, 0)
        ComposeKit.click(login, "ارسال کد تأیید")
        // The full number appearing on screen marks the code step. settle gives the send-code
        // request time to reach the server before otp(mobile) reads its record.
        ComposeKit.waitForText(login, mobile)
        ComposeKit.settle(1000)
        // A caller may pass a fixed code. Otherwise the server's recorded code is used, and a
        // missing one fails with the message below before the !! is reached.
        val otp = code ?: stub.server.otp(mobile)
        assertNotNull("server logged no code for $mobile", otp)
        ComposeKit.type(login, otp!!, 0)
        ComposeKit.type(login, "Test $localDigits", 1)
        ComposeKit.click(login, "ورود")
        ComposeKit.settle(2000)
        return login
    }

    /**
     * Each call consumes the next started intent, so two calls on one activity read two different
     * starts. It fails with the activity's class name when nothing was started.
     */
    private fun startedFrom(a: Activity): Intent = shadowOf(a).nextStartedActivity ?: error("nothing started from ${a.javaClass.simpleName}")

    @Test fun splashWithoutTokenOpensLogin() {
        val splash = launchSplash()
        assertEquals(LoginActivity::class.java.name, startedFrom(splash).component?.className)
        assertTrue(splash.isFinishing)
    }

    @Test fun backOnTheLoginScreenLeavesTheApp() {
        // Login is built from the intent the splash actually started, so it gets whatever the
        // splash put on it.
        val login = Robolectric.buildActivity(LoginActivity::class.java, startedFrom(launchSplash())).setup().get()
        ComposeKit.waitForText(login, "ارسال کد تأیید")
        (login as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
        // settle lets the back handling run before isFinishing is checked.
        ComposeKit.settle(1000)
        assertTrue("Back returned to the auth check, which opened login again", login.isFinishing)
    }

    @Test fun splashWithTokenOpensHome() {
        runBlocking {
            // Only the profile row in this account's database carries the token tok-a; unlike
            // HomeScreenTest's setup, saveToken is not called, yet the splash is expected to go
            // home.
            AppDatabase.getInstance(ctx, "+447911000001").userProfileDao().insertUserProfile(
                ir.telvevo.core.database.UserProfileEntity(name = "A", mobile = "+447911000001", avatarUri = null, token = "tok-a")
            )
        }
        val next = startedFrom(launchSplash())
        assertEquals(ConversationsActivity::class.java.name, next.component?.className)
        // The default passed is false, so a missing OPEN_HOME_TAB extra fails the check.
        assertTrue(next.getBooleanExtra("OPEN_HOME_TAB", false))
    }

    @Test fun loginWithCodeStoresTokenAndOpensHome() {
        val login = Robolectric.buildActivity(LoginActivity::class.java, startedFrom(launchSplash())).setup().get()
        signIn(login, "7911123456", "+447911123456")
        val home = startedFrom(login)
        assertEquals(ConversationsActivity::class.java.name, home.component?.className)
        val token = getToken(ctx)
        // The token from getToken must equal the profile row's token, and the stored name is the
        // Test <digits> text typed in signIn.
        assertFalse(token.isNullOrBlank())
        val profile = runBlocking { AppDatabase.getInstance(ctx).userProfileDao().getUserProfile() }
        assertEquals("+447911123456", profile?.mobile)
        assertEquals(token, profile?.token)
        assertEquals("Test 7911123456", profile?.name)
        // After a first login the registry holds exactly this one account.
        assertEquals(listOf("+447911123456"), AccountsRegistry.list(ctx).map { it.mobile })
    }

    /**
     * The qualifier gives the sandboxed device an English (US) locale.
     */
    @Config(qualifiers = "en-rUS")
    @Test fun onAnEnglishPhoneANewUserSeesTheServersEnglishTextsLeftToRight() {
        // The server lists fa with rtl and en with ltr. Only en carries texts, the four keys whose
        // English values the test looks for.
        AppTextRoutes.state(stub.server).apply {
            // The app takes the server's list for its languages, so Persian is listed as well.
            language("fa", "Persian", "فارسی", "rtl", emptyMap())
            language("en", "English", "English", "ltr", mapOf("login.title" to "Sign in",
                "login.enter_mobile" to "Enter your mobile number", "login.mobile_label" to "Mobile number", "login.send_code" to "Send code"))
        }
        // The app's process starts with the setting that points it here (the sandbox's own start ran before the rule set it).
        (ctx as Application).onCreate()
        val login = Robolectric.buildActivity(LoginActivity::class.java, startedFrom(launchSplash())).setup().get()
        // waitForText is given 10_000 here for the English texts to show after the restart.
        ComposeKit.waitForText(login, "Enter your mobile number", 10_000)
        for (text in listOf("Sign in", "Mobile number", "Send code")) assertTrue(text, ComposeKit.hasText(login, text))
        // Left to right: the country code stands left of the number.
        val nodes = ComposeKit.nodes(login)
        // The country-code node is the first whose text contains +44, and the number field is the
        // first node accepting SetText.
        val code = nodes.first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { "+44" in it.text } }
        val number = nodes.first { SemanticsActions.SetText in it.config }
        // In a left-to-right row the code's right edge is at or left of the field's left edge; a
        // mirrored right-to-left row fails this.
        assertTrue(code.boundsInWindow.right <= number.boundsInWindow.left)
    }

    @Test fun wrongCodeIsRefusedAndReported() {
        val login = Robolectric.buildActivity(LoginActivity::class.java, startedFrom(launchSplash())).setup().get()
        // run reads the real code the same way signIn does, but types no name, so the test can
        // choose a code certain to differ.
        val real = run {
            ComposeKit.waitForText(login, "ارسال کد تأیید")
            ComposeKit.type(login, "7911000333", 0)
            ComposeKit.click(login, "ارسال کد تأیید")
            ComposeKit.waitForText(login, "+447911000333")
            ComposeKit.settle(1000)
            stub.server.otp("+447911000333")!!
        }
        // If the real code happens to be 000000, 111111 is used instead, so wrong never equals
        // real.
        val wrong = if (real == "000000") "111111" else "000000"
        ComposeKit.type(login, wrong, 0)
        ComposeKit.type(login, "Wrong Code", 1)
        ComposeKit.click(login, "ورود")
        ComposeKit.settle(1500)
        assertEquals("کد تأیید نادرست است یا منقضی شده", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(login).nextStartedActivity)
        assertNull(getToken(ctx))
        // The log line is matched on the verify-code POST prefix and on 401, so the refusal must
        // come from the server's answer.
        assertTrue(stub.server.log().any { it.startsWith("POST /api/auth/verify-code -> ") && " 401" in it })
    }

    @Test fun twoStepLoginAsksForThePasswordAfterTheCode() {
        // The server account gets a password and twoFactor before login, and this test types no
        // name.
        stub.server.store.account("+447911000444").apply {
            profile.addProperty("name", "Two Step"); password = "s3cret-pass"; twoFactor = true
        }
        val login = Robolectric.buildActivity(LoginActivity::class.java, startedFrom(launchSplash())).setup().get()
        ComposeKit.waitForText(login, "ارسال کد تأیید")
        ComposeKit.type(login, "7911000444", 0)
        ComposeKit.click(login, "ارسال کد تأیید")
        ComposeKit.waitForText(login, "+447911000444")
        ComposeKit.settle(1000)
        ComposeKit.type(login, stub.server.otp("+447911000444")!!, 0)
        ComposeKit.click(login, "ورود")
        ComposeKit.settle(1500)
        // The code alone gives no token: the second-step dialog asks for the password.
        assertNull(getToken(ctx))
        // The last SetText node is taken as the password field, and below the last clickable node
        // whose text equals the login label. This picks the dialog's controls over the
        // same-labelled ones of the screen beneath it.
        val fields = ComposeKit.nodes(login).filter { SemanticsActions.SetText in it.config }
        fields.last().config[SemanticsActions.SetText].action?.invoke(AnnotatedString("s3cret-pass"))
        ComposeKit.idle()
        ComposeKit.tap(login, ComposeKit.nodes(login).last { n ->
            SemanticsActions.OnClick in n.config && n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "ورود" }
        })
        ComposeKit.settle(2000)
        assertEquals(ConversationsActivity::class.java.name, startedFrom(login).component?.className)
        assertFalse(getToken(ctx).isNullOrBlank())
    }

    @Test fun addSecondAccountThenSwitchBack() {
        // First account, signed in through the screens.
        val first = Robolectric.buildActivity(LoginActivity::class.java, startedFrom(launchSplash())).setup().get()
        signIn(first, "7911000111", "+447911000111")
        // tokenA is kept to show that the second login replaced it and that switching back
        // restores it.
        val tokenA = getToken(ctx)
        // The profile screen's "add account": with fewer than two accounts it opens login in add mode.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        runBlocking {
            // The call is given an empty accounts list and the first account as current user; with
            // that input it starts login with add_account true.
            checkAccountsOnAddClick(host, mutableStateOf(emptyList<AccountEntry>()), mutableStateOf(false),
                mutableStateOf(UserData(mobile = "+447911000111")))
        }
        val addIntent = startedFrom(host)
        assertTrue(addIntent.getBooleanExtra("add_account", false))
        val second = Robolectric.buildActivity(LoginActivity::class.java, addIntent).setup().get()
        signIn(second, "7911000222", "+447911000222")
        assertEquals(ConversationsActivity::class.java.name, startedFrom(second).component?.className)
        // Both numbers are registered, and getToken now returns a token other than tokenA.
        assertEquals(setOf("+447911000111", "+447911000222"), AccountsRegistry.list(ctx).map { it.mobile }.toSet())
        assertTrue(getToken(ctx) != tokenA)

        // Switch back to the first account: its token is stored again and the app restarts at the launcher.
        val switcher = Robolectric.buildActivity(androidx.activity.ComponentActivity::class.java).setup().get()
        // Inside runBlocking, this is the coroutine scope that switchTo receives.
        runBlocking { AccountsRegistry.switchTo(switcher, this, "+447911000111") }
        assertEquals(SplashActivity::class.java.name, startedFrom(switcher).component?.className)
        assertEquals(tokenA, getToken(ctx))
        // A fresh launch after the switch goes home, and the profile read from the database is the
        // first account's again.
        val home = startedFrom(launchSplash())
        assertEquals(ConversationsActivity::class.java.name, home.component?.className)
        assertEquals("+447911000111", runBlocking { AppDatabase.getInstance(ctx).userProfileDao().getMobileNumber() })
    }

    @Test fun logoutClearsSessionAndReturnsToLogin() {
        val login = Robolectric.buildActivity(LoginActivity::class.java, startedFrom(launchSplash())).setup().get()
        signIn(login, "7911000333", "+447911000333")
        val host = Robolectric.buildActivity(androidx.activity.ComponentActivity::class.java).setup().get()
        runBlocking { logoutUser(host) }
        val next = startedFrom(host)
        assertEquals(LoginActivity::class.java.name, next.component?.className)
        // The flag is tested bitwise, so other flags on the intent do not matter.
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertNull(getToken(ctx))
        // With only one account signed in, logout leaves the registry empty, and the launcher
        // below sends the user to login again.
        assertTrue(AccountsRegistry.list(ctx).isEmpty())
        // The launcher now goes to login again.
        assertEquals(LoginActivity::class.java.name, startedFrom(launchSplash()).component?.className)
    }
}
