/*
 * Lets page JavaScript write a link to an NFC tag. write validates and trims the URL, stores it in
 * pendingUrl and turns on reader mode. onTagDiscovered writes the stored URL to the first tag
 * seen, clears it and turns reader mode off, while cancel clears it without a write. pendingUrl is
 * touched from the JavaScript bridge thread, the main thread and the reader callback, hence
 * @Volatile. Failures and write results reach the page through window.__onNfcResult on
 * BrowserActivity.persistentWebView.
 */
package ir.telvevo

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface

/**
 * پل JavaScript برای نوشتن لینک روی تگ NFC با ReaderMode؛
 * نتیجه با window.__onNfcResult به صفحه برمی‌گردد.
 */
class NfcWriteBridge(private val context: Context) : NfcAdapter.ReaderCallback {

    /**
     * WebView and reader-mode calls are posted here to run on the main thread.
     */
    private val main = Handler(Looper.getMainLooper())
    @Volatile private var pendingUrl: String? = null

    /**
     * null when there is no adapter or the lookup throws; hasHardware and write treat both as no
     * NFC.
     */
    private fun adapter(): NfcAdapter? = try { NfcAdapter.getDefaultAdapter(context) } catch (e: Exception) { null }

    private fun callback(ok: Boolean, msg: String) {
        val wv = BrowserActivity.persistentWebView ?: return
        // Backslashes are escaped before quotes so the text fits in a single-quoted JS literal,
        // and line breaks become spaces; for example it's becomes it\'s.
        val safe = msg.replace("\\", "\\\\").replace("'", "\\'").replace("\n", " ").replace("\r", " ")
        main.post {
            // The && guard makes this a no-op when the page defines no handler.
            try { wv.evaluateJavascript("window.__onNfcResult && window.__onNfcResult(${if (ok) "true" else "false"}, '$safe');", null) }
            catch (e: Exception) {}
        }
    }

    /**
     * Walks the ContextWrapper chain to reach the Activity that reader mode needs; returns null if
     * none wraps one.
     */
    private fun resolveActivity(): Activity? {
        var c: Context? = context
        while (c is ContextWrapper) { if (c is Activity) return c; c = c.baseContext }
        return null
    }

    @JavascriptInterface fun hasHardware() = adapter() != null
    @JavascriptInterface fun available() = adapter()?.isEnabled == true

    @JavascriptInterface
    fun cancel() {
        // Clearing first makes onTagDiscovered ignore a tag that arrives before reader mode is
        // actually off.
        pendingUrl = null
        val act = resolveActivity() ?: return
        main.post { try { adapter()?.disableReaderMode(act) } catch (e: Exception) {} }
    }

    @JavascriptInterface
    fun write(rawUrl: String?) {
        val url = rawUrl?.trim().orEmpty()
        if (url.isEmpty()) {
            callback(false, tr("browser.nfc_empty_link", "لینک خالی است")); return
        }
        val act = resolveActivity()
        val ad = adapter()
        // A missing Activity is reported with the same no-hardware text.
        if (act == null || ad == null) {
            callback(false, tr("browser.nfc_no_hw", "این گوشی NFC ندارد")); return
        }
        if (!ad.isEnabled) {
            callback(false, tr("browser.nfc_disabled", "NFC گوشی خاموش است. از تنظیماتِ گوشی روشنش کن")); return
        }
        // Set before reader mode is enabled so the first discovered tag finds the URL.
        pendingUrl = url
        main.post {
            try {
                ad.enableReaderMode(act, this,
                    NfcAdapter.FLAG_READER_NFC_A or NfcAdapter.FLAG_READER_NFC_B or
                    NfcAdapter.FLAG_READER_NFC_F or NfcAdapter.FLAG_READER_NFC_V, null)
            } catch (e: Exception) {
                pendingUrl = null; callback(false, tr("browser.nfc_enable_error", "خطا در فعال‌سازیِ NFC: %s").replace("%s", e.message.toString()))
            }
        }
    }

    override fun onTagDiscovered(tag: Tag) {
        // Tags after a finished write or a cancel find no URL and are ignored.
        val url = pendingUrl ?: return
        val err = NfcTagWriter.writeUri(tag, url)
        pendingUrl = null
        val act = resolveActivity()
        if (act != null) main.post { try { adapter()?.disableReaderMode(act) } catch (e: Exception) {} }
        // On success the message is an empty string.
        callback(err == null, err ?: "")
    }
}
