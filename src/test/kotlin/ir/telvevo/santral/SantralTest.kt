/*
 * Tests the santral screens under Robolectric against the stub server's santral and spaces routes.
 * It covers the list tab, the create form, deletion with a code the server issues, and the info,
 * settings and setup screens reached through the santral's chat. signIn runs before each test and
 * stores the user's profile and token. Santrals are set up directly in the stub's state through
 * santrals, so the UI only has to show and change them. typeInto, press and longPress find a
 * Compose node by text in its semantics and invoke its action, which also reaches nodes scrolled
 * out of view. waitUntil polls with settle and fails with the server's request log.
 */
package ir.telvevo.santral

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import ir.telvevo.ChatActivity
import ir.telvevo.CreateSantralActivity
import ir.telvevo.SantralInfoActivity
import ir.telvevo.SantralSettingsActivity
import ir.telvevo.SantralSetupActivity
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.UserProfileEntity
import ir.telvevo.saveToken
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.testutil.StubServerRule
import ir.telvevo.testutil.followTo
import ir.telvevo.testutil.openSpacesPage
import ir.telvevo.testutil.spaceChatFromHome
import ir.telvevo.testutil.tapThrough
import ir.telvevo.testutil.titleThrough
import ir.telvevo.tr
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.SantralRoutes
import stubserver.SpacesRoutes

/** The santral (virtual phone exchange): its list tab, creating one, and deleting one with the owner's code. */
@RunWith(RobolectricTestRunner::class)
class SantralTest {
    @get:Rule val stub = StubServerRule()

    private val app get() = RuntimeEnvironment.getApplication()
    private val me = "09120000071"
    private val owner = "09120000072"
    /**
     * A getter, so each use reads the santral routes of the current stub server.
     */
    private val santrals get() = SantralRoutes.of(stub.server)

    @Before
    fun signIn() {
        // Issues a token for me, then reopens the database under me and inserts the profile with
        // that token.
        val token = stub.server.store.issueToken(stub.server.store.account(me))
        AppDatabase.closeDatabase(app)
        runBlocking {
            AppDatabase.getInstance(app, me).userProfileDao()
                .insertUserProfile(UserProfileEntity(name = "Me", mobile = me, avatarUri = null, token = token))
        }
        saveToken(app, token)
    }

    @After
    fun close() {
        // One test sets santral_ext; removing it here keeps that value out of later tests.
        app.getSharedPreferences("LoginPref", Context.MODE_PRIVATE).edit().remove("santral_ext").commit()
        AppDatabase.closeDatabase(app)
    }

    /** The santral page, from the launcher: the home screen's spaces tab and its santral tab. */
    private fun openTab() = openSpacesPage(tr("space.tab_santral", "سانترال"))

    /** The create form, from the santral page's create button (the page is empty for a user with no santral). */
    private fun openCreateForm(home: Activity = openTab()): Activity {
        ComposeKit.waitForText(home, tr("santral.tab_create", "ایجاد سانترال"), 20_000)
        ComposeKit.click(home, tr("santral.tab_create", "ایجاد سانترال"))
        // Fails here unless the started activity is the create form.
        return followTo(home).also { assertTrue(it is CreateSantralActivity) }
    }

    @Test
    fun theTabListsMySantralsRefreshesOnTheBroadcastAndOpensTheChat() {
        // members maps a mobile to a role. Listing me as a member of a santral owned by another
        // user puts it in my list.
        santrals.create(owner, "Daftar Markazi").members[me] = "member"
        val screen = openTab()
        ComposeKit.waitForText(screen, "Daftar Markazi")

        val added = santrals.create(owner, "Anbar Shomare 2")
        added.members[me] = "member"
        // The refresh broadcast is limited to the app's package. The wait for the second name
        // shows the tab reloads without being reopened.
        app.sendBroadcast(Intent("ir.telvevo.SANTRAL_LIST_REFRESH").setPackage(app.packageName))
        ComposeKit.waitForText(screen, "Anbar Shomare 2", 20_000)

        ComposeKit.click(screen, "Anbar Shomare 2")
        val chat = followTo(screen)
        assertTrue(chat is ChatActivity)
        // The chat is opened as a group chat, with the santral's id as groupId.
        assertEquals(added.id, chat.intent.getStringExtra("groupId"))
        assertTrue(chat.intent.getBooleanExtra("isGroup", false))
    }

