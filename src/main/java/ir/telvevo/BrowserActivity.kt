package ir.telvevo

import android.content.Context
import android.content.Intent
import android.graphics.Color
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

/**
 * The WebView, its last URL and the fullscreen and file-chooser state live in the companion
 * object, so they outlast this activity instance and are shared by any later instance.
 */
class BrowserActivity : ComponentActivity() {
    private val logger = java.util.logging.Logger.getLogger("BrowserActivity")

    companion object {
        internal var persistentWebView: WebView? = null
        internal var lastUrl: String? = null
        internal var customFullscreenView: View? = null
        internal var customViewCallback: WebChromeClient.CustomViewCallback? = null
        internal var sharedFileUris: List<android.net.Uri> = emptyList()
        internal var sharedInjectPending: Boolean = false
        internal var pendingFileChooserCallback: android.webkit.ValueCallback<Array<android.net.Uri>>? = null
        internal var pendingCameraUri: android.net.Uri? = null
        
        fun getLastUrl(context: Context): String? {
            return context.getSharedPreferences("dubai_app_prefs", Context.MODE_PRIVATE)
                .getString("last_browser_url", null)
        }

        fun getLastState(context: Context): String {
            return context.getSharedPreferences("dubai_app_prefs", Context.MODE_PRIVATE)
                .getString("last_state", "home") ?: "home"
        }
        
        fun wasLastStateBrowser(context: Context): Boolean {
            return getLastState(context) == "browser"
        }

        private var mediaBridge: MediaControlBridge? = null
        internal fun mediaBridgeFor(context: Context): MediaControlBridge {
            // Created once and then reused; the lambda reads persistentWebView on every call, so
            // the bridge follows a WebView that is replaced or cleared later.
            return mediaBridge ?: MediaControlBridge(context) { persistentWebView }.also { mediaBridge = it }
        }

        fun exitFullscreen(activity: ComponentActivity) {
            customFullscreenView?.let {
                val decorView = activity.findViewById<FrameLayout>(android.R.id.content)
                // The custom view is removed from the content view before the WebView is told it
                // is hidden, and both references are cleared afterwards.
                decorView?.removeView(it)
            }
            customViewCallback?.onCustomViewHidden()
            customFullscreenView = null
            customViewCallback = null
            
            // Restore UI
            val window = activity.window
            window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN)
            if (android.os.Build.VERSION.SDK_INT >= 30) {
                window.insetsController?.show(android.view.WindowInsets.Type.statusBars() or android.view.WindowInsets.Type.navigationBars())
            } else {
                @Suppress("DEPRECATION")
                window.decorView.systemUiVisibility = 0
            }
        }

        fun saveState(context: Context, state: String, url: String? = null) {
            context.getSharedPreferences("dubai_app_prefs", Context.MODE_PRIVATE)
                .edit()
                .putString("last_state", state)
                .apply {
                    // With a null url the previously stored URL stays in place; only the state is
                    // overwritten.
                    if (url != null) {
                        putString("last_browser_url", url)
                    }
                }
                .apply()
        }
        
