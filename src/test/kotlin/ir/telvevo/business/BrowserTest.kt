package ir.telvevo.business

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.graphics.BitmapFactory
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import ir.telvevo.DownloadActivity
import ir.telvevo.BrowserActivity
import ir.telvevo.GeoLinkActivity
import ir.telvevo.LabelPrintActivity
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.UserProfileEntity
import ir.telvevo.saveToken
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.testutil.StubServerRule
import ir.telvevo.testutil.launchFromIcon
import ir.telvevo.testutil.tapThrough
import ir.telvevo.tr
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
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
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowNfcAdapter
import org.robolectric.shadows.ShadowToast
import stubserver.BusinessRoutes
import stubserver.LabelPrinter
import stubserver.NfcTagStandIn
import java.io.File

/**
 * BrowserActivity (the in-app WebView) as a mini-app row opens it, with its JS bridges (the print button on to
 * LabelPrintActivity and the printer), and GeoLinkActivity that opens it for geo: links.
 */
@RunWith(RobolectricTestRunner::class)
class BrowserTest {
    @get:Rule val stub = StubServerRule()

    private val app get() = RuntimeEnvironment.getApplication()
    private val me = "09120000061"
    private lateinit var token: String

    @Before
    fun signIn() {
        // The page's spinner turns until the page has loaded, which no renderer reports here: with vsync paused,
        // frames run only as the test advances the clock (ComposeKit.frame/idle), not endlessly while idling.
        ShadowChoreographer.setPaused(true)
        token = stub.server.store.issueToken(stub.server.store.account(me))
        AppDatabase.closeDatabase(app)
        val db = AppDatabase.getInstance(app, me)
        runBlocking { db.userProfileDao().insertUserProfile(UserProfileEntity(name = "Me", mobile = me, avatarUri = null, token = token)) }
        saveToken(app, token)
    }

    @After
    fun close() {
        ShadowChoreographer.setPaused(false)
        BrowserActivity.clearWebView()
        AppDatabase.closeDatabase(app)
    }

    /** Opens BrowserActivity with [intent] and returns the page it loaded, as the stub served it. */
    private fun openPage(intent: Intent): String = loadedPage(Robolectric.buildActivity(BrowserActivity::class.java, intent).setup().get())

    /** The page that the browser [screen] loaded, as the stub served it. */
    private fun loadedPage(screen: Activity): String {
        ComposeKit.frame(screen)
        val web = BrowserActivity.persistentWebView ?: error("no WebView")
        val url = shadowOf(web).lastLoadedUrl ?: error("nothing loaded")
        val cookie = CookieManager.getInstance().getCookie(url).orEmpty()
        return OkHttpClient().newCall(Request.Builder().url(url).header("Cookie", cookie).build()).execute().use {
            assertEquals(200, it.code); it.body!!.string()
        }
    }

    /**
     * From the launcher: the home screen's mini-apps tab, whose row of the business-card panel (the server's mini-app
     * at /card, a page of the server itself) opens it in the browser. Returns the page it loaded.
     */
    private fun openCardPage(): String {
        BusinessRoutes.of(stub.server).addMiniApp("/card", "کارت ویزیت", "کسب\u200cوکار", "")
        val home = launchFromIcon()
        ComposeKit.waitForText(home, "مینی\u200cاَپ", 20_000)
        ComposeKit.click(home, "مینی\u200cاَپ")
        ComposeKit.waitForText(home, "کارت ویزیت", 20_000)
        return loadedPage(tapThrough(home, "باز کردن"))
    }

    /**
     * What the page's script does when its button is clicked: each `DubaiX.method('literal')` call in it runs on
     * the object that the app put into the WebView under that name (WebView.addJavascriptInterface).
     */
    private fun runBridgeCalls(html: String): Int {
        val web = BrowserActivity.persistentWebView!!
        val calls = Regex("""(Dubai\w+)\.(\w+)\('((?:[^'\\]|\\.)*)'\)""").findAll(html).toList()
        for (c in calls) {
            val (name, method, arg) = c.destructured
            val bridge = shadowOf(web).getJavascriptInterface(name) ?: error("no bridge $name")
            val m = bridge.javaClass.methods.first { it.name == method && it.parameterCount == 1 }
            assertNotNull("$name.$method is exposed to JS", m.getAnnotation(JavascriptInterface::class.java))
            m.invoke(bridge, arg.replace("\\'", "'"))
        }
        return calls.size
    }

