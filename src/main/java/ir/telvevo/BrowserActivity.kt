/*
 * Runs an in-app web browser around one long-lived WebView. BrowserActivity reads the target URL
 * and any shared file URIs from its intent, saves browser state to shared preferences, writes the
 * auth and language cookies, and then sets BrowserContent as its Compose content. The WebView
 * lives in the companion object and is mounted again for each new activity instance, so its
 * JavaScript bridges, clients and download listener are attached again on every mount. The
 * WebViewClient routes each navigation: dial links and non-HTTP schemes go to phone, intent and
 * VIEW handlers; map and off-domain pages go to Custom Tabs; file links go to DownloadActivity;
 * everything else stays in the WebView. After each page load it injects scripts that set the page
 * theme, header buttons, hidden page sections and shared-file input.
 */
package ir.telvevo

import android.content.Context
import android.content.Intent
import android.nfc.NfcAdapter
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.material3.MaterialTheme
import ir.telvevo.core.database.authToken
import ir.telvevo.core.network.ServerConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import android.annotation.SuppressLint
import android.app.Activity
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.ContextWrapper
import android.content.res.Configuration
import android.net.Uri
import android.os.Environment
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CloudOff
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import java.util.Collections
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The activity does not own its WebView. The companion's persistentWebView outlives every
 * instance, and only clearWebView destroys it; the back paths and the long-press back callback
 * call it before finishing. Each onCreate builds the Compose tree again around that same WebView
 * instance.
 */
class BrowserActivity : ComponentActivity() {
    /**
     * Used only for handleIntent's info and error entries; every other log in this file goes
     * through android.util.Log with TAG.
     */
    private val logger = java.util.logging.Logger.getLogger("BrowserActivity")