        fun clearWebView() {
            // destroy() runs before the reference is dropped, so the native WebView is released
            // and not just forgotten.
            persistentWebView?.destroy()
            persistentWebView = null
            lastUrl = null
            customFullscreenView = null
            customViewCallback = null
        }
    }
    
    private fun ensureAuthCookie() {
        try {
            // runBlocking holds the calling thread until the token has been read on the IO
            // dispatcher.
            val token = runBlocking(Dispatchers.IO) { this@BrowserActivity.authToken() }
            if (token.isBlank()) return
            val base = ir.telvevo.core.network.ServerConfig.getBaseUrl(this)
            val host = base.substringAfter("://").substringBefore("/").substringBefore(":")
            if (host.isBlank()) return
            val secure = if (base.startsWith("https")) "; Secure" else ""
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            // Max-Age 2592000 is 30 days. Secure is added only when the base URL uses https.
            cookieManager.setCookie(base,
                "auth_token=$token; Path=/; Max-Age=2592000$secure; SameSite=Lax")
            cookieManager.flush()
        } catch (e: Exception) {
            Log.w("BrowserActivity", "ensureAuthCookie failed: ${e.message}")
        }
    }
    private fun ensureLangCookie(url: String) {
        try {
            // A blank language code falls back to "fa".
            val code = AppLang.code.value.ifBlank { "fa" }
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            val hosts = linkedSetOf("app-one.example", "portal-two.example", "portal-three.example")
            val base = ir.telvevo.core.network.ServerConfig.getBaseUrl(this)
            val serverHost = base.substringAfter("://").substringBefore("/").substringBefore(":")
            if (serverHost.isNotBlank()) hosts += serverHost
            // Each host gets the cookie for both https and http. Max-Age 31536000 is 365 days.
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
                "BrowserActivity",
                "app_lang=$code روی ${hosts.joinToString()} (باز: $url)"
            )
        } catch (e: Exception) {
            Log.w("BrowserActivity", "ensureLangCookie failed: ${e.message}")
        }
    }

    override fun onBackPressed() {
        // An open fullscreen video takes the first back press, so back closes the video before it
        // leaves the page.
        if (customFullscreenView != null) {
            exitFullscreen(this)
            return
        }

        val isFromChat = intent.getBooleanExtra("from_chat", false)
        val isReturnToCaller = intent.getBooleanExtra("return_to_caller", false)
        
        if (isFromChat || isReturnToCaller) {
            // Came from chat or a caller: just finish
            saveState(this, "home")
            clearWebView()
            finish()
            return
        }

        if (persistentWebView?.canGoBack() == true) {
            persistentWebView?.goBack()
        } else {
            // Return to conversation list
            saveState(this, "home")
            clearWebView()
            val intent = Intent(this, ConversationsActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            startActivity(intent)
            finish()
        }
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT),
            navigationBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT)
        )

        handleIntent(intent)
    }

    override fun onPause() {
        super.onPause()
        try {
            // Reader mode is turned off on every pause, and any failure here is ignored.
            NfcAdapter.getDefaultAdapter(this)?.disableReaderMode(this)
        } catch (_: Exception) {}
    }
    
    private fun handleIntent(intent: Intent) {
        try {
            val inputUrl = intent.getStringExtra("url")
            sharedFileUris = intent.getParcelableArrayListExtra("share_file_uris") ?: emptyList()
            sharedInjectPending = sharedFileUris.isNotEmpty()
            
            // A load is requested only when there is no WebView yet, the URL differs from the last
            // one, or files are being shared. Otherwise the existing page is kept as it is. newUrl
            // is still null when no "url" extra was given.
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
            saveState(this, "browser", finalUrl)

            logger.log(java.util.logging.Level.INFO, "BrowserActivity - URL: $inputUrl, LastURL: $lastUrl, ShouldLoad: ${newUrl != null}")

            // Both cookies are written before setContent, so the first page load already carries
            // them.
            ensureAuthCookie()
            ensureLangCookie(finalUrl)

            setContent {
                MaterialTheme {
                    Directional {
                        BrowserContent(
                            url = finalUrl,
                            loadOnLaunch = newUrl != null,
                            onBack = {
                                saveState(this@BrowserActivity, "home")
                                clearWebView()
                                
                                val isFromChat = intent.getBooleanExtra("from_chat", false)
                                val isReturnToCaller = intent.getBooleanExtra("return_to_caller", false)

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
            logger.log(java.util.logging.Level.SEVERE, "Error in handleIntent", e)
        }
    }
    
    override fun onDestroy() {
        super.onDestroy()
        if (isFinishing) {
            // The WebView is intentionally not cleared here
        }
    }
    
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes later intent reads, such as the from_chat check in
        // onBackPressed, see the newest extras.
        setIntent(intent)
        sharedFileUris = intent.getParcelableArrayListExtra("share_file_uris") ?: emptyList()
        sharedInjectPending = sharedFileUris.isNotEmpty()
        // When no WebView exists yet, only lastUrl changes here, and the new URL is used once
        // handleIntent runs again.
        intent.getStringExtra("url")?.let { newUrl ->
            if (newUrl != lastUrl || sharedFileUris.isNotEmpty()) {
                lastUrl = newUrl
                persistentWebView?.loadUrl(newUrl)
            }
        }
    }
}
