/*
 * Robolectric tests of the profile screens against the stub server, signed in as an account whose
 * name is set on the server. Each test reaches its screen from the launcher, home or profile list
 * through the testutil helpers, or builds it directly with extras. It acts through press, which
 * runs a clickable node's action by its text, and checks both the screen and the stub store's
 * state. fieldHolds tells when a screen has loaded a value into a text field. startedAfter drains
 * the application's queue of started intents to find one for a given activity.
 */
package ir.telvevo.account

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import ir.telvevo.AboutBioActivity
import ir.telvevo.AccountEntry
import ir.telvevo.AccountsRegistry
import ir.telvevo.EditProfileActivity
import ir.telvevo.LoginActivity
import ir.telvevo.PrivacyActivity
import ir.telvevo.ReferralStatsActivity
import ir.telvevo.SubscriptionPlansActivity
import ir.telvevo.SubscriptionStatusActivity
import ir.telvevo.UserInfoActivity
import ir.telvevo.UserProfileActivity
import ir.telvevo.core.data.resolveChatId
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.ChatMessageEntity
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.testutil.PeerSocket
import ir.telvevo.testutil.StubServerRule
import ir.telvevo.testutil.followTo
import ir.telvevo.testutil.launchFromIcon
import ir.telvevo.testutil.profileEntry
import ir.telvevo.testutil.profileFromHome
import ir.telvevo.testutil.tapThrough
import ir.telvevo.testutil.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.PrivacyRoutes
import java.io.File

/** The profile side: own profile and accounts, edit profile and account deletion, another user's profile, privacy, bio, subscription, referrals. */
@RunWith(RobolectricTestRunner::class)
class ProfileScreensTest {
    @get:Rule val stub = StubServerRule()

    private val app get() = RuntimeEnvironment.getApplication()
    private val me = "09120000161"
    private val other = "09120000162"

    @Before
    fun signIn() {
        // The name is put on the server before sign-in, so the signed-in profile shows it.
        stub.server.store.account(me).profile.addProperty("name", "Mina")
        stub.signIn(me, "Mina")
    }

    @After
    fun close() = AppDatabase.closeDatabase(app)

    /**
     * setup() takes the activity through create, start and resume; extras adds fields to the
     * Intent before launch.
     */
    private fun <T : Activity> open(c: Class<T>, extras: Intent.() -> Unit = {}) =
        Robolectric.buildActivity(c, Intent(app, c).apply(extras)).setup().get()

    /** Runs the click action of the node that shows [part], in any window, also when it is scrolled out of view. */
    private fun press(screen: Activity, part: String) {
        ComposeKit.frame(screen)
        // Roots are searched from the last one first, so a dialog on top wins over the screen
        // under it. Running the OnClick action directly, instead of tapping, also works for nodes
        // outside the visible area.
        val node = ComposeKit.roots(screen).reversed().asSequence()
            .flatMap { it.semanticsOwner.getAllSemanticsNodes(true).asSequence() }
            .firstOrNull { n ->
                SemanticsActions.OnClick in n.config &&
                    n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { part in it.text }
            } ?: error("no clickable '$part': ${ComposeKit.texts(screen)}")
        node.config[SemanticsActions.OnClick].action?.invoke()
        // Lets the coroutines and recompositions started by the click run before the caller checks
        // anything.
        ComposeKit.idle()
    }

    /** Whether a text field on screen holds [value]. */
    private fun fieldHolds(screen: Activity, value: String): Boolean {
        ComposeKit.frame(screen)
        return ComposeKit.nodes(screen).any { it.config.getOrNull(SemanticsProperties.EditableText)?.text == value }
    }

    /**
     * Each call pops intents off the shadow's queue, and those popped before a match are gone. It
     * returns false once the queue is empty, so waitUntil can call it again until the wanted
     * activity has been started.
     */
    private fun startedAfter(c: Class<*>): Boolean {
        val shadow = shadowOf(app)
        while (true) {
            val next = shadow.nextStartedActivity ?: return false
            if (next.component?.className == c.name) return true
        }
    }

    @Test
    fun ownProfileListsTheOtherAccountAndSignsOut() {
        // A second saved account with its own token; signing out must remove only the current one.
        AccountsRegistry.upsert(app, AccountEntry(mobile = other, name = "Second", avatarUri = null, token = "t2"))
        val screen = profileFromHome()
        assertTrue(screen is UserProfileActivity)
        ComposeKit.waitForText(screen, "Mina")
        ComposeKit.waitForText(screen, me)
        ComposeKit.waitForText(screen, "Second")
        press(screen, "خروج از حساب")
        press(screen, "بله")
        waitUntil("login opens") { startedAfter(LoginActivity::class.java) }
        // The signed-out account is dropped from the registry and the other one stays.
        assertTrue(AccountsRegistry.list(app).none { it.mobile == me })
        assertTrue(AccountsRegistry.list(app).any { it.mobile == other })
    }