    /**
     * State here outlives activity recreation and is shared with BrowserContent and the top-level
     * WebView clients, which read and reset these fields directly rather than through the
     * activity.
     */
    companion object {
        @JvmField
        internal var persistentWebView: WebView? = null
        // The URL last taken from an intent. handleIntent compares against it to decide whether a
        // reload is needed, and shouldOverrideUrlLoading treats its host as in-app, so that page
        // can keep navigating inside the WebView.
        internal var lastUrl: String? = null
        // While this view is non-null, a back press calls exitFullscreen instead of navigating. It
        // is removed from the android.R.id.content frame when fullscreen ends.
        internal var customFullscreenView: View? = null
        internal var customViewCallback: WebChromeClient.CustomViewCallback? = null
        // Replaced, not appended, by every handleIntent and onNewIntent; a missing extra empties
        // it. The position of each URI in this list is the index that the
        // /__onp_shared_file__/{index} path serves.
        internal var sharedFileUris: List<Uri> = emptyList()
        // True only after an intent that carried files. onPageFinished clears it on the first
        // /file-drop page it sees, so the injection script runs once per share, not on every later
        // visit to that page.
        internal var sharedInjectPending: Boolean = false
        // Held here because onShowFileChooser runs in the chrome client while the picker result
        // arrives in BrowserContent's launcher. The launcher takes it and sets it to null before
        // answering.
        internal var pendingFileChooserCallback: ValueCallback<Array<Uri>>? = null
        // If this is non-null when a result comes back, the launcher returns this URI instead of
        // reading the result intent. The launcher clears it on every result, whether OK or
        // cancelled.
        internal var pendingCameraUri: Uri? = null
        
        // Reads the URL that saveState persisted, not the in-memory lastUrl. Returns null if no
        // URL was ever saved.
        fun getLastUrl(context: Context): String? {
            return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(KEY_LAST_URL, null)
        }

        // Falls back to STATE_HOME both when the key is missing and when getString yields null.
        fun getLastState(context: Context): String {
            return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(KEY_LAST_STATE, STATE_HOME) ?: STATE_HOME
        }
        
        // True only when the stored state is exactly STATE_BROWSER; a missing state counts as
        // home.
        fun wasLastStateBrowser(context: Context): Boolean {
            return getLastState(context) == STATE_BROWSER
        }

        // Lives until clearWebView releases it and sets it to null; mediaBridgeFor then builds a
        // new one on its next call.
        private var mediaBridge: MediaControlBridge? = null
        // The context passed on the first call is kept for the bridge's whole lifetime. Later
        // calls ignore their context argument and return the existing bridge.
        internal fun mediaBridgeFor(context: Context): MediaControlBridge {
            // Created once and then reused until clearWebView releases it; the lambda reads
            // persistentWebView on every call, so the bridge follows a WebView that is replaced later.
            return mediaBridge ?: MediaControlBridge(context) { persistentWebView }.also { mediaBridge = it }
        }

        // The steps run in a set order. The custom view is first removed from the content frame.
        // The page's callback is then told the view is hidden. Both references are cleared last,
        // so the next back press navigates normally. On API 30 and later the status and navigation
        // bars are shown through WindowInsetsController; older versions reset systemUiVisibility
        // to 0.
        fun exitFullscreen(activity: ComponentActivity) {
            customFullscreenView?.let {
                val decorView = activity.findViewById<FrameLayout>(android.R.id.content)
                decorView?.removeView(it)
            }
            customViewCallback?.onCustomViewHidden()
            customFullscreenView = null
            customViewCallback = null
            
            // Restore UI
            val window = activity.window
            window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN)
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                window.insetsController?.show(android.view.WindowInsets.Type.statusBars() or android.view.WindowInsets.Type.navigationBars())
            } else {
                @Suppress("DEPRECATION")
                window.decorView.systemUiVisibility = 0
            }
        }

        // The inner apply is Kotlin's scope function on the editor and adds the URL only when one
        // is given. The trailing apply() is SharedPreferences.Editor.apply, which commits
        // asynchronously. Passing url = null keeps the URL stored earlier, so saving STATE_HOME
        // leaves KEY_LAST_URL in place for getLastUrl.
        fun saveState(context: Context, state: String, url: String? = null) {
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(KEY_LAST_STATE, state)
                .apply {
                    if (url != null) {
                        putString(KEY_LAST_URL, url)
                    }
                }
                .apply()
        }
        
        // The WebView is destroyed before its reference is dropped, so the next BrowserContent
        // mount builds a fresh one and runs its first-load path. The media bridge is released and
        // set to null as well. sharedFileUris, the pending chooser callback and the camera URI are
        // not reset here.
        fun clearWebView() {
            persistentWebView?.destroy()
            persistentWebView = null
            mediaBridge?.release()
            mediaBridge = null
            lastUrl = null
            customFullscreenView = null
            customViewCallback = null
        }
    }
    
    /**
     * The token is read on the IO dispatcher, and runBlocking holds the calling thread until it
     * returns. That way the cookie is already in CookieManager before setContent lets the WebView
     * load. A blank token or host skips the cookie. Max-Age 2592000 seconds is 30 days, and Secure
     * is added only for an https base. Any failure is logged and swallowed, so the page still
     * opens without the cookie.
     */
    private fun ensureAuthCookie() {
        try {
            val token = runBlocking(Dispatchers.IO) { authToken(this@BrowserActivity) }
            if (token.isBlank()) return
            val base = ServerConfig.getBaseUrl(this)
            val host = base.substringAfter("://").substringBefore("/").substringBefore(":")
            if (host.isBlank()) return
            val secure = if (base.startsWith("https")) "; Secure" else ""
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            cookieManager.setCookie(base,
                "auth_token=$token; Path=/; Max-Age=2592000$secure; SameSite=Lax")
            cookieManager.flush()
        } catch (e: Exception) {
            Log.w(TAG, "ensureAuthCookie failed: ${e.message}")
        }
    }
    /**
     * Writes app_lang for three fixed hosts plus the configured server host. The linked set drops
     * the server host when it repeats a fixed one and keeps insertion order for the log. The url
     * argument appears only in the debug log. Failures are logged and swallowed.
     */
    private fun ensureLangCookie(url: String) {
        try {
            // A blank language code falls back to fa, so the cookie is never written with an empty
            // value.
            val code = AppLang.code.value.ifBlank { "fa" }
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            val hosts = linkedSetOf("app-one.example", "portal-two.example", "portal-three.example")
            val base = ServerConfig.getBaseUrl(this)
            val serverHost = base.substringAfter("://").substringBefore("/").substringBefore(":")
            if (serverHost.isNotBlank()) hosts += serverHost
            hosts.forEach { host ->
                // IP addresses and localhost get a host-only cookie
                val domainAttr =
                    if (host == "localhost" || host.all { it.isDigit() || it == '.' }) ""
                    else "; Domain=$host"
                cookieManager.setCookie(
                    "https://$host/",
                    "app_lang=$code; Path=/$domainAttr; Max-Age=31536000; SameSite=Lax"
                )
                cookieManager.setCookie(
                    "http://$host/",
                    "app_lang=$code; Path=/$domainAttr; Max-Age=31536000; SameSite=Lax"
                )
            }
            cookieManager.flush()
            Log.d(
                TAG,
                "app_lang=$code روی ${hosts.joinToString()} (باز: $url)"
            )
        } catch (e: Exception) {
            Log.w(TAG, "ensureLangCookie failed: ${e.message}")
        }
    }

    /**
     * Checks run in priority order. Fullscreen is left first. A launch from chat or with
     * return_to_caller saves home, clears the WebView and finishes at once. Otherwise the WebView
     * steps back through its history. Only when that history is empty is the WebView cleared and
     * ConversationsActivity brought forward. Because clearWebView runs before finish, the next
     * BrowserActivity always builds a new WebView.
     */
    override fun onBackPressed() {
        if (customFullscreenView != null) {
            exitFullscreen(this)
            return
        }

        val isFromChat = intent.getBooleanExtra("from_chat", false)
        val isReturnToCaller = intent.getBooleanExtra("return_to_caller", false)
        
        if (isFromChat || isReturnToCaller) {
            // Came from chat or a caller: just finish
            saveState(this, STATE_HOME)
            clearWebView()
            finish()
            return
        }

        if (persistentWebView?.canGoBack() == true) {
            persistentWebView?.goBack()
        } else {
            // Return to conversation list
            saveState(this, STATE_HOME)
            clearWebView()
            val intent = Intent(this, ConversationsActivity::class.java).apply {
                // CLEAR_TOP with SINGLE_TOP reuses an existing ConversationsActivity and removes
                // the activities above it, rather than stacking a second list screen.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            startActivity(intent)
            finish()
        }
    }
    
    /**
     * Both system bars are made transparent for edge-to-edge drawing; BrowserContent's
     * systemBarsPadding keeps the page out from under them. All content setup is left to
     * handleIntent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.auto(android.graphics.Color.TRANSPARENT, android.graphics.Color.TRANSPARENT),
            navigationBarStyle = SystemBarStyle.auto(android.graphics.Color.TRANSPARENT, android.graphics.Color.TRANSPARENT)
        )

        handleIntent(intent)
    }

    /**
     * Reader mode is switched off on every pause. getDefaultAdapter returns null on devices
     * without NFC, so the call is skipped there, and any exception is ignored.
     */
    override fun onPause() {
        super.onPause()
        try {
            NfcAdapter.getDefaultAdapter(this)?.disableReaderMode(this)
        } catch (_: Exception) {}
    }
    
    /**
     * Decides whether the shared WebView must load a URL. newUrl is non-null when no WebView
     * exists yet, when the intent's url differs from lastUrl, or when files were shared. For
     * example, a WebView already on page A and an intent with url A and no files give newUrl null,
     * so restoreState is false and page A stays as it was. The same intent with url B gives newUrl
     * B and a load.
     */
    private fun handleIntent(intent: Intent) {
        try {
            val inputUrl = intent.getStringExtra("url")
            // The extra replaces any earlier share; if it is absent, the list becomes empty and no
            // injection is pending.
            sharedFileUris = intent.getParcelableArrayListExtra("share_file_uris") ?: emptyList()
            sharedInjectPending = sharedFileUris.isNotEmpty()
            
            // With no WebView and no url extra, newUrl stays null. finalUrl then falls back to
            // lastUrl or the server base URL, and the factory's first-build branch loads it
            // regardless of restoreState.
            val newUrl = if (persistentWebView == null || (inputUrl != null && inputUrl != lastUrl) || sharedFileUris.isNotEmpty()) {
                inputUrl
            } else {
                null
            }
            
            if (newUrl != null) {
                lastUrl = newUrl
            }

            // Determine the actual URL to show
            val finalUrl = lastUrl ?: inputUrl ?: ServerConfig.getBaseUrl(this)

            // Save state
            saveState(this, STATE_BROWSER, finalUrl)

            // ShouldLoad in this entry is the same value that is later passed to BrowserContent as
            // restoreState.
            logger.log(java.util.logging.Level.INFO, "BrowserActivity - URL: $inputUrl, LastURL: $lastUrl, ShouldLoad: ${newUrl != null}")

            // Both cookies are written before setContent, so they are in CookieManager before the
            // factory or the restore path calls loadUrl with finalUrl.
            ensureAuthCookie()
            ensureLangCookie(finalUrl)

            // Runs on each onCreate, including recreation. The factory then mounts the existing
            // WebView again and gives it clients bound to this composition's state holders.
            setContent {
                MaterialTheme {
                    Directional {
                        // Unlike onBackPressed, this path ignores WebView history. It always saves
                        // home and destroys the WebView, then either finishes or returns to
                        // ConversationsActivity. The extras are read from the activity's current
                        // intent, which onNewIntent may have replaced.
                        BrowserContent(
                            initialUrl = finalUrl,
                            restoreState = newUrl != null,
                            onLongPressBack = {
                                saveState(this@BrowserActivity, STATE_HOME)
                                clearWebView()
                                
                                val isFromChat = this@BrowserActivity.intent.getBooleanExtra("from_chat", false)
                                val isReturnToCaller = this@BrowserActivity.intent.getBooleanExtra("return_to_caller", false)

                                if (isFromChat || isReturnToCaller) {
                                    finish()
                                } else {
                                    val intent = Intent(this@BrowserActivity, ConversationsActivity::class.java).apply {
                                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                                    }
                                    startActivity(intent)
                                    finish()
                                }
                            }
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception, including one from setContent, is only logged; the activity stays
            // open with whatever content it had, or none.
            logger.log(java.util.logging.Level.SEVERE, "Error in handleIntent", e)
        }
    }
    
    /**
     * Only super is called, and the isFinishing branch is empty. A finishing activity therefore
     * leaves persistentWebView alive; the back paths call clearWebView themselves before finish.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (isFinishing) {
            // The WebView is intentionally not cleared here
        }
    }
    
    /**
     * Does not rebuild the Compose content. setIntent makes later intent reads in onBackPressed
     * and onLongPressBack see the new from_chat and return_to_caller flags. A repeated URL loads
     * again only when files came with it, so the /file-drop page finishes again and the injection
     * runs. Cookies and saved state are not refreshed here. If persistentWebView is null, lastUrl
     * still changes but nothing loads.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        sharedFileUris = intent.getParcelableArrayListExtra("share_file_uris") ?: emptyList()
        sharedInjectPending = sharedFileUris.isNotEmpty()
        intent.getStringExtra("url")?.let { newUrl ->
            if (newUrl != lastUrl || sharedFileUris.isNotEmpty()) {
                lastUrl = newUrl
                persistentWebView?.loadUrl(newUrl)
            }
        }
    }
}

/**
 * Shared by saveState, getLastUrl and getLastState; renaming any of these keys leaves values
 * already stored on devices unread.
 */
private const val PREFS_NAME = "dubai_app_prefs"
private const val KEY_LAST_STATE = "last_state"
private const val KEY_LAST_URL = "last_browser_url"
/**
 * The only two values ever written for KEY_LAST_STATE; wasLastStateBrowser compares against
 * STATE_BROWSER.
 */
private const val STATE_BROWSER = "browser"
private const val STATE_HOME = "home"
private const val TAG = "BrowserActivity"

/**
 * Set as the WebView's user agent only when it is first built; a WebView mounted again keeps
 * whatever agent it already has.
 */
private const val BROWSER_USER_AGENT =
    "Mozilla/5.0 (Linux; Android 13; Pixel 7) AppleWebKit/537.36 " +
    "(KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36"

// سوئیچ ثابتِ pull-to-refresh در صفحات وب؛ فعلاً خاموش است.
private const val PULL_TO_REFRESH_ENABLED = false

/**
 * Shows either the network error screen or the shared WebView inside a SwipeRefreshLayout, with a
 * spinner on top while loading. The three MutableState holders are passed by reference into
 * createWebViewClient, so WebView callbacks drive recomposition directly. restoreState tells a
 * WebView that is mounted again whether to load initialUrl or keep its current page.
 */
@Composable
fun BrowserContent(
    initialUrl: String,
    restoreState: Boolean,
    onLongPressBack: () -> Unit
) {
    val context = LocalContext.current

    // استیت‌های داخلی صفحه
    val isLoadingState = remember { mutableStateOf(BrowserActivity.persistentWebView == null || restoreState) }
    var isLoading by isLoadingState
    val hasErrorState = remember { mutableStateOf(false) }
    var hasError by hasErrorState
    // Kept current by onPageStarted and onPageFinished, so Retry reloads the page that failed
    // rather than initialUrl.
    val currentUrlState = remember { mutableStateOf(initialUrl) }
    var currentUrl by currentUrlState

    /**
     * لانچر انتخاب فایل وب. اگر URIِ دوربین (pendingCameraUri) از قبل ثبت شده باشد،
     * همان به وب داده می‌شود؛ وگرنه نتیجه از parseResult یا clipData/data خوانده می‌شود.
     */
    val fileChooserLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val intent = result.data
        // Taken and set to null before anything else, so the same WebView callback is never
        // answered twice, even if a second result arrives.
        val pending = BrowserActivity.pendingFileChooserCallback
        BrowserActivity.pendingFileChooserCallback = null
        val appCtx = context.applicationContext
        // URIِ دوربین در هر حال پاک می‌شود.
        val cameraUri = BrowserActivity.pendingCameraUri
        BrowserActivity.pendingCameraUri = null
        // A cancelled picker yields null. WebView needs this null answer so that the same file
        // input can open a chooser again later.
        val results: Array<Uri>? = if (result.resultCode == Activity.RESULT_OK) {
            if (cameraUri != null) {
                // مسیر دوربین: مستقیم همان URI را به وب بده.
                grantToWebView(appCtx, cameraUri)
                arrayOf(cameraUri)
            } else {
                // parseResult can return null or an empty array when the picker reports several
                // items only through clipData. The fallback then collects every clipData URI, or
                // the single data URI when there is no clipData. Example: three picked photos in
                // clipData give a three-element array.
                var picked = WebChromeClient.FileChooserParams.parseResult(result.resultCode, intent)
                if (picked == null || picked.none()) {
                    val list = ArrayList<Uri>()
                    intent?.clipData?.let { clip ->
                        for (i in 0 until clip.itemCount) {
                            clip.getItemAt(i)?.uri?.let { list.add(it) }
                        }
                    } ?: intent?.data?.let { list.add(it) }
                    picked = if (list.isEmpty()) null else list.toTypedArray()
                }
                if (picked != null && picked.isNotEmpty()) {
                    // Each picked URI gets a read grant first; grants that fail are skipped inside
                    // grantToWebView.
                    picked.forEach { grantToWebView(appCtx, it) }
                    picked
                } else null
            }
        } else null
        // Called on every result, with null for a cancel or an empty pick. pending is null only if
        // no chooser was opened through onShowFileChooser.
        pending?.onReceiveValue(results)
    }

    // WebView به‌صورت لوکال ساخته نمی‌شود؛ همان Instance ثابتِ
    // BrowserActivity.persistentWebView استفاده می‌شود.
    val bgColor = isSystemInDarkTheme()
        .let { if (it) Color(0xFF121212) else Color.White }

    // systemBarsPadding pairs with enableEdgeToEdge in onCreate. imePadding shrinks the box when
    // the keyboard opens, so focused page inputs stay above it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(bgColor)
            .systemBarsPadding()
            .imePadding(),
        contentAlignment = Alignment.TopStart
    ) {
        // The error screen takes the place of the AndroidView, so the WebView leaves the
        // composition while it is shown. It is not destroyed, and persistentWebView still holds
        // it.
        if (hasError) {
            // نمایش صفحه خطای شبکه
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Icon(
                    imageVector = Icons.Filled.CloudOff,
                    contentDescription = null,
                    modifier = Modifier.size(64.dp),
                    tint = MaterialTheme.colorScheme.error
                )
                Spacer(Modifier.height(16.dp))
                Text(
                    text = tr("browser.net_error_title", "خطا در اتصال به اینترنت"),
                    style = MaterialTheme.typography.titleLarge,
                    textAlign = TextAlign.Center
                )
                Spacer(Modifier.height(8.dp))
                Text(
                    text = tr(
                        "browser.net_error_body",
                        "اتصال اینترنت خود را بررسی کنید\nیا ممکن است لینک در دسترس نباشد"
                    ),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                    textAlign = TextAlign.Center
                )
                Spacer(Modifier.height(24.dp))
                // Retry calls loadUrl right away on the detached persistentWebView. Flipping
                // hasError makes recomposition run the factory again, which attaches that same
                // instance to a new SwipeRefreshLayout.
                Button(onClick = {
                    hasError = false
                    isLoading = true
                    BrowserActivity.persistentWebView?.loadUrl(currentUrl)
                }) {
                    Text(tr("browser.retry", "تلاش مجدد"))
                }
            }
        } else {
            // نمایش مرورگر (WebView)
            AndroidView(
                factory = { ctx ->
                    // Instance ثابت WebView فقط یک‌بار ساخته می‌شود؛ اگر persistentWebView
                    // قبلاً وجود دارد، همان را دوباره مونت می‌کنیم.

                    // WebView داخل SwipeRefreshLayout قرار می‌گیرد.
                    val swipeLayout = SwipeRefreshLayout(ctx).apply {
                        // With PULL_TO_REFRESH_ENABLED false the layout starts disabled, and the
                        // DubaiPull.set bridge below can only keep it disabled, because it ANDs
                        // the page's request with that constant.
                        @Suppress("DEPRECATION")
                        setColorSchemeResources(android.R.color.holo_blue_bright)
                        isEnabled = PULL_TO_REFRESH_ENABLED
                    }

                    val webView = BrowserActivity.persistentWebView
                    val browserView: WebView
                    if (webView != null) {
                        // This branch runs when the composition is rebuilt around an existing
                        // WebView: a new activity instance, a new onCreate, or a return from the
                        // error screen. Bridges and clients are attached again, so they hold the
                        // current context, the onLongPressBack callback and the current state
                        // holders.
                        browserView = webView
                        // اگر WebView قبلاً پدر داشته، باید اول از پدر قبلی Detach شود
                        // تا خطای IllegalStateException پرتاب نگردد.
                        (webView.parent as? ViewGroup)?.removeView(webView)

                        // رنگ پس‌زمینه طبق تم سیستم
                        val isDark = (ctx.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
                        // The background is set again because the system theme may have changed
                        // since the WebView was first built.
                        webView.setBackgroundColor(if (isDark) android.graphics.Color.parseColor("#121212") else android.graphics.Color.WHITE)

                        // اتصال مجدد پل‌های جاوااسکریپت و کلاینت‌ها
                        webView.addJavascriptInterface(
                            AiStudioClipboardBridge(ctx.applicationContext),
                            "DubaiAiStudio"
                        )
                        // پل برگشت: صفحهٔ وب DubaiAppBack را صدا می‌زند.
                        webView.addJavascriptInterface(AppBackBridge(onLongPressBack), "DubaiAppBack")
                        // پل اشتراک‌گذاری لینک/متن با منوی اشتراک سیستم
                        webView.addJavascriptInterface(
                            AppShareBridge(ctx.applicationContext),
                            "DubaiShare"
                        )
                        // پل فهرست فایل‌های اشتراک‌شده برای صفحهٔ /file-drop
                        webView.addJavascriptInterface(
                            SharedFileBridge(ctx.applicationContext),
                            "DubaiFile"
                        )
                        // پل رسانه
                        webView.addJavascriptInterface(
                            BrowserActivity.mediaBridgeFor(ctx.applicationContext),
                            "DubaiMedia"
                        )

                        // Without new clients, page callbacks would keep writing to the state
                        // holders of a composition that no longer exists, and the spinner and
                        // error screen would never change.
                        webView.webViewClient = createWebViewClient(context, isLoadingState, hasErrorState, currentUrlState)
                        webView.webChromeClient = createWebChromeClient(context, fileChooserLauncher)
                        attachDownloadListener(webView, ctx.applicationContext)

                        // Objects added with addJavascriptInterface become visible to page
                        // JavaScript only after the next page load. Without a reload, the current
                        // page keeps the bridge objects from its earlier mount and keeps its
                        // content and scroll position.
                        if (restoreState) {
                            webView.loadUrl(initialUrl)
                        } else {
                            isLoading = false
                        }
                    } else {
                        // اولین بار: WebView را بساز و روی Instance ثابت ذخیره کن.
                        @SuppressLint("SetJavaScriptEnabled")
                        val newWebView = WebView(ctx).apply {
                            // Hardware layer rendering applies to the whole WebView for its
                            // lifetime, since it is set only on first build.
                            setLayerType(View.LAYER_TYPE_HARDWARE, null)

                            // رنگ پس‌زمینه از همان ابتدا طبق تم سیستم ست می‌شود.
                            val isDark = (ctx.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
                            setBackgroundColor(if (isDark) android.graphics.Color.parseColor("#121212") else android.graphics.Color.WHITE)

                            settings.javaScriptEnabled = true
                            settings.domStorageEnabled = true
                            settings.databaseEnabled = true
                            @Suppress("DEPRECATION")
                            settings.setGeolocationEnabled(true)
                            settings.mediaPlaybackRequiresUserGesture = false
                            settings.loadWithOverviewMode = true
                            settings.useWideViewPort = true
                            settings.setSupportZoom(true)
                            settings.builtInZoomControls = true
                            settings.displayZoomControls = false
                            settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                            
                            settings.allowContentAccess = true
                            settings.allowFileAccess = true
                            settings.cacheMode = WebSettings.LOAD_DEFAULT
                            
                            // ✅ پشتیبانی از window.open و باز شدن لینک‌های جدید
                            settings.javaScriptCanOpenWindowsAutomatically = true
                            settings.setSupportMultipleWindows(true)
                            settings.safeBrowsingEnabled = false

                            // user-agent نزدیک به Chrome Mobile + پذیرش کوکی‌ها
                            settings.userAgentString = BROWSER_USER_AGENT
                            // Third-party cookies are enabled per WebView instance, so this call
                            // needs the new view, which is why it sits here rather than in
                            // ensureAuthCookie.
                            CookieManager.getInstance().setAcceptCookie(true)
                            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)

                            addJavascriptInterface(
                                AiStudioClipboardBridge(ctx.applicationContext),
                                "DubaiAiStudio"
                            )
                            // پل برگشت: صفحهٔ وب DubaiAppBack را صدا می‌زند.
                            addJavascriptInterface(AppBackBridge(onLongPressBack), "DubaiAppBack")
                            // پل اشتراک‌گذاری لینک/متن با منوی اشتراک سیستم
                            addJavascriptInterface(
                                AppShareBridge(ctx.applicationContext),
                                "DubaiShare"
                            )
                            // پل فهرست فایل‌های اشتراک‌شده برای صفحهٔ /file-drop
                            addJavascriptInterface(
                                SharedFileBridge(ctx.applicationContext),
                                "DubaiFile"
                            )
                            // پل رسانه
                            addJavascriptInterface(
                                BrowserActivity.mediaBridgeFor(ctx.applicationContext),
                                "DubaiMedia"
                            )

                            webViewClient = createWebViewClient(context, isLoadingState, hasErrorState, currentUrlState)
                            webChromeClient = createWebChromeClient(context, fileChooserLauncher)
                            attachDownloadListener(this, ctx.applicationContext)

                            // The first build always loads initialUrl, whatever restoreState says.
                            loadUrl(initialUrl)
                        }
                        // The field is assigned only after apply has finished configuring the
                        // view, so no other code reads a half-built WebView through it.
                        BrowserActivity.persistentWebView = newWebView
                        browserView = newWebView
                    }
                    // DubaiPull: روشن/خاموش کردن کشیدن-برای-رفرش + رفرش با WebView.reload().
                    browserView.addJavascriptInterface(object {
                        // Bridge methods are called on a WebView background thread, so both
                        // methods post to the view's UI thread before touching views. set looks up
                        // the parent at run time, so it reaches whichever SwipeRefreshLayout
                        // currently holds the view.
                        @JavascriptInterface
                        fun set(enabled: Boolean) {
                            browserView.post {
                                (browserView.parent as? SwipeRefreshLayout)?.isEnabled =
                                    PULL_TO_REFRESH_ENABLED && enabled
                            }
                        }

                        // Reloads the current page on the UI thread; this is the action behind the
                        // refresh button that hideWebPageChromeScript adds to pages with
                        // .top-app-bar.
                        @JavascriptInterface
                        fun reload() {
                            browserView.post { browserView.reload() }
                        }
                    }, "DubaiPull")
                    // DubaiPrint: چاپ از داخل صفحهٔ وب
                    browserView.addJavascriptInterface(AppPrintBridge(ctx), "DubaiPrint")
                    // DubaiNfc: نوشتن لینک روی تگ NFC
                    browserView.addJavascriptInterface(NfcWriteBridge(ctx), "DubaiNfc")
                    // WebView را داخل SwipeRefreshLayout می‌چسبانیم (تنها فرزند).
                    swipeLayout.addView(browserView)
                    // بعد از مونت یک‌بار requestLayout و رویداد resize تا صفحه با ابعاد واقعی بازچیده شود.
                    browserView.post {
                        // Posted so it runs after the view has been added to swipeLayout and
                        // attached. The synthetic resize event lets page scripts recompute their
                        // layout for the new size, which matters most after the view is mounted
                        // again.
                        browserView.requestLayout()
                        browserView.evaluateJavascript(
                            "try{window.dispatchEvent(new Event('resize'));}catch(e){}", null
                        )
                    }
                    swipeLayout.setOnRefreshListener {
                        // Goes through persistentWebView rather than browserView; this is the same
                        // instance unless clearWebView has run since the mount, in which case
                        // nothing reloads.
                        BrowserActivity.persistentWebView?.reload()
                    }
                    swipeLayout
                },
                modifier = Modifier.fillMaxSize()
            )
        }

        // لودر دایره‌ای وسط صفحه برای نمایش وضعیت بارگذاری سایت
        if (isLoading && !hasError) {
            // Drawn after the content inside the Box, so it sits on top of the WebView; it is
            // hidden whenever the error screen is shown.
            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
        }
    }
}

/** WebChromeClient صفحه؛ انتخاب فایل وب را با لانچر اپ باز می‌کند. */
private fun createWebChromeClient(
    context: Context,
    fileChooserLauncher: ActivityResultLauncher<Intent>
): WebChromeClient {
    // Only the file chooser is overridden; all other chrome callbacks keep WebChromeClient's
    // default behaviour.
    return object : WebChromeClient() {
        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?
        ): Boolean {
            // The callback is parked in the companion before launching, because the result comes
            // back in BrowserContent's launcher. If building or launching the intent throws, the
            // callback is cleared and false is returned, telling WebView that no chooser was
            // shown.
            BrowserActivity.pendingFileChooserCallback = filePathCallback
            return try {
                // createIntent builds a picker from the input's accept types and multiple flag; a
                // GET_CONTENT intent for any type is used only when the params are null.
                val intent = fileChooserParams?.createIntent()
                    ?: Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
                fileChooserLauncher.launch(intent)
                true
            } catch (_: Exception) {
                BrowserActivity.pendingFileChooserCallback = null
                false
            }
        }
    }
}

/**
 * The returned client writes straight into BrowserContent's state holders, so the loading and
 * error flags follow WebView callbacks without extra wiring. Routing in shouldOverrideUrlLoading
 * stops at the first match, in this order: dial deep links, order assistant, close, non-HTTP
 * schemes, map links, file extensions, off-domain main-frame pages, and finally loading in the
 * WebView.
 */
private fun createWebViewClient(
    context: Context,
    isLoading: MutableState<Boolean>,
    hasError: MutableState<Boolean>,
    currentUrl: MutableState<String>
): WebViewClient {
    return object : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: android.graphics.Bitmap?) {
            super.onPageStarted(view, url, favicon)
            isLoading.value = true
            // Clearing the error on each start means that any navigation after a failure brings
            // the WebView back in place of the error screen.
            hasError.value = false
            currentUrl.value = url ?: currentUrl.value

            // تم سایت را از همان شروع لود با تم اپ یکی کن.
            val uiMode = view?.context?.resources?.configuration?.uiMode ?: 0
            val isDarkTheme = (uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
            // After the theme script, pull-to-refresh is disabled for every new page; only the
            // DubaiPull.set bridge can turn it back on, and only if PULL_TO_REFRESH_ENABLED is
            // true.
            view?.evaluateJavascript(syncWebThemeScript(isDarkTheme), null)

            (view?.parent as? SwipeRefreshLayout)?.isEnabled = false
        }

        /**
         * Scripts run in a fixed order: the AI studio copy button, shared-file injection, back
         * button, page-chrome hiding, auto-continue, theme sync, and the NFC button. Most scripts
         * guard against inserting twice with element ids or window flags, because onPageFinished
         * can fire more than once for the same document.
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            isLoading.value = false
            currentUrl.value = url ?: currentUrl.value

            // کپی پرامپت هوش مصنوعی فقط در صفحهٔ ai-studio ادمین اجرا می‌شود.
            if (url?.contains("/admin/ai-studio") == true && view != null) {
                view.evaluateJavascript(aiStudioPromptCopyScript(), null)
            }

            // اگر فایل‌های اشتراک‌شده منتظر تزریق هستند، در صفحهٔ /file-drop آن‌ها را
            // یک‌بار به input فایل صفحه می‌دهیم.
            val sharedFiles = BrowserActivity.sharedFileUris
            // Example: two files are shared, and the page opened is a login redirect that ends on
            // /file-drop. Pages before /file-drop fail the path test and leave the flag set. The
            // first /file-drop finish clears it and injects once.
            if (sharedFiles.isNotEmpty() &&
                BrowserActivity.sharedInjectPending &&
                url?.contains("/file-drop") == true
            ) {
                BrowserActivity.sharedInjectPending = false
                view?.evaluateJavascript(shareFileInjectScript(), null)
            }

            // دکمهٔ بازگشت اپ داخل هدر صفحهٔ وب
            view?.evaluateJavascript(backButtonInjectScript(), null)

            // مخفی کردن بخش‌هایی از صفحه؛ نوار پایین وب فقط بیرون از صفحات اصلی سایت مخفی می‌شود.
            val suppressTabs = !isMainSiteUrl(view?.context, url)
            // suppressTabs is true off the main site and on its own-header subpaths, where the
            // script hides the page's bottom navigation. The script exits early if its style
            // element already exists, so the first value used for a document stays in force.
            view?.evaluateJavascript(hideWebPageChromeScript(suppressTabs), null)
            // کلیک خودکار روی «ادامه در وب»
            view?.evaluateJavascript(autoContinueWebScript(), null)

            // تم سایت را با تم اپ یکی کن.
            val uiMode = view?.context?.resources?.configuration?.uiMode ?: 0
            val isDarkTheme = (uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                    Configuration.UI_MODE_NIGHT_YES
            view?.evaluateJavascript(syncWebThemeScript(isDarkTheme), null)

            // فقط در صفحهٔ /card و فقط وقتی دستگاه NFC دارد، دکمهٔ NFC تزریق می‌شود.
            if (url != null && isCardPanelUrl(url)) {
                // Prefers the view's context and falls back to the context the client was created
                // with.
                val ctx = view?.context ?: context
                if (hasNfcHardware(ctx) && view != null) {
                    view.evaluateJavascript(nfcInjectScript(), null)
                }
            }

            // پایانِ رفرشِ pull-to-refresh (اگر WebView داخل SwipeRefreshLayout باشد).
            (view?.parent as? SwipeRefreshLayout)?.isRefreshing = false
        }

        /** خطای فریم اصلی، صفحهٔ خطای شبکهٔ خود اپ را نشان می‌دهد. */
        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            // Failures of images, scripts or fetches are ignored; only a main-frame error switches
            // to the error screen, which stays until Retry or the next onPageStarted.
            super.onReceivedError(view, request, error)
            val isMainFrame = request?.isForMainFrame == true
            if (isMainFrame) {
                isLoading.value = false
                hasError.value = true
            }
        }

        /**
         * مسیر /__onp_shared_file__/{index} را از فایل‌های اشتراک‌شده (sharedFileUris)
         * مستقیم به صفحهٔ وب می‌دهد.
         */
        override fun shouldInterceptRequest(
            view: WebView?,
            request: WebResourceRequest?
        ): WebResourceResponse? {
            // Called on a WebView background thread for every request; returning null lets normal
            // loading go ahead. A request is served from sharedFileUris only when files exist, the
            // path has the prefix, the host is an own host or the server host, and the index is in
            // range. Example: with three files, /__onp_shared_file__/2 opens files[2], while
            // /__onp_shared_file__/3 or /__onp_shared_file__/x falls through to the network.
            val uri = request?.url ?: return null
            val path = uri.path ?: return null
            val files = BrowserActivity.sharedFileUris
            if (files.isNotEmpty() && path.startsWith("/__onp_shared_file__/")) {
                if (!isOurHost(uri.host) && !uri.host.equals(Uri.parse(ServerConfig.getBaseUrl(context)).host, ignoreCase = true)) return null
                val idx = path.removePrefix("/__onp_shared_file__/").toIntOrNull()
                if (idx != null && idx in files.indices) {
                    try {
                        val file = files[idx]
                        // Unknown content types fall back to application/octet-stream;
                        // shareFileInjectScript prefers the type from DubaiFile.list and uses the
                        // blob type only when that is missing.
                        val mime = context.contentResolver.getType(file) ?: "application/octet-stream"
                        val stream = context.contentResolver.openInputStream(file)
                        if (stream != null) {
                            // The null encoding leaves the body as raw bytes. The CORS header
                            // repeats the requesting scheme and authority, so a fetch from that
                            // page's origin can read the response.
                            return WebResourceResponse(
                                mime,
                                null,
                                200,
                                "OK",
                                Collections.singletonMap("Access-Control-Allow-Origin", "${uri.scheme}://${uri.authority}"),
                                stream
                            )
                        }
                    } catch (_: Exception) {
                        // خطای خواندن فایل → پاسخ پیش‌فرض WebView
                    }
                }
            }
            return null
        }

        /**
         * Returning true cancels the WebView's own navigation; returning false lets it load. Any
         * exception is logged and yields false, so an unexpected failure loads the link in the
         * WebView.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            return try {
                val requestUri = request?.url ?: return false
                val urlString = requestUri.toString()

                val ctx = view?.context ?: context

                // لینک /chat?dial= روی دامنهٔ خودمان → مسیر تماس
                if (handleOnpDialDeepLink(ctx, urlString)) return true

                // dubaiapp://order-assistant: اگر شمارهٔ بات منو داریم → ChatActivity؛
                // وگرنه صفحهٔ /my-orders داخل همین WebView.
                if (urlString.startsWith("dubaiapp://order-assistant", ignoreCase = true)) {
                    // Two outcomes. With no menu bot number, the WebView loads /my-orders on the
                    // server base URL. Otherwise ChatActivity opens for the bot, using the bot
                    // name or, if that is blank, the number as username, and the hosting activity
                    // finishes.
                    var hostCtx: Context = view?.context ?: context
                    val botMobile = SystemAccounts.menuBotMobile
                    when {
                        botMobile.isBlank() -> view?.loadUrl(ServerConfig.getBaseUrl(hostCtx) + "/my-orders")
                        else -> {
                            val chatIntent = Intent(hostCtx, ChatActivity::class.java).apply {
                                putExtra("username", SystemAccounts.menuBotName.ifBlank { botMobile })
                                putExtra("usermobile", botMobile)
                                putExtra("uniqueId", "direct_chat_$botMobile")
                            }
                            hostCtx.startActivity(chatIntent)
                            // اکتیویتیِ میزبان را پیدا کرده و می‌بندیم.
                            while (hostCtx !is Activity && (hostCtx as? ContextWrapper)?.baseContext != null) {
                                hostCtx = (hostCtx as ContextWrapper).baseContext
                            }
                            if (hostCtx is Activity) hostCtx.finish()
                        }
                    }
                    return true
                }

                // telvevo://close → بستن صفحه
                if (urlString.startsWith("telvevo://close", ignoreCase = true)) {
                    // Starts from the client's captured context, not the view's. A BrowserActivity
                    // gets the full onBackPressed path, so with WebView history this goes back one
                    // page instead of closing. Any other Activity finishes. A context chain with
                    // no Activity still consumes the link without closing anything.
                    var hostCtx: Context? = context
                    while (hostCtx is ContextWrapper) {
                        if (hostCtx is BrowserActivity) {
                            hostCtx.onBackPressed()
                            return true
                        }
                        if (hostCtx is Activity) {
                            hostCtx.finish()
                            return true
                        }
                        hostCtx = hostCtx.baseContext
                    }
                    return true
                }

                // لینک‌های غیر http/https
                if (!urlString.startsWith("http://", ignoreCase = true) && 
                    !urlString.startsWith("https://", ignoreCase = true)) {
                    // about:, javascript:, data:, blob: را خود WebView لود کند
                    if (urlString.startsWith("about:") || 
                        urlString.startsWith("javascript:") ||
                        urlString.startsWith("data:") ||
                        urlString.startsWith("blob:")) {
                        return false
                    }
                    // بقیهٔ schemeها: فقط فهرست شناخته‌شده اجرا می‌شود و لینک مصرف‌شده حساب می‌شود.
                    return handleNonHttpScheme(view?.context ?: context, view, urlString)
                }

                // لینک‌های نقشه بیرون از دامنه‌های خودمان در Custom Tab باز می‌شوند.
                val mapUrlMarkers = listOf("/map", "/نقشه", "map.html", "maps.google", "google.com/maps")
                if (mapUrlMarkers.any { urlString.lowercase(Locale.ROOT).contains(it.lowercase(Locale.ROOT)) }) {
                    // An unparseable URL gives a null host, which isOurHost rejects, so such a
                    // link also goes to a Custom Tab.
                    val host = try { Uri.parse(urlString).host } catch (_: Exception) { null }
                    if (!isOurHost(host)) {
                        ChromeCustomTabsHelper.INSTANCE.openUrl(context, urlString)
                        return true
                    } else {
                        return false   // داخل WebView بماند
                    }
                }

                // چک کردن extension فایل‌ها
                val fileExtensions = listOf(
                    ".pdf", ".doc", ".docx", ".xls", ".xlsx",
                    ".zip", ".rar", ".mp4", ".mp3", ".jpg",
                    ".jpeg", ".png", ".gif", ".apk", ".mov",
                    ".avi", ".mkv", ".txt", ".ppt", ".pptx"
                )

                // The test uses endsWith on the full URL string, so a link such as report.pdf?x=1
                // does not count as a file and is routed by the later checks.
                val isFile = fileExtensions.any { urlString.lowercase(Locale.ROOT).endsWith(it) }

                if (isFile) {
                    // لینک فایل → DownloadActivity
                    val fileName = Uri.parse(urlString).lastPathSegment ?: "downloaded_file"
                    val intent = Intent(context, DownloadActivity::class.java).apply {
                        putExtra("url", urlString)
                        putExtra("fileName", fileName)
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    context.startActivity(intent)
                    return true
                }

                // صفحه‌های بیرون از دامنه‌های خودمان و میزبانِ صفحه‌ای که اپ باز کرده، در Custom Tab باز می‌شوند،
                // نه در این WebView که پل‌های اپ را دارد.
                val host = requestUri.host
                // Only main-frame navigations are sent out; iframe loads stay in place. The host
                // must differ from the own domains, the server base host and lastUrl's host, so a
                // site the app was asked to open can keep navigating on its own domain inside the
                // WebView.
                if (request.isForMainFrame && !isOurHost(host) &&
                    !host.equals(Uri.parse(ServerConfig.getBaseUrl(ctx)).host, ignoreCase = true) &&
                    !host.equals(Uri.parse(BrowserActivity.lastUrl ?: "").host, ignoreCase = true)) {
                    ChromeCustomTabsHelper.INSTANCE.openUrl(context, urlString)
                    return true
                }

                false
            } catch (e: Exception) {
                Log.e("WebViewClient", "Error handling URL", e)
                false
            }
        }
    }
}

/** دانلود فایل‌های WebView با DownloadManager؛ در صورت خطا لینک به اینتنت سیستمی داده می‌شود. */
private fun attachDownloadListener(view: WebView, context: Context) {
    // Each download carries the WebView's cookies for its URL and the reported user agent, so the
    // server sees the same session as the page did. The file goes to the public Downloads folder
    // under the name guessFileName derives from the URL, Content-Disposition and MIME type. If
    // building or enqueueing the request throws, the URL is handed to any app that can view it; if
    // none can, nothing happens.
    view.setDownloadListener { url, userAgent, contentDisposition, mimeType, _ ->
        try {
            val fileName = URLUtil.guessFileName(url, contentDisposition, mimeType)
            val request = DownloadManager.Request(Uri.parse(url)).apply {
                CookieManager.getInstance().getCookie(url)?.takeIf { it.isNotBlank() }?.let {
                    addRequestHeader("Cookie", it)
                }
                if (!userAgent.isNullOrBlank()) addRequestHeader("User-Agent", userAgent)
                if (!mimeType.isNullOrBlank()) setMimeType(mimeType)
                setTitle(fileName)
                setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
                setAllowedOverMetered(true)
                setAllowedOverRoaming(true)
            }
            val dm = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            dm.enqueue(request)
            // tr returns a template with a %s placeholder, which is filled by plain string
            // replacement rather than String.format.
            Toast.makeText(
                context,
                tr("browser.downloading", "در حالِ دانلود: %s").replace("%s", fileName),
                Toast.LENGTH_SHORT
            ).show()
        } catch (e: Exception) {
            Log.e(TAG, "download via DownloadManager failed: " + e.message)
            // fallback: لینک را به intent سیستمی بده
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            } catch (_: Exception) {}
        }
    }
}

/** آیا مسیر URL صفحهٔ پنل کارت (/card) است. */
private fun isCardPanelUrl(url: String): Boolean {
    // Matches /card and any path ending in /card, such as /shop/card, but not /card/ or /cards; a
    // parse failure returns false.
    return try {
        val path = Uri.parse(url).path ?: ""
        path == "/card" || path.endsWith("/card")
    } catch (_: Exception) {
        false
    }
}

/**
 * getDefaultAdapter returns null on devices without NFC hardware; an adapter that exists but is
 * switched off still counts as present.
 */
private fun hasNfcHardware(ctx: Context): Boolean {
    return try {
        NfcAdapter.getDefaultAdapter(ctx) != null
    } catch (_: Exception) {
        false
    }
}

/** دکمهٔ برگشت اپ (DubaiAppBack.smart) را داخل هدر صفحهٔ وب قرار می‌دهد. */
private fun backButtonInjectScript(): String =
    "\n(function () {\n  if (!(window.DubaiAppBack && DubaiAppBack.smart)) return;\n  if (document.getElementById('onpAppBack')) return;   // \u0647\u0631 \u0628\u0627\u0631 \u06a9\u0647 \u0635\u0641\u062d\u0647 \u0639\u0648\u0636 \u0645\u06cc\u200c\u0634\u0648\u062f \u062f\u0648\u0628\u0627\u0631\u0647 \u062a\u0644\u0627\u0634 \u0645\u06cc\u200c\u06a9\u0646\u06cc\u0645\n\n  var rtl = (document.documentElement.getAttribute('dir') || getComputedStyle(document.body).direction) === 'rtl';\n  var btn = document.createElement('button');\n  btn.type = 'button';\n  btn.id = 'onpAppBack';\n  btn.setAttribute('aria-label', '\u0628\u0627\u0632\u06af\u0634\u062a');\n  btn.innerHTML = '<svg viewBox=\"0 0 24 24\" width=\"20\" height=\"20\" fill=\"none\" stroke=\"currentColor\" stroke-width=\"2.2\" stroke-linecap=\"round\" stroke-linejoin=\"round\">' +\n      (rtl ? '<path d=\"M5 12h14M13 5l7 7-7 7\"/>' : '<path d=\"M19 12H5M11 19l-7-7 7-7\"/>') + '</svg>';\n  btn.addEventListener('click', function (e) {\n    e.preventDefault(); e.stopPropagation();\n    try { DubaiAppBack.smart(); } catch (err) {}\n  });\n\n  /* \u2705 \u0647\u062f\u0641\u0650 \u0627\u0635\u0644\u06cc: \u0647\u0645\u0627\u0646 \u062f\u0633\u062a\u0647 \u062f\u06a9\u0645\u0647\u200c\u0647\u0627\u06cc \u06af\u0631\u062f\u0650 \u0647\u062f\u0631\u0650 \u0645\u06cc\u0646\u06cc\u200c\u0627\u064e\u067e\u200c\u0647\u0627 (#themeToggle / #shareBtn \u0628\u0627 \u06a9\u0644\u0627\u0633\u0650\n     .icon-btn). \u062f\u06a9\u0645\u0647 \u0631\u0627 \u0628\u0627 *\u0647\u0645\u0627\u0646 \u06a9\u0644\u0627\u0633* \u06a9\u0646\u0627\u0631\u0634\u0627\u0646 \u0645\u06cc\u200c\u06af\u0630\u0627\u0631\u06cc\u0645\u060c \u067e\u0633 \u062f\u0642\u06cc\u0642\u0627\u064b \u0647\u0645\u200c\u0634\u06a9\u0644\u0650 \u0622\u0646\u200c\u0647\u0627\u0633\u062a \u0648\n     \u062c\u0627\u06cc \u062b\u0627\u0628\u062a \u0648 \u062f\u0631\u0633\u062a\u06cc \u062f\u0631 \u0647\u0645\u0647\u0654 \u0635\u0641\u062d\u0647\u200c\u0647\u0627 \u062f\u0627\u0631\u062f \u2014 \u0646\u0647 \u0634\u0646\u0627\u0648\u0631 \u0648\u0633\u0637\u0650 \u0635\u0641\u062d\u0647\u060c \u0646\u0647 \u0631\u0648\u06cc \u0622\u06cc\u06a9\u0648\u0646\u0650 \u0627\u067e.\n     (\u0627\u0648\u0644\u06cc\u0646 \u062a\u0644\u0627\u0634\u200c\u0647\u0627 \u0628\u0627 \u062d\u062f\u0633\u0650 \u00ab\u0647\u062f\u0631\u00bb \u0627\u0646\u062c\u0627\u0645 \u0645\u06cc\u200c\u0634\u062f \u0648 \u0647\u0645\u06cc\u0646 \u0628\u0627\u0639\u062b\u0650 \u0622\u0646 \u062c\u0627\u06af\u0630\u0627\u0631\u06cc\u200c\u0647\u0627\u06cc \u0632\u0634\u062a \u0634\u062f\u061b\n      \u0627\u06cc\u0646\u200c\u062c\u0627 \u0627\u0632 \u0631\u0648\u06cc \u0646\u0634\u0627\u0646\u0647\u200c\u06af\u0630\u0627\u0631\u06cc\u0650 \u0648\u0627\u0642\u0639\u06cc\u0650 \u0647\u0645\u06cc\u0646 \u0635\u0641\u062d\u0647\u200c\u0647\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u0634\u062f\u0647.) */\n  function place() {\n    if (document.getElementById('onpAppBack') && btn.isConnected) return true;\n    var ref = document.querySelector('#themeToggle, #shareBtn, .icon-btn');\n    if (ref && ref.parentNode) {\n      btn.className = ref.className;              // \u0647\u0645\u0627\u0646 \u0638\u0627\u0647\u0631\u0650 .icon-btn\n      btn.style.cssText = '';\n      ref.parentNode.insertBefore(btn, ref);\n      return true;\n    }\n    var hdr = document.querySelector('header, .header, .app-header, .site-header, .navbar, .topbar');\n    if (hdr) {\n      var r = hdr.getBoundingClientRect();\n      if (r.height > 24 && r.top < 140) {\n        btn.className = '';\n        btn.style.cssText = 'display:inline-flex;align-items:center;justify-content:center;width:40px;height:40px;' +\n            'border-radius:50%;border:0;cursor:pointer;flex:0 0 auto;background:rgba(127,127,127,.14);color:currentColor;' +\n            (rtl ? 'margin-left:8px;' : 'margin-right:8px;');\n        hdr.insertBefore(btn, hdr.firstChild);\n        return true;\n      }\n    }\n    return false;\n  }\n\n  if (!place()) {\n    // \u0635\u0641\u062d\u0647\u200c\u0627\u06cc \u06a9\u0647 \u0647\u0646\u0648\u0632 \u0647\u062f\u0631\u0634 \u0633\u0627\u062e\u062a\u0647 \u0646\u0634\u062f\u0647 (\u0631\u0646\u062f\u0631\u0650 \u06a9\u0644\u0627\u06cc\u0646\u062a\u06cc): \u0686\u0646\u062f \u0628\u0627\u0631 \u06a9\u0648\u062a\u0627\u0647 \u062f\u0648\u0628\u0627\u0631\u0647 \u062a\u0644\u0627\u0634 \u06a9\u0646\n    var tries = 0;\n    var t = setInterval(function () { if (place() || ++tries > 20) clearInterval(t); }, 250);\n  }\n})();\n"

/** در صفحهٔ /card روی هر کارت یک دکمهٔ NFC برای نوشتن لینک کارت (DubaiNfc) تزریق می‌کند. */
private fun nfcInjectScript(): String =
    "(function(){\n  try{\n    var nfc = window.DubaiNfc;\n    if(!nfc || typeof nfc.write !== 'function') return;\n    var cards = document.querySelectorAll('.item-card');\n    if(!cards.length) return;\n\n    var sid='__onp_nfc_style__';\n    if(!document.getElementById(sid)){\n      var st=document.createElement('style'); st.id=sid;\n      st.textContent='.onp-nfc-btn{flex:0 0 auto;cursor:pointer;background:transparent;color:#059669;border:1.5px solid #059669;display:inline-flex;align-items:center;gap:5px;padding:6px 13px;border-radius:20px;font-family:inherit;font-size:13px;font-weight:700}.onp-nfc-btn .material-icons{font-size:17px}.onp-nfc-ov{position:fixed;inset:0;background:rgba(0,0,0,.55);display:flex;align-items:center;justify-content:center;z-index:99999;padding:20px}.onp-nfc-ov[hidden]{display:none}.onp-nfc-box{background:#fff;color:#111;border-radius:18px;padding:26px 22px;max-width:340px;width:100%;text-align:center;box-shadow:0 18px 48px rgba(0,0,0,.35);font-family:inherit}.onp-nfc-box .ic{font-size:56px;color:#059669}.onp-nfc-box h4{margin:14px 0 6px;font-size:17px;font-weight:800}.onp-nfc-box p{margin:0;font-size:14px;line-height:1.7}.onp-nfc-box .u{font-size:12px;color:#059669;direction:ltr;word-break:break-all;margin-top:8px}.onp-nfc-box .x{margin-top:18px;cursor:pointer;background:transparent;border:1.5px solid #bbb;color:#555;border-radius:20px;padding:8px 22px;font-family:inherit;font-size:13px;font-weight:700}.onp-nfc-box.err .ic{color:#e53935}';\n      (document.head||document.documentElement).appendChild(st);\n    }\n\n    var ov=null;\n    function overlay(html,cls){\n      if(!ov){ov=document.createElement('div');ov.className='onp-nfc-ov';document.body.appendChild(ov);}\n      ov.hidden=false;\n      ov.innerHTML='<div class=\"onp-nfc-box '+(cls||'')+'\">'+html+'</div>';\n      var c=ov.querySelector('.x'); if(c)c.addEventListener('click',closeOv);\n    }\n    function closeOv(){ if(ov)ov.hidden=true; try{ if(nfc.cancel)nfc.cancel(); }catch(e){} }\n    function waiting(url,title){\n      var esc=(url||'').split('<').join('&lt;');\n      overlay('<span class=\"material-icons ic\">nfc</span><h4>\u06af\u0648\u0634\u06cc \u0631\u0648 \u0646\u0632\u062f\u06cc\u06a9\u0650 \u062a\u06af \u0646\u06af\u0647 \u062f\u0627\u0631</h4><p>\u067e\u0634\u062a\u0650 \u06af\u0648\u0634\u06cc \u0631\u0648 \u0622\u0631\u0648\u0645 \u0631\u0648\u06cc \u062a\u06af\u0650 NFC \u0628\u0630\u0627\u0631 \u062a\u0627 \u0644\u06cc\u0646\u06a9\u0650 \u00ab'+(title||'\u06a9\u0627\u0631\u062a')+'\u00bb \u0646\u0648\u0634\u062a\u0647 \u0628\u0634\u0647.</p><div class=\"u\">'+esc+'</div><button type=\"button\" class=\"x\">\u0627\u0646\u0635\u0631\u0627\u0641</button>');\n    }\n    function doneOv(){ overlay('<span class=\"material-icons ic\">check_circle</span><h4>\u0646\u0648\u0634\u062a\u0647 \u0634\u062f \u2705</h4><p>\u062d\u0627\u0644\u0627 \u062a\u06af \u0631\u0648 \u0628\u0686\u0633\u0628\u0648\u0646 \u067e\u0634\u062a\u0650 \u06a9\u0627\u0631\u062a \u0648\u06cc\u0632\u06cc\u062a. \u0647\u0631 \u06af\u0648\u0634\u06cc\u200c\u0627\u06cc \u0628\u0647\u0634 \u0646\u0632\u062f\u06cc\u06a9 \u0628\u0634\u0647\u060c \u06a9\u0627\u0631\u062a\u062a \u0628\u0627\u0632 \u0645\u06cc\u0634\u0647.</p><button type=\"button\" class=\"x\">\u0628\u0633\u062a\u0646</button>'); }\n    function failOv(msg){ overlay('<span class=\"material-icons ic\">error</span><h4>\u0646\u0634\u062f</h4><p>'+(msg||'\u0646\u0648\u0634\u062a\u0646 \u0631\u0648\u06cc \u062a\u06af \u0646\u0627\u0645\u0648\u0641\u0642 \u0628\u0648\u062f.')+'</p><button type=\"button\" class=\"x\">\u0628\u0633\u062a\u0646</button>','err'); }\n    window.__onNfcResult=function(ok,msg){ if(ok)doneOv(); else failOv(msg); };\n    function startWrite(url,title){ waiting(url,title); try{ nfc.write(url); }catch(e){ failOv('\u062e\u0637\u0627 \u062f\u0631 \u0641\u0639\u0627\u0644\u200c\u0633\u0627\u0632\u06cc\u0650 NFC'); } }\n\n    for(var i=0;i<cards.length;i++){\n      (function(card){\n        if(card.querySelector('.onp-nfc-btn')) return;\n        var foot=card.querySelector('.item-foot'); if(!foot) return;\n        var pb=card.querySelector('.print-btn');\n        var url=pb?pb.getAttribute('data-qrdata'):'';\n        var title=pb?(pb.getAttribute('data-title')||''):'';\n        if(!url){ var lk=card.querySelector('.item-link'); if(lk){ var h=lk.getAttribute('href')||''; if(h) url=(h.charAt(0)==='/')?(location.origin+h):h; } }\n        if(!url) return;\n        var b=document.createElement('button');\n        b.type='button'; b.className='onp-nfc-btn'; b.title='\u0646\u0648\u0634\u062a\u0646 \u0631\u0648\u06cc \u062a\u06af\u0650 NFC';\n        b.innerHTML='<span class=\"material-icons\">nfc</span>NFC';\n        b.addEventListener('click',function(){ startWrite(url,title); });\n        // \u06a9\u0646\u0627\u0631\u0650 \u00ab\u0628\u0627\u0632\u062f\u06cc\u062f\u00bb\u0647\u0627 \u062f\u0631 \u0646\u0648\u0627\u0631\u0650 \u067e\u0627\u06cc\u06cc\u0646\u0650 \u06a9\u0627\u0631\u062a (\u0646\u0647 \u0631\u062f\u06cc\u0641\u0650 \u0628\u0627\u0644\u0627)\n        var chips=foot.querySelectorAll('.chip'); var vc=null;\n        for(var j=0;j<chips.length;j++){ if(chips[j].textContent.indexOf('\u0628\u0627\u0632\u062f\u06cc\u062f')>-1){ vc=chips[j]; break; } }\n        if(vc)foot.insertBefore(b,vc); else foot.insertBefore(b, foot.firstChild);\n      })(cards[i]);\n    }\n  }catch(e){}\n})();"

/**
 * Opens the page's upload modal by clicking openModalBtn or openModalBtnEmpty. It then reads file
 * metadata from DubaiFile.list, fetches each file by index from the intercepted
 * /__onp_shared_file__/ path, and puts the blobs into the page's fileInput through a DataTransfer.
 * The change event fires once, after the last fetch settles. A failed fetch still counts down, so
 * one bad file does not block the rest. List order must match sharedFileUris for each index to
 * return the right file.
 */
private fun shareFileInjectScript(): String =
    "(function(){try{\n" +
    "  var ob=document.getElementById('openModalBtn')||document.getElementById('openModalBtnEmpty');\n" +
    "  if(ob){ try{ ob.click(); }catch(e){} }\n" +
    "  if(!window.DubaiFile||!DubaiFile.list){ return; }\n" +
    "  var meta; try{ meta=JSON.parse(DubaiFile.list()||'[]'); }catch(e){ meta=[]; }\n" +
    "  if(!meta||!meta.length){ return; }\n" +
    "  var input=document.getElementById('fileInput');\n" +
    "  if(!input){ return; }\n" +
    "  var dt=new DataTransfer();\n" +
    "  var pending=meta.length;\n" +
    "  function done(){ if(--pending<=0){ try{ input.files=dt.files; input.dispatchEvent(new Event('change',{bubbles:true})); }catch(e){} } }\n" +
    "  meta.forEach(function(m,i){\n" +
    "    fetch('/__onp_shared_file__/'+i).then(function(r){ return r.blob(); }).then(function(b){\n" +
    "      try{ dt.items.add(new File([b], m.name||('file_'+i), {type:(m.type||b.type||'application/octet-stream')})); }catch(e){}\n" +
    "      done();\n" +
    "    }).catch(function(){ done(); });\n" +
    "  });\n" +
    "}catch(e){}})();"

/** کلیک خودکار روی دکمه‌های «ادامه در وب» / continue on web (حداکثر ۱۳ تلاش). */
private fun autoContinueWebScript(): String =
    "(function(){\n  try{\n    function go(){\n      var els=document.querySelectorAll('a,button,div[role=button],span');\n      for(var i=0;i<els.length;i++){\n        var t=(els[i].textContent||'').trim();\n        var tl=t.toLowerCase();\n        if(t.indexOf('\u0627\u062f\u0627\u0645\u0647 \u062f\u0631 \u0648\u0628')>=0 || tl.indexOf('continue on web')>=0){\n          var c=els[i].closest('a,button,[role=button]')||els[i];\n          c.click();\n          return true;\n        }\n      }\n      return false;\n    }\n    var n=0; var iv=setInterval(function(){ n++; if(go()||n>12) clearInterval(iv); },300);\n  }catch(e){}\n})();"

// حافظهٔ ۶۰ ثانیه‌ای نتیجهٔ «داشتن سانترال» برای مسیر تماس
@Volatile
private var smartDialCheckedAt = 0L
/**
 * Null means no check has been made yet. Together with smartDialCheckedAt, it forms the 60-second
 * cache that routePhoneNumber reads.
 */
@Volatile
private var smartDialHasSantral: Boolean? = null
/**
 * Process-lifetime scope on the IO dispatcher. SupervisorJob keeps one failed lookup from
 * cancelling later ones, and nothing in this file cancels the scope.
 */
private val smartDialScope = CoroutineScope(
    SupervisorJob() + Dispatchers.IO
)

/**
 * شماره را تمیز می‌کند و اگر کاربر سانترال دارد دایلر سانترال اپ، وگرنه دایلر سیستم را باز می‌کند.
 * نتیجهٔ بررسی سانترال ۶۰ ثانیه نگه داشته می‌شود.
 */
private fun routePhoneNumber(ctx: Context, rawNumber: String): Boolean {
    // Returns true as soon as routing is decided, even while the lookup is still running; in that
    // case the dialer opens later on the main dispatcher. Example: "+1 (555) 010-99" becomes
    // +155501099. A cache hit under 60 000 ms opens a dialer at once. Otherwise each call starts
    // its own lookup, so two taps inside one lookup run two fetches.
    val number = rawNumber.trim().filter { it.isDigit() || it == '+' }
    if (number.isBlank()) return false
    val now = System.currentTimeMillis()
    val cached = smartDialHasSantral
    if (cached != null && now - smartDialCheckedAt < 60_000L) {
        when (cached) {
            true -> openOnpSantralDialer(ctx, number)
            false -> openSystemDialer(ctx, number)
        }
        return true
    }
    // A failed lookup counts as no santral and is cached for 60 seconds like a real answer, so the
    // system dialer is used until that time runs out.
    smartDialScope.launch {
        val hasSantral = try {
            fetchDialDirectory(ctx.applicationContext).mySantrals.isNotEmpty()
        } catch (_: Exception) {
            false
        }
        smartDialHasSantral = hasSantral
        smartDialCheckedAt = System.currentTimeMillis()
        withContext(Dispatchers.Main) {
            if (hasSantral) openOnpSantralDialer(ctx, number) else openSystemDialer(ctx, number)
        }
    }
    return true
}

/**
 * Filters the number to digits and plus, as the other dialer helpers do. NEW_TASK is added only
 * when starting from a context that is not an Activity, which Android requires. Returns false for
 * a blank number or a start failure; routePhoneNumber does not check the return value.
 */
internal fun openOnpSantralDialer(context: Context, rawNumber: String): Boolean {
    val number = rawNumber.trim().filter { it.isDigit() || it == '+' }
    if (number.isBlank()) return false
    return try {
        val intent = Intent(context, DialerActivity::class.java)
        intent.putExtra("number", number)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
        true
    } catch (e: Exception) {
        Log.e(TAG, "cannot open Acme santral dialer: " + e.message, e)
        false
    }
}

/**
 * ACTION_DIAL only fills the number into the dialer and does not place the call, so no call
 * permission is needed; a blank number after filtering does nothing.
 */
internal fun openSystemDialer(context: Context, rawNumber: String) {
    val number = rawNumber.trim().filter { it.isDigit() || it == '+' }
    if (number.isBlank()) return
    try {
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number"))
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    } catch (e: Exception) {
        Log.e(TAG, "cannot open system dialer: " + e.message, e)
    }
}

/**
 * لینک‌های غیر http/https: tel → مسیر تماس، intent:// → اپ مقصد یا browser_fallback_url،
 * mailto/sms/geo/market → اینتنت VIEW؛ بقیه نادیده گرفته می‌شوند.
 * @return همیشه true (لینک مصرف شده است).
 */
internal fun handleNonHttpScheme(context: Context, view: WebView?, urlString: String): Boolean {
    // For tel links the number comes from schemeSpecificPart, so tel:+1-555-0199 gives
    // +1-555-0199, which routePhoneNumber then filters. The scheme is lower-cased before it is
    // compared, so TEL: and MAILTO: links match too.
    return try {
        val scheme = Uri.parse(urlString).scheme?.lowercase(Locale.ROOT) ?: ""
        when {
            scheme == "tel" -> {
                val number = Uri.parse(urlString).schemeSpecificPart ?: ""
                routePhoneNumber(context, number)
            }
            // intent://: اپ مقصد را باز کن؛ اگر نصب نبود، به browser_fallback_url برو.
            urlString.startsWith("intent://") -> {
                // Adding BROWSABLE and clearing the component and selector limit the parsed intent
                // to activities that accept links, rather than a component named in the URL. The
                // fallback URL loads in the WebView only when startActivity throws, for example
                // when no app handles the intent.
                val intent = Intent.parseUri(urlString, Intent.URI_INTENT_SCHEME)
                val fallback = intent.getStringExtra("browser_fallback_url")
                try {
                    // فقط اکتیویتی‌های قابل باز شدن از مرورگر، بدون کامپوننت صریح
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.component = null
                    intent.selector = null
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                } catch (_: Exception) {
                    if (!fallback.isNullOrBlank()) view?.loadUrl(fallback)
                }
            }
            // An ACTION_VIEW intent is opened for these schemes; when no app can handle it, the
            // link is dropped without a message.
            scheme in listOf("mailto", "sms", "smsto", "mmsto", "geo", "market") -> {
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(urlString))
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                } catch (_: ActivityNotFoundException) {
                    // no handling
                }
            }
            else -> {
                Log.d(TAG, "suppressed app deep-link; page renders as a normal site: $urlString")
            }
        }
        // Even ignored schemes and failed handling return true, so the WebView never tries to load
        // these URLs itself.
        true
    } catch (e: Exception) {
        Log.e(TAG, "handleNonHttpScheme error: " + e.message)
        true
    }
}