    @Test
    fun thePrintButtonOfTheCardPagePrintsItsLabelsOnThePrinterAtTheTypedAddress() {
        BusinessRoutes.of(stub.server).addListing(stub.server.store.user(me), "biz1", "cafe", "Cafe Nova", "published")
        val url = stub.server.baseUrl() + "/card"
        val html = openCardPage()
        assertTrue("signed in with the auth cookie", CookieManager.getInstance().getCookie(url).orEmpty().contains("auth_token=$token"))
        assertTrue(html.contains("Cafe Nova"))

        assertEquals(1, runBridgeCalls(html))
        ComposeKit.idle()

        val print = shadowOf(app).nextStartedActivity
        assertEquals(LabelPrintActivity::class.java.name, print.component?.className)
        assertEquals("Cards", print.getStringExtra("label_title"))
        assertEquals(62, print.getIntExtra("label_width_mm", 0))
        assertEquals(listOf("${stub.server.baseUrl()}/cafe/biz1"), print.getStringArrayListExtra("label_links"))
        assertEquals(listOf("Cafe Nova"), print.getStringArrayListExtra("label_names"))
        val files = print.getStringArrayListExtra("label_files")!!
        assertEquals(1, files.size)
        assertNotNull("the label is an image", BitmapFactory.decodeFile(files[0]))

        // The print screen that the bridge started sends the label to the printer at the typed address as Brother QL
        // raster: the panel's 348x100 label on the 62 mm roll, 696 dots wide, prints as 200 rows.
        LabelPrinter.start().use { printer ->
            val screen = Robolectric.buildActivity(LabelPrintActivity::class.java, print).setup().get()
            ComposeKit.waitForText(screen, "Cards")
            ComposeKit.type(screen, "127.0.0.1")
            ComposeKit.click(screen, tr("labelprint.print_n", "چاپ %s برچسب").replace("%s", "1"))
            ComposeKit.waitForText(screen, tr("labelprint.sent", "به پرینتر فرستاده شد (%s برچسب)").replace("%s", "1"), 10_000)

            assertEquals(listOf<String>(), printer.errors)
            assertEquals(1, printer.pages.size)
            assertEquals(200, printer.pages[0].rows.size)
            // Its print information names the roll's width in mm (n3) and its raster rows (n5..n8, little-endian).
            val info = java.nio.ByteBuffer.wrap(printer.pages[0].info).order(java.nio.ByteOrder.LITTLE_ENDIAN)
            assertEquals(62, info.get(2).toInt())
            assertEquals(200, info.getInt(4))
            assertEquals("127.0.0.1", app.getSharedPreferences("label_printer", Context.MODE_PRIVATE).getString("brother_ip", null))
        }
    }

    @Test
    fun aGeoLinkOpensTheTransitPageWithItsDestination() {
        val geo = Robolectric.buildActivity(
            GeoLinkActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=35.7,51.4(Cafe%20Nova)")),
        ).setup().get()
        assertTrue(geo.isFinishing)
        val browser = shadowOf(app).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, browser.component?.className)