    @Test
    fun creatingASantralFromTheSantralPageSendsItToTheServerAndItsRowOpensItsChat() {
        val home = openTab()
        val screen = openCreateForm(home)
        ComposeKit.waitForText(screen, tr("santral.create_name_label", "نام سانترال"))
        typeInto(screen, tr("santral.create_name_label", "نام سانترال"), "Clinic Front Desk")
        typeInto(screen, tr("santral.create_slug_label", "نام انگلیسی (آدرس)"), "clinic_desk")
        // The button is below the fold of the form: pressed as accessibility presses it.
        press(screen, tr("santral.create_button", "ایجاد سانترال"))
        // The form finishes once the server has accepted it.
        waitUntil { screen.isFinishing }
        val made = stubSantralNamed("Clinic Front Desk")
        assertNotNull("no santral on the server: ${stub.server.log()}", made)
        assertEquals(me, made!!.creator)
        assertEquals("clinic_desk", made.slug)
        // The creator holds extension 100 in the new santral.
        assertEquals("100", santrals.extOf(made.id, me))

        // Back on the home screen (the host does not resume it when the form closes): the page loads its list again
        // when it shows again, and the new santral's row opens its chat.
        ComposeKit.click(home, tr("space.tab_channels", "کانال‌ها"))
        ComposeKit.settle(1000)
        ComposeKit.click(home, tr("space.tab_santral", "سانترال"))
        ComposeKit.settle(1000)
        ComposeKit.waitForText(home, "Clinic Front Desk", 20_000)
        ComposeKit.click(home, "Clinic Front Desk")
        assertEquals(made.id, followTo(home).intent.getStringExtra("groupId"))
    }

    @Test
    fun anExtensionDeletesItsSantralOnlyWithTheOwnersCode() {
        // Sets this user as extension 101 in the preferences before the tab loads.
        app.getSharedPreferences("LoginPref", Context.MODE_PRIVATE).edit().putString("santral_ext", "101").commit()
        val sp = santrals.create(owner, "Reception")
        sp.members[me] = "member"
        val screen = openTab()
        ComposeKit.waitForText(screen, "Reception")

        // A long press on the row brings up the option to send the delete code.
        longPress(screen, "Reception")
        ComposeKit.click(screen, tr("santral.tab_send_code", "فرستادنِ کد"))
        // The code is read from the stub, where the send request stored it.
        waitUntil { santrals.deleteCode(sp.id) != null }
        val code = santrals.deleteCode(sp.id)!!

        ComposeKit.waitForText(screen, tr("santral.tab_code_sent", "کدِ ۶ رقمی"))
        // Picks a six-digit value that differs from the real code: 111111, or 222222 when the code
        // is 111111.
        val wrong = if (code == "111111") "222222" else "111111"
        ComposeKit.type(screen, wrong)
        ComposeKit.click(screen, tr("common.delete", "حذف"))
        // The rejected attempt is found in the server's request log as a 403 on owner-delete.
        waitUntil { stub.server.log().any { it.startsWith("POST /api/santral/owner-delete") && " 403 " in it } }
        ComposeKit.settle(500)
        assertNotNull("a wrong code deleted the santral", santrals.santral(sp.id))

        ComposeKit.type(screen, code)
        ComposeKit.click(screen, tr("common.delete", "حذف"))
        waitUntil { santrals.santral(sp.id) == null }
        assertNull(santrals.santral(sp.id))
    }

    @Test
    fun theInfoScreenShowsTheExtensionsAndItsOwnerDeletesWithTheCode() {
        // No santral_ext is set here, and me is the creator.
        app.getSharedPreferences("LoginPref", Context.MODE_PRIVATE).edit().remove("santral_ext").commit()
        val sp = santrals.create(me, "Hotel Pars")
        sp.members[owner] = "member"
        // The member's extension, which the info screen must list.
        val ext = santrals.extOf(sp.id, owner)
        val screen = openInfo(sp)
        ComposeKit.waitForText(screen, ext)

        // press finds the last clickable node that contains the text, so the delete entry is
        // reached even below the fold.
        press(screen, tr("santral.info_delete_title", "حذف سانترال"))
        press(screen, tr("santral.tab_send_code", "فرستادنِ کد"))
        waitUntil { santrals.deleteCode(sp.id) != null }
        ComposeKit.waitForText(screen, tr("santral.info_code_label", "کدِ تأیید"))
        ComposeKit.type(screen, santrals.deleteCode(sp.id)!!)
        press(screen, tr("common.delete", "حذف"))
        waitUntil { santrals.santral(sp.id) == null }
        // After the delete, the info screen closes itself.
        waitUntil { screen.isFinishing }
    }