/**
 * لینک /chat?dial=شماره روی دامنهٔ خودمان را به مسیر تماس می‌فرستد.
 * @return true اگر لینک مصرف شد.
 */
internal fun handleOnpDialDeepLink(context: Context, urlString: String): Boolean {
    return try {
        val uri = Uri.parse(urlString)
        val host = uri.host?.lowercase(Locale.ROOT) ?: ""
        val isDomain = host == "messenger.example" || host == "web.messenger.example"
        if (!isDomain) return false
        if (uri.path?.trimEnd('/') != "/chat") return false
        val raw = uri.getQueryParameter("dial").orEmpty()
        if (raw.isBlank()) return false
        routePhoneNumber(context, raw)
    } catch (_: Exception) {
        false
    }
}

/** آیا URL صفحه‌ای از سایت اصلی است (به‌جز زیرصفحه‌هایی که هدر اختصاصی دارند). */
private fun isMainSiteUrl(context: Context?, url: String?): Boolean {
    if (context == null || url.isNullOrBlank()) return false
    return try {
        val parsed = Uri.parse(url)
        val host = parsed.host?.lowercase(Locale.ROOT)?.removePrefix("www.") ?: return false
        val baseHosts = listOf(
            "https://cityportal.example",
            "https://cityportal-alt.example",
            ServerConfig.getBaseUrl(context)
        ).mapNotNull { Uri.parse(it).host?.lowercase(Locale.ROOT)?.removePrefix("www.") }
        if (!baseHosts.contains(host)) return false
        val path = (parsed.path ?: "/").lowercase(Locale.ROOT)
        val ownHeaderPaths = listOf(
            "/brush", "/attendance", "/card", "/park-rasan", "/report-item",
            "/appointments", "/guard", "/file-drop", "/daroyar", "/banoo", "/dua"
        )
        if (ownHeaderPaths.any { path.startsWith(it) }) return false
        true
    } catch (_: Exception) {
        false
    }
}