    @Test
    fun addAccountWithASecondAccountShowsTheAccountsDialog() {
        AccountsRegistry.upsert(app, AccountEntry(mobile = other, name = "Second", avatarUri = null, token = "t2"))
        // No screen sends openAccounts; with two accounts saved the add button opens the same dialog.
        val screen = profileFromHome()
        ComposeKit.waitForText(screen, "Second")
        press(screen, ir.telvevo.tr("profile.add_account", "افزودنِ حسابِ جدید"))
        waitUntil("the dialog lists both accounts") {
            ComposeKit.frame(screen)
            // More than one root means a dialog is open; the check mark before the signed-in name
            // shows that it lists the accounts.
            ComposeKit.roots(screen).size > 1 && ComposeKit.hasText(screen, "✓ Mina")
        }
    }

    @Test
    fun aPickedPhotoIsUploadedAsTheAvatarAndAContactIsTold() {
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        // A socket signed in as the other account, so the avatar_update event sent to contacts can
        // be received.
        val contact = PeerSocket.connect(stub.server, stub.server.store.issueToken(stub.server.store.account(other)))
        val profile = profileFromHome()
        press(profile, "ویرایش پروفایل")
        val edit = followTo(profile)
        // The signed-in mobile appears in a field once the profile has loaded; pressing earlier
        // would act on an empty form.
        waitUntil("the profile is loaded") { fieldHolds(edit, me) }
        press(edit, "تغییر عکس")
        // The system's picker answers with a photo.
        val photo = File(app.cacheDir, "beach.jpg").apply {
            outputStream().use { android.graphics.Bitmap.createBitmap(900, 600, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) }
        }
        // The photo button must have started a GET_CONTENT request for a result, which is answered
        // with the file's Uri.
        val pick = shadowOf(edit).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(photo)))

        // The server keeps the resized photo as the profile's avatar and tells the contacts where to fetch it.
        val told = contact.receives("avatar_update") { it.optString("mobile") == me }
        val path = told.getString("avatar")
        // The event gives a path with a leading slash; the store takes it relative.
        val stored = stub.server.store.file(path.removePrefix("/"))
        waitUntil("the profile row names the photo") {
            runBlocking { AppDatabase.getInstance(app, me).userProfileDao().getUserProfile() }?.avatarUri.orEmpty().isNotEmpty()
        }
        val shown = runBlocking { AppDatabase.getInstance(app, me).userProfileDao().getUserProfile() }!!.avatarUri!!
        assertTrue(stored.length() > 0)
        // The server's copy and the local file named by avatarUri must hold the same bytes.
        assertTrue(stored.readBytes().contentEquals(File(android.net.Uri.parse(shown).path!!).readBytes()))
        // Read under the user's monitor, as stubBio does, since the stub server updates the
        // profile from its own thread.
        assertEquals(path, synchronized(stub.server.store.user(me)!!) { stub.server.store.user(me)!!.profile.get("avatar").asString })
        contact.close(1000, null)
    }

    /** Launcher, home, profile, its edit button. */
    private fun editProfile(): Activity {
        val profile = profileFromHome()
        press(profile, "ویرایش پروفایل")
        return followTo(profile).also { assertTrue(it is EditProfileActivity) }
    }

    @Test
    fun editProfileSavesTheNameOnTheServer() {
        val screen = editProfile()
        waitUntil("the profile is loaded") { fieldHolds(screen, me) }
        // Field 0 is the name field and, in the next test, field 1 is the username field.
        ComposeKit.type(screen, "Mina Rad", 0)
        press(screen, "ذخیره")
        val account = stub.server.store.user(me)!!
        waitUntil("the server has the new name") { account.name() == "Mina Rad" }
        waitUntil("the screen closes") { screen.isFinishing }
    }

    @Test
    fun aUsernameThatBreaksTheRuleIsRefusedBeforeAnythingIsSent() {
        val screen = editProfile()
        waitUntil("the profile is loaded") { fieldHolds(screen, me) }
        ComposeKit.type(screen, "Mina Rad", 0)
        // The username starts with a digit, which the toast's rule refuses.
        ComposeKit.type(screen, "9lives", 1)
        press(screen, "ذخیره")
        ComposeKit.settle(500)
        assertEquals(ir.telvevo.tr("editprofile.username_invalid", "یوزرنیم باید با یک حرف انگلیسی شروع شود و ۵ تا ۳۲ کاراکتر باشد"),
            org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        // The server keeps the old name and the screen stays open, so nothing was saved.
        assertEquals("Mina", stub.server.store.user(me)!!.name())
        assertFalse(screen.isFinishing)
    }

    @Test
    fun deletingTheAccountRemovesItOnTheServerAndSignsOut() {
        val screen = editProfile()
        waitUntil("the profile is loaded") { fieldHolds(screen, me) }
        press(screen, "حذف حساب کاربری")
        press(screen, "بله، حذف کن")
        // The stub store returns null for the user once the deletion request has run.
        waitUntil("the server forgot the account") { stub.server.store.user(me) == null }
        waitUntil("login opens") { startedAfter(LoginActivity::class.java) }
    }

    @Test
    fun anotherUsersProfileComesFromTheServerAndExternalOnlyHidesTheActions() {
        val peer = stub.server.store.account(other)
        peer.profile.addProperty("name", "Reza")
        peer.profile.addProperty("bio", "on the road")
        // From the launcher: Reza's chat on the home list, then the chat's title.
        runBlocking {
            // The chat row makes the home list show the contact; the two taps open the chat, then
            // its title.
            AppDatabase.getInstance(app).chatMessageDao().insertMessage(ChatMessageEntity(adId = "", adTitle = "", adDescription = "",
                adCoverPath = "", senderName = "Reza", senderMobile = other, chatId = resolveChatId(me, other), message = "salam", isFromMe = false))
        }
        val screen = tapThrough(tapThrough(launchFromIcon(), "Reza"), "Reza")
        assertTrue(screen is UserInfoActivity)
        ComposeKit.waitForText(screen, "on the road")
        // The message action is shown for a normal profile, and externalOnly hides it.
        assertTrue(ComposeKit.hasText(screen, "پیام"))
        val external = open(UserInfoActivity::class.java) {
            putExtra("mobile", other); putExtra("username", "Reza"); putExtra("avatarPath", ""); putExtra("externalOnly", true)
        }
        ComposeKit.waitForText(external, "on the road")
        assertFalse(ComposeKit.hasText(external, "پیام"))
    }

    @Test
    fun privacyShowsTheServersSettingsAndSavesAChange() {
        // The stub server's settings object for this account: the screen reads it and the app
        // writes the change back to it.
        val settings = PrivacyRoutes.of(stub.server, me)
        settings.addProperty("message_permission", "contacts")
        // Two-factor is turned on on the server, so the screen must show it as enabled.
        stub.server.store.user(me)!!.twoFactor = true
        val screen = profileEntry(ir.telvevo.tr("profile.privacy", "حریم خصوصی و امنیت"))
        assertTrue(screen is PrivacyActivity)
        ComposeKit.waitForText(screen, "تأیید دومرحله‌ای: فعال")
        // press takes the first clickable node with this text; the wait below checks that this was
        // the call-permission option, and the next line that the message permission was left
        // alone.
        press(screen, "هیچ‌کس")
        waitUntil("the call permission is saved") { settings.get("call_permission").asString == "nobody" }
        assertEquals("contacts", settings.get("message_permission").asString)
    }

    @Test
    fun aPresetBioIsSavedOnTheServer() {
        val screen = profileEntry(ir.telvevo.tr("profile.bio", "درباره"))
        assertTrue(screen is AboutBioActivity)
        ComposeKit.waitForText(screen, "در سفر")
        press(screen, "در سفر")
        val account = stub.server.store.user(me)!!
        // The server stores the preset with an emoji before its text.
        waitUntil("the server has the bio") { stubBio(account) == "✈️ در سفر" }
    }

    /**
     * Null when the profile has no bio.
     */
    private fun stubBio(u: stubserver.Store.User) = synchronized(u) { u.profile.get("bio")?.asString }

    @Test
    fun subscriptionShowsTheUnpaidTrialAndPayOnlyOpensThePlans() {
        val screen = profileEntry(ir.telvevo.tr("home.subscription", "وضعیت اشتراک"))
        assertTrue(screen is SubscriptionStatusActivity)
        ComposeKit.waitForText(screen, "آزمایشی", 20000)
        // Pay opens the plans screen, and the stored profile must stay a trial that is not
        // ad-free.
        press(screen, "پرداخت")
        waitUntil("the plans screen opens") { startedAfter(SubscriptionPlansActivity::class.java) }
        val stored = runBlocking { AppDatabase.getInstance(app, me).userProfileDao().getUserProfile() }
        assertEquals("trial", stored?.subscriptionType)
        // A null row or a null flag falls back to true, which fails the check.
        assertFalse(stored?.adFree ?: true)
    }

    @Test
    fun referralStatsListTheInvitedAccounts() {
        val friend = stub.server.store.account(other)
        friend.profile.addProperty("name", "Friend")
        // The invited account points at the signed-in one, so the stats list it by name.
        friend.referredBy = me
        val screen = profileEntry(ir.telvevo.tr("referral.title", "امتیازها"))
        assertTrue(screen is ReferralStatsActivity)
        ComposeKit.waitForText(screen, "Friend", 20000)
    }
}