    @Test
    fun theOwnerUploadsTheSantralsAvatarFromTheInfoScreen() {
        val sp = santrals.create(me, "Bimarestan")
        val screen = openInfo(sp)
        ComposeKit.waitForText(screen, "Bimarestan", 20_000)
        ComposeKit.click(screen, tr("space.change_avatar", "تغییر تصویر"))
        val photo = java.io.File(app.cacheDir, "santral.jpg").apply {
            val bmp = android.graphics.Bitmap.createBitmap(60, 40, android.graphics.Bitmap.Config.ARGB_8888)
            outputStream().use { bmp.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) }
        }
        // The change-avatar tap launches a picker for a result. Answering it with the JPEG file
        // starts the upload.
        val launched = shadowOf(screen).nextStartedActivityForResult
        shadowOf(screen).receiveResult(launched.intent, Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(photo)))
        // First waits for the stub's santral to hold an avatar, then for the success toast.
        waitUntil { stubSantralNamed("Bimarestan")!!.avatar.isNotEmpty() }
        waitUntil { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == tr("santral.info_avatar_uploaded", "آواتار بارگذاری شد") }
    }

    @Test
    fun theOwnerOpensTheSettingsFromTheInfoScreenAndMakesAnAdmin() {
        val sp = santrals.create(me, "Hotel Pars")
        val screen = openSettings(sp)
        press(screen, tr("santral.settings_admins", "مدیرانِ سانترال"))
        // The admins page is open once the phone-line permission label shows.
        ComposeKit.waitForText(screen, "خطِ تلفن", 20_000)
        typeInto(screen, tr("santral.admins_mobile", "\u0634\u0645\u0627\u0631\u0647\u0654 \u0645\u0648\u0628\u0627\u06cc\u0644"), owner)
        // Pressing the permission label selects it. The add/update button then sends the mobile
        // with that permission.
        press(screen, "خطِ تلفن")
        press(screen, tr("santral.admins_add_update", "\u0627\u0641\u0632\u0648\u062f\u0646 / \u0628\u0647\u200c\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc"))
        // The stub keeps admins per santral and mobile. The stored permissions must be exactly
        // trunk, and the member's role must become admin.
        waitUntil { santrals.admins[sp.id]?.get(owner)?.perms == listOf("trunk") }
        assertEquals("admin", sp.members[owner])
    }

    @Test
    fun theSetupScreenAddsARoomAndAnExtensionWithItsIvrDigitAndDeletesTheExtension() {
        val sp = santrals.create(me, "Hotel Pars")
        val screen = openSetup(sp)
        // The creator holds 100, the first of the range: the next free extension is 101.
        ComposeKit.waitForText(screen, "101", 20_000)

        ComposeKit.click(screen, tr("santral.setup_add_room_cd", "افزودنِ واحد"))
        typeInto(screen, tr("santral.setup_room_name", "نامِ واحد"), "Reception")
        press(screen, tr("common.save", "ذخیره"))
        // The room is checked in the stub's setup state before the UI is checked for it.
        waitUntil { santrals.setup(sp.id).rooms.containsKey("Reception") }
        ComposeKit.waitForText(screen, "Reception", 20_000)

        // Opening the room brings up its add-extension action.
        ComposeKit.click(screen, "Reception")
        ComposeKit.click(screen, tr("santral.setup_add_ext_cd", "افزودنِ داخلی"))
        typeInto(screen, tr("santral.setup_full_name", "نام و نام‌خانوادگی"), "Ali Azizi")
        // Digit 1 is to be stored for extension 101, the first free extension.
        typeInto(screen, tr("santral.setup_ivr_digit", "عددِ منشیِ خودکار"), "1")
        press(screen, tr("common.save", "ذخیره"))
        // digits maps an extension to its IVR digit.
        waitUntil { santrals.setup(sp.id).digits["101"] == "1" }
        assertEquals("Ali Azizi", santrals.setup(sp.id).rooms["Reception"]!!.exts.single { it.ext == "101" }.fullName)

        ComposeKit.waitForText(screen, "Ali Azizi", 20_000)
        ComposeKit.click(screen, "Ali Azizi")
        press(screen, tr("santral.setup_delete_ext", "حذفِ داخلی"))
        press(screen, tr("santral.setup_yes_delete", "بله، حذف کن"))
        waitUntil { santrals.setup(sp.id).rooms["Reception"]!!.exts.isEmpty() }
        // Deleting the extension also clears its IVR digit.
        assertTrue(santrals.setup(sp.id).digits.isEmpty())
    }

    @Test
    fun aUssdCodeRunsOnTheSantralsLineAndTakesAReply() {
        val sp = santrals.create(me, "Hotel Pars")
        val screen = openSetup(sp)
        ComposeKit.waitForText(screen, "101", 20_000)
        // The USSD field is found by its label.
        typeInto(screen, "USSD", "*140#")
        press(screen, tr("ussd.send", "ارسال"))
        ComposeKit.waitForText(screen, "1) balance", 20_000)
        // Types the reply into the last text field. The index is the number of SetText nodes minus
        // one; for example, 2 fields give index 1.
        ComposeKit.type(screen, "1", ComposeKit.nodes(screen).count { SemanticsActions.SetText in it.config } - 1)
        press(screen, tr("ussd.send", "ارسال"))
        ComposeKit.waitForText(screen, "balance: 0", 20_000)
        // The stub logs the reply together with the santral's id.
        assertTrue(stub.server.log().contains("SANTRAL_USSD ${sp.id} reply 1"))
    }

    @Test
    fun theGreetingSheetListsTheRecordedGreetingsAndDeletesOne() {
        val sp = santrals.create(me, "Hotel Pars")
        // A greeting is put straight into the setup state with a 32000-byte audio buffer, so the
        // sheet has one row to list.
        santrals.setup(sp.id).greetings["g1"] = SantralRoutes.Greeting().apply {
            name = "g1"; label = "Nowruz welcome"; purpose = "welcome"; audio = ByteArray(32000)
        }
        val screen = openSetup(sp)
        ComposeKit.waitForText(screen, "101", 20_000)
        ComposeKit.click(screen, tr("santral.setup_welcome_cd", "پیامِ خوش‌آمد"))
        ComposeKit.waitForText(screen, "Nowruz welcome", 20_000)
        // Taps the last node whose content description contains the delete text, which is the
        // greeting row's delete icon.
        ComposeKit.tap(screen, ComposeKit.nodes(screen).last { n ->
            n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(tr("common.delete", "حذف"))
        })
        waitUntil { santrals.setup(sp.id).greetings.isEmpty() }
    }

    @Test
    fun theCreateFormRegistersThePhoneLineAndTheCardReportsItRegistered() {
        val screen = openCreateForm()
        // The form is finished and idled in finally, so the screen is closed even when an
        // assertion fails.
        try {
            ComposeKit.waitForText(screen, tr("santral.trunk_none", "هنوز خطی ثبت نشده"), 20_000)
            typeInto(screen, tr("santral.create_slug_label", "نام انگلیسی (آدرس)"), "hotel_pars")
            typeInto(screen, tr("santral.trunk_line_number", "شماره\u0654 خط"), "02191001234")
            typeInto(screen, tr("santral.trunk_password", "رمز"), "s3cret")
            press(screen, tr("santral.trunk_save_connect", "ذخیره و اتصال"))
            // The stand-in registers the line at once, so the card's first status poll (1.5 s) ends the polling.
            val registered = tr("santral.trunk_registered", "خط رجیستر شد ✓ (%s)").replace("%s", "REGED")
            waitUntil { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == registered }
            // trunks keeps the saved line under the creating user: its name is the slug and its
            // username is the line number.
            val line = santrals.trunks[me]!!
            assertEquals("hotel_pars", line.name)
            assertEquals("02191001234", line.username)
            ComposeKit.waitForText(screen, "REGED", 20_000)
        } finally {
            screen.finish()
            ComposeKit.idle()
        }
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w393dp-h851dp") // a phone's screen: the call key fits under the keypad
    fun dialledExtensionIsCalledOnItsMembersMobile() {
        val colleague = "09120000073"
        val sp = santrals.create(owner, "Hotel Pars")
        sp.members[me] = "member"
        sp.members[colleague] = "member"
        // The colleague's extension is dialled. The subtitle shows the santral's name and the
        // caller's own extension.
        val ext = santrals.extOf(sp.id, colleague)
        // As a santral link (openOnpSantralDialer) opens the dialer: the number is the extension.
        val screen = Robolectric.buildActivity(ir.telvevo.DialerActivity::class.java,
            Intent(app, ir.telvevo.DialerActivity::class.java).putExtra("number", ext)).setup().get()
        ComposeKit.waitForText(screen, "Hotel Pars · " + santrals.extOf(sp.id, me), 20_000)
        // The call key starts CallActivity with the colleague's mobile as phoneNumber, not the
        // extension.
        ComposeKit.click(screen, "تماس")
        val call = shadowOf(app).nextStartedActivity
        assertEquals(ir.telvevo.CallActivity::class.java.name, call.component?.className)
        assertEquals(colleague, call.getStringExtra("phoneNumber"))
    }

    /**
     * From the launcher: the santral's row on the home list opens its chat, and the chat's title its info screen. The
     * title is tapped once the member count shows, when the chat has read the signed-in user that it hands the screen.
     */
    private fun openInfo(sp: SpacesRoutes.Space) =
        titleThrough(spaceChatFromHome(sp.id, sp.name, owner).also { ComposeKit.waitForText(it, "عضو", 20_000) }, sp.name) as SantralInfoActivity

    /** The info screen's settings button, as the owner or an admin has it. */
    private fun openSettings(sp: SpacesRoutes.Space) =
        tapThrough(openInfo(sp), tr("santral.info_settings", "تنظیمات")) as SantralSettingsActivity

    /** The settings' setup entry. */
    private fun openSetup(sp: SpacesRoutes.Space): SantralSetupActivity {
        // Opens the settings, then presses the setup entry; the activity that follows must be the
        // setup screen.
        val settings = openSettings(sp)
        press(settings, tr("santral.settings_setup", "راه\u200cاندازی سانترال"))
        return followTo(settings) as SantralSetupActivity
    }

    /**
     * Finds a santral by name among all spaces on the stub, matching only spaces of type santral;
     * returns null if there is none.
     */
    private fun stubSantralNamed(name: String) =
        stubserver.SpacesRoutes.state(stub.server).spaces.values.firstOrNull { it.type == "santral" && it.name == name }

    /**
     * Checks the condition before each settle and gives up after realMs of wall time. The error
     * carries the server's log, to show which requests were made.
     */
    private fun waitUntil(realMs: Long = 20_000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + realMs
        while (System.currentTimeMillis() < end) {
            if (cond()) return
            ComposeKit.settle(100)
        }
        error("condition not met; server saw ${stub.server.log()}")
    }

    private fun typeInto(screen: Activity, label: String, text: String) {
        ComposeKit.frame(screen)
        // Only nodes that accept SetText count as fields; ComposeKit.type takes an index among
        // them.
        val fields = ComposeKit.nodes(screen).filter { SemanticsActions.SetText in it.config }
        // A field matches when any of its text entries contains the label.
        val i = fields.indexOfFirst { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { label in it.text } }
        ComposeKit.type(screen, text, if (i >= 0) i else error("no field '$label': ${ComposeKit.texts(screen)}"))
    }

    private fun press(screen: Activity, part: String) {
        ComposeKit.frame(screen)
        // last picks the last match in node order when the text appears on several clickable
        // nodes.
        val node = ComposeKit.nodes(screen).last { n ->
            SemanticsActions.OnClick in n.config &&
                n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { part in it.text }
        }
        // Invokes the click action directly, as accessibility does, so the node does not have to
        // be on screen. The frames before and after let Compose apply the change.
        node.config[SemanticsActions.OnClick].action?.invoke()
        ComposeKit.frame(screen)
    }

    private fun longPress(screen: Activity, part: String) {
        ComposeKit.frame(screen)
        // Unlike press, this takes the first long-clickable node that contains the text.
        val node = ComposeKit.nodes(screen).first { n ->
            SemanticsActions.OnLongClick in n.config &&
                n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { part in it.text }
        }
        node.config[SemanticsActions.OnLongClick].action?.invoke()
        ComposeKit.frame(screen)
    }
}