/** دامنه‌های خودمان (و زیردامنه‌هایشان). */
fun isOurHost(host: String?): Boolean {
    // The match is exact or on a subdomain and ignores case. The leading dot in each endsWith
    // keeps names such as notmessenger.example out. Null and empty hosts return false.
    val h = (host ?: "").lowercase(Locale.ROOT)
    return h.isNotEmpty() && (h == "messenger.example" ||
            h.endsWith(".messenger.example") || h == "cityportal.example" ||
            h.endsWith(".cityportal.example") || h == "cityportal-alt.example" ||
            h.endsWith(".cityportal-alt.example") || h == "sitebuilder.example" ||
            h.endsWith(".sitebuilder.example"))
}

/**
 * Only the host is checked; scheme and port are ignored, so http and https URLs of an own host
 * both pass. A null url parses as an empty string and returns false.
 */
fun isOurOrigin(url: String?): Boolean {
    val host = try {
        Uri.parse(url ?: "").host
    } catch (_: Exception) {
        null
    }
    return isOurHost(host)
}

/**
 * نوار پایین وب (در صورت suppressBottomTabs) و چند بخش دیگر صفحه را مخفی می‌کند و
 * دکمه‌های برگشت، رفرش و اشتراکِ اپ را در هدر صفحه قرار می‌دهد.
 */