        val html = openPage(browser)
        assertTrue(html, html.contains("<h1 id='dest'>35.7,51.4</h1>"))
        assertTrue(html, html.contains("<p id='label'>Cafe Nova</p>"))
    }

    @Test
    fun aGeoLinkWithoutAPlaceOpensNothing() {
        val geo = Robolectric.buildActivity(GeoLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0"))).setup().get()
        assertTrue(geo.isFinishing)
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals(tr("geo.no_location", "مکانی در این لینک پیدا نشد"), ShadowToast.getTextOfLatestToast())
    }

    /** The user's tap on [link] in the page, as the WebView hands it to its client. */
    private fun tap(link: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(link)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun aFileLinkInThePageIsDownloadedWithTheSessionCookie() {
        val base = stub.server.baseUrl()
        openCardPage()
        val web = BrowserActivity.persistentWebView!!
        val link = "$base/files/menu.pdf"
        assertTrue("the WebView does not load the file itself", shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, tap(link)))

        val download = shadowOf(app).nextStartedActivity
        assertEquals(DownloadActivity::class.java.name, download.component?.className)
        val screen = Robolectric.buildActivity(DownloadActivity::class.java, download).setup().get()
        ComposeKit.waitForText(screen, "menu.pdf")

        val dm = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        assertEquals(1, dm.requestCount)
        val request = shadowOf((0L..2L).firstNotNullOf { dm.getRequest(it) })
        assertEquals(link, request.uri.toString())
        assertTrue(request.requestHeaders.any { it.first == "Cookie" && it.second.contains("auth_token=$token") })
    }

    @Test
    fun aLinkToAnOutsideSiteOpensOutsideTheWebViewThatHasTheAppsBridges() {
        openCardPage()
        val web = BrowserActivity.persistentWebView!!
        val client = shadowOf(web).webViewClient
        assertTrue("a page of the server stays in the WebView", !client.shouldOverrideUrlLoading(web, tap("${stub.server.baseUrl()}/my-orders")))
        assertNull(shadowOf(app).nextStartedActivity)

        val outside = "https://news.example.org/story"
        assertTrue("the outside page is not loaded where DubaiShare, DubaiFile, DubaiNfc... are", client.shouldOverrideUrlLoading(web, tap(outside)))
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(outside, opened.dataString)
    }

    @Test
    fun theNfcButtonOfTheCardPageWritesTheCardLinkToATag() {
        ShadowNfcAdapter.setNfcHardwareExists(true)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        val nfc = shadowOf(NfcAdapter.getDefaultAdapter(app))
        nfc.setEnabled(true)
        BusinessRoutes.of(stub.server).addListing(stub.server.store.user(me), "biz2", "cafe", "Cafe Sun", "published")
        val url = stub.server.baseUrl() + "/card"
        val html = openCardPage()
        val web = BrowserActivity.persistentWebView!!
        shadowOf(web).webViewClient.onPageFinished(web, url)
        assertTrue("the card panel gets its NFC buttons", shadowOf(web).lastEvaluatedJavascript.orEmpty().contains("nfc.write(url)"))

        // the injected button of the card hands the card's link (its print button's data-qrdata) to DubaiNfc.write
        val link = Regex("data-qrdata='([^']+)'").find(html)!!.groupValues[1]
        val bridge = shadowOf(web).getJavascriptInterface("DubaiNfc")
        bridge.javaClass.getMethod("write", String::class.java).invoke(bridge, link)
        ComposeKit.idle()
        assertTrue("waits for a tag", nfc.isInReaderMode)

        val tag = NfcTagStandIn(137, true)
        nfc.dispatchTagDiscovered(tag.tag())
        ComposeKit.idle()
        assertEquals(link, tag.written()?.records?.get(0)?.toUri()?.toString())
        assertTrue(shadowOf(web).lastEvaluatedJavascript.orEmpty().contains("__onNfcResult(true"))
        assertTrue("reader mode is left", !nfc.isInReaderMode)
    }

    @Test
    fun aDownloadCancelledFromItsNotificationShowsAsNotDone() {
        openCardPage()
        val web = BrowserActivity.persistentWebView!!
        val link = "${stub.server.baseUrl()}/files/menu.pdf"
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, tap(link))
        val screen = Robolectric.buildActivity(DownloadActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        ComposeKit.waitForText(screen, tr("download.downloading", "در حال دانلود…"))

        // The user cancels the download from the system's notification while its screen is open.
        val dm = app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        dm.remove(*(0L..2L).filter { shadowOf(dm).getRequest(it) != null }.toLongArray())
        ComposeKit.waitForText(screen, tr("download.failed", "دانلود انجام نشد"))
    }
}