private fun hideWebPageChromeScript(suppressBottomTabs: Boolean = true): String = (
    "\n    (function(){\n        try{\n            var id='__onp_hide_chrome__';\n            if(document.getElementById(id)) return;\n            var s=document.createElement('style');\n            s.id=id;\n            s.textContent='" +
    (if (suppressBottomTabs) ".md-bottom-nav,.bottom-nav,.cr-bottom-nav,nav[style*=\"bottom:0\"]{display:none !important;}body{padding-bottom:90px !important;}" else "") +
    ".lang-switcher{display:none !important;}.icon-btn[data-href*=\"my-ads\"],a.back-btn[href*=\"my-ads\"]{display:none !important;}.submit-bar,.cart-bar{bottom:0 !important;}';\n            (document.head||document.documentElement).appendChild(s);\n            // \u062f\u06a9\u0645\u0647\u200c\u06cc \u0628\u06a9\u0650 \u0627\u067e \u0631\u0627 \u062f\u0642\u06cc\u0642\u0627\u064b \u062c\u0627\u06cc \u0641\u0644\u0634\u0650 \u0645\u062e\u0641\u06cc\u200c\u0634\u062f\u0647\u200c\u06cc \u0635\u0641\u062d\u0647 \u062f\u0631 \u0647\u0645\u0627\u0646 \u0647\u062f\u0631 \u0628\u06af\u0630\u0627\u0631 (\u06a9\u0644\u06cc\u06a9 \u2192 back\u0650 \u0627\u067e \u2192 \u06a9\u0633\u0628\u200c\u0648\u06a9\u0627\u0631 \u0634\u0645\u0627)\n            if(window.DubaiAppBack && !document.getElementById('__app_back__')){\n                var ob=document.querySelector('.icon-btn[data-href*=\"my-ads\"],a.back-btn[href*=\"my-ads\"]');\n                if(ob){\n                    var b=document.createElement('button');\n                    b.id='__app_back__';\n                    b.type='button';\n                    b.className=ob.className;\n                    b.innerHTML=ob.innerHTML;\n                    b.style.display='';\n                    b.addEventListener('click',function(e){e.preventDefault();try{DubaiAppBack.back()}catch(err){}});\n                    ob.parentNode.insertBefore(b, ob);\n                }\n            }\n            // \ud83d\udd04 \u062f\u06a9\u0645\u0647\u200c\u06cc \u0631\u06cc\u0641\u0631\u0634\u0650 \u0646\u06cc\u062a\u06cc\u0648 \u0631\u0627 \u062f\u0631 \u0647\u062f\u0631\u0650 \u0635\u0641\u062d\u0627\u062a\u0650 \u062e\u0648\u062f\u0645\u0627\u0646 (\u06a9\u0647 .top-app-bar \u062f\u0627\u0631\u0646\u062f) \u0627\u06cc\u0646\u062c\u06a9\u062a \u06a9\u0646\u060c\n            // \u0648\u0635\u0644 \u0628\u0647 webView.reload (\u0628\u0631\u06cc\u062c\u0650 DubaiPull.reload)\u061b \u0648 pull-to-refresh\u0650 \u06a9\u0634\u06cc\u062f\u0646\u06cc \u0631\u0627 \u062e\u0627\u0645\u0648\u0634 \u06a9\u0646.\n            var bar=document.querySelector('.top-app-bar');\n            if(bar){\n                if(window.DubaiPull){ try{DubaiPull.set(false)}catch(e){} }\n                if(window.DubaiPull && DubaiPull.reload && !document.getElementById('__app_refresh__')){\n                    var tt=document.getElementById('themeToggle');\n                    var rb=document.createElement('button');\n                    rb.id='__app_refresh__';\n                    rb.type='button';\n                    rb.className=(tt?tt.className:'icon-btn');\n                    rb.title='\u0628\u0627\u0631\u06af\u0630\u0627\u0631\u06cc \u0645\u062c\u062f\u062f';\n                    rb.innerHTML='<span class=\"material-icons\">refresh</span>';\n                    rb.addEventListener('click',function(e){e.preventDefault();try{DubaiPull.reload()}catch(err){}});\n                    if(tt&&tt.parentNode){tt.parentNode.insertBefore(rb, tt);}\n                    else{bar.appendChild(rb);}\n                }\n                // \ud83d\udd17 \u062f\u06a9\u0645\u0647\u200c\u06cc \u0627\u0634\u062a\u0631\u0627\u06a9\u0650 \u0646\u06cc\u062a\u06cc\u0648 \u0631\u0627 \u0647\u0645 \u06a9\u0646\u0627\u0631\u0650 \u0631\u06cc\u0641\u0631\u0634 \u0627\u06cc\u0646\u062c\u06a9\u062a \u06a9\u0646 (\u0634\u06cc\u062a\u0650 \u0633\u06cc\u0633\u062a\u0645 via DubaiShare) \u2014 \u0644\u06cc\u0646\u06a9\u0650 \u0647\u0645\u06cc\u0646 \u0635\u0641\u062d\u0647.\n                // \u0627\u0645\u0627 \u062f\u0631 \u0635\u0641\u062d\u0647\u200c\u06cc \u062f\u0627\u0646\u0644\u0648\u062f\u0650 \u0641\u0627\u06cc\u0644\u200c\u0631\u0633\u0627\u0646 (/dl/) \u0646\u0647 \u2014 \u0622\u0646\u062c\u0627 \u06af\u06cc\u0631\u0646\u062f\u0647 \u0627\u0633\u062a \u0648 \u062f\u06a9\u0645\u0647\u200c\u06cc \u0627\u0634\u062a\u0631\u0627\u06a9 \u0644\u0627\u0632\u0645 \u0646\u062f\u0627\u0631\u062f.\n                if(window.DubaiShare && DubaiShare.share && !document.getElementById('__app_share__') && location.pathname.indexOf('/dl/')===-1){\n                    var tt2=document.getElementById('themeToggle');\n                    var sb=document.createElement('button');\n                    sb.id='__app_share__';\n                    sb.type='button';\n                    sb.className=(tt2?tt2.className:'icon-btn');\n                    sb.title='\u0627\u0634\u062a\u0631\u0627\u06a9\u200c\u06af\u0630\u0627\u0631\u06cc';\n                    sb.innerHTML='<span class=\"material-icons\">share</span>';\n                    sb.addEventListener('click',function(e){e.preventDefault();try{DubaiShare.share(location.href, document.title||'', '')}catch(err){}});\n                    if(tt2&&tt2.parentNode){tt2.parentNode.insertBefore(sb, tt2);}\n                    else{bar.appendChild(sb);}\n                }\n            }\n        }catch(e){}\n    })();\n"
).trimIndent()

/** دسترسی خواندن URI را به خود اپ و موتورهای WebView/مرورگر می‌دهد. */
private fun grantToWebView(context: Context, uri: Uri) {
    // The app's own package comes first. Each grant is tried separately and failures are ignored,
    // so the list may name WebView and browser packages that are not installed.
    val targets = listOf(
        context.packageName,
        "com.google.android.webview",
        "com.android.webview",
        "com.android.chrome",
        "com.sec.android.app.sbrowser"
    )
    for (pkg in targets) {
        try {
            // Grants read access only, which is all the page needs to upload the chosen file.
            context.grantUriPermission(pkg, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } catch (_: Exception) {
            // بستهٔ نصب‌نشده یا خطای دسترسی نادیده گرفته می‌شود
        }
    }
}

/** دکمهٔ «کپی پرامپت» را زیر هر کارت گالری صفحهٔ ai-studio اضافه می‌کند. */
private fun aiStudioPromptCopyScript(): String =
    "(function() {\n    if (window.__dubaiAiStudioPromptCopyInstalled) return;\n    window.__dubaiAiStudioPromptCopyInstalled = true;\n\n    var style = document.createElement('style');\n    style.textContent = '.gallery-info .prompt-text{display:none!important}.gallery-info .copy-prompt-btn{display:none!important}.dr-copy-prompt-btn{width:100%;min-height:36px;margin:8px 0 2px;border:1px solid rgba(33,150,243,.45);background:rgba(33,150,243,.12);color:#2196f3;border-radius:8px;display:flex;align-items:center;justify-content:center;gap:6px;font:700 12px Vazirmatn,Arial,sans-serif;cursor:pointer}.dr-copy-prompt-btn .material-icons{font-size:18px!important;font-family:Material Icons!important}.dr-copy-prompt-btn.copied{border-color:#28a745;color:#28a745;background:rgba(40,167,69,.12)}';\n    document.head.appendChild(style);\n\n    function getPrompt(card) {\n        var promptEl = card.querySelector('.prompt-text');\n        if (!promptEl) return '';\n        return (promptEl.getAttribute('title') || promptEl.textContent || '').trim();\n    }\n\n    function addPromptCopyButtons() {\n        document.querySelectorAll('.gallery-item').forEach(function(card) {\n            if (card.querySelector('.dr-copy-prompt-btn')) return;\n            var promptEl = card.querySelector('.prompt-text');\n            if (!promptEl) return;\n            var prompt = getPrompt(card);\n            if (!prompt) return;\n\n            var btn = document.createElement('button');\n            btn.type = 'button';\n            btn.className = 'dr-copy-prompt-btn';\n            btn.innerHTML = '<span class=\"material-icons\">content_copy</span><span class=\"dr-copy-prompt-label\">\u06a9\u067e\u06cc \u067e\u0631\u0627\u0645\u067e\u062a</span>';\n            btn.addEventListener('click', function(event) {\n                event.preventDefault();\n                event.stopPropagation();\n                var text = getPrompt(card);\n                if (window.DubaiAiStudio && window.DubaiAiStudio.copyText) {\n                    window.DubaiAiStudio.copyText(text);\n                } else if (navigator.clipboard) {\n                    navigator.clipboard.writeText(text);\n                }\n                var icon = btn.querySelector('.material-icons');\n                var label = btn.querySelector('.dr-copy-prompt-label');\n                btn.classList.add('copied');\n                if (icon) icon.textContent = 'check';\n                if (label) label.textContent = '\u06a9\u067e\u06cc \u0634\u062f';\n                setTimeout(function() {\n                    btn.classList.remove('copied');\n                    if (icon) icon.textContent = 'content_copy';\n                    if (label) label.textContent = '\u06a9\u067e\u06cc \u067e\u0631\u0627\u0645\u067e\u062a';\n                }, 1500);\n            });\n            promptEl.insertAdjacentElement('afterend', btn);\n        });\n    }\n\n    addPromptCopyButtons();\n    new MutationObserver(addPromptCopyButtons).observe(document.body, { childList: true, subtree: true });\n    setInterval(addPromptCopyButtons, 1000);\n})();"

/** تم صفحهٔ وب (theme / wc-theme / data-theme) را با تم اپ هماهنگ می‌کند. */
private fun syncWebThemeScript(isDark: Boolean): String = (
    "\n    (function(){try{\n        var dark=" + isDark +
    ";\n        localStorage.setItem('theme', dark?'dark':'light');\n        var el=document.documentElement, b=document.body;\n        if(el) el.classList.toggle('dark-theme', dark);\n        if(b) b.classList.toggle('dark-theme', dark);\n        if(typeof applyTheme==='function'){try{applyTheme()}catch(e){}}\n        if(typeof updateThemeIcon==='function'){try{updateThemeIcon()}catch(e){}}\n        // \ud83c\udf17 \u0641\u0633\u062a\u200c\u0633\u0627\u06cc\u062a/\u0645\u06cc\u0646\u06cc\u200c\u0627\u067e\u200c\u0647\u0627\u06cc \u062c\u062f\u06cc\u062f (\u06f1\u06f4\u06f0\u06f5-\u06f0\u06f7-\u06f2\u06f2): \u0642\u0631\u0627\u0631\u062f\u0627\u062f\u0634\u0627\u0646 wc-theme + data-theme \u0627\u0633\u062a\u060c \u0646\u0647 theme/dark-theme \u2014\n        // \u067e\u0646\u0644\u0650 \u0641\u0631\u0648\u0634\u06af\u0627\u0647 \u0628\u0627 \u06af\u0648\u0634\u06cc\u0650 \u062a\u0627\u0631\u06cc\u06a9 \u0631\u0648\u0634\u0646 \u0628\u0627\u0632 \u0645\u06cc\u200c\u0634\u062f. head-theme.html \u0647\u0645\u06cc\u0646 \u067e\u06cc\u0627\u0645\u0650 onpchat-theme \u0631\u0627 \u06af\u0648\u0634 \u0645\u06cc\u200c\u062f\u0647\u062f.\n        var v=dark?'dark':'light';\n        localStorage.setItem('wc-theme', v);\n        if(el) el.setAttribute('data-theme', v);\n        var r=document.querySelector('.wc-root,.wc,.szr,.page'); if(r) r.setAttribute('data-theme', v);\n        try{window.postMessage({type:'onpchat-theme', value:v}, location.origin);}catch(e){}\n    }catch(e){}})();\n"
).trimIndent()
