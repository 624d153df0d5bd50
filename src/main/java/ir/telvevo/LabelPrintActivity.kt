/*
 * Shows a print screen for label images decoded from file paths in the launching intent, and can
 * write one link per label onto NFC tags in turn. onCreate reads the extras once and drops any
 * link, name or number list whose size differs from the decoded images. It then hands everything
 * to LabelPrintScreen, with an NfcUi built from Compose state. The NFC run is driven by nfcIndex:
 * startNfc sets it and enables reader mode, the reader callback writes the link at that index and
 * advances it, and stopNfc resets it to -1. onPause always turns reader mode off, and onResume
 * turns it back on only while nfcIndex is non-negative.
 */
package ir.telvevo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.nfc.NfcAdapter
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.mutableStateOf
import ir.telvevo.core.designsystem.theme.TelveVoTheme

/**
 * صفحهٔ چاپِ برچسب‌ها؛ در صورتِ داشتنِ لینک، لینکِ هر برچسب را روی کارتِ NFC می‌نویسد.
 */
class LabelPrintActivity : ComponentActivity() {

    // لینکِ هر برچسب برای نوشتن روی کارتِ NFC؛ فقط وقتی هم‌طولِ تصویرها باشد پر است.
    private var nfcLinks: List<String> = emptyList()
    /**
     * Index of the label whose link the next tag receives; as Compose state, changing it
     * recomposes the NfcUi built in setContent.
     */
    private val nfcIndex = mutableStateOf(-1)   // -1 = خاموش
    private val nfcStatus = mutableStateOf("")
    /**
     * Set true only after a successful write; every error, missing-NFC or same-card message sets
     * it false.
     */
    private val nfcOk = mutableStateOf(false)
    // شناسهٔ آخرین کارتی که با موفقیت نوشته شد؛ جلوی نوشتنِ دوباره روی همان کارت را می‌گیرد.
    private var lastTagId: String? = null

    /**
     * Resolved on first use; an exception from getDefaultAdapter becomes null, which the class
     * treats as a phone without NFC.
     */
    private val nfcAdapter by lazy { try { NfcAdapter.getDefaultAdapter(this) } catch (_: Exception) { null } }

    private val nfcCallback = NfcAdapter.ReaderCallback { tag ->
        val idx = nfcIndex.value
        // The index is read once; after stopNfc it is -1, so tags arriving then are ignored.
        if (idx < 0 || idx >= nfcLinks.size) return@ReaderCallback
        // شناسهٔ سخت‌افزاریِ تگ برای تشخیصِ کارتِ تکراری.
        val uid = tag.id?.joinToString("") { "%02x".format(it) }
        // A null id never matches, so tags without an id skip the duplicate check.
        if (uid != null && uid == lastTagId) {
            runOnUiThread {
                nfcOk.value = false
                nfcStatus.value = tr(
                    "labelprint.nfc_same_card",
                    "این کارت همین الان نوشته شد؛ کارت بعدی را بگذار"
                )
            }
            return@ReaderCallback
        }
        // ReaderCallback روی تردِ پس‌زمینه صدا زده می‌شود؛ state فقط در تردِ اصلی عوض می‌شود.
        val err = NfcTagWriter.writeUri(tag, nfcLinks[idx])
        runOnUiThread {
            if (err == null) {
                lastTagId = uid   // guard ضدّ-همان-کارت فقط بعد از موفقیت پر می‌شود.
                nfcOk.value = true
                try {   // تک‌لرزشِ «کارت نوشته شد»
                    val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
                    vibrator?.vibrate(VibrationEffect.createOneShot(120, VibrationEffect.DEFAULT_AMPLITUDE))
                } catch (_: Exception) {}
                // Example with 3 links: success at idx 0 gives next 1, so the status reports label
                // 1 and the next tag gets link 1. Success at idx 2 gives next 3, which ends the
                // run.
                val next = idx + 1
                if (next >= nfcLinks.size) {
                    nfcStatus.value = tr("labelprint.nfc_all_done", "همهٔ %s کارت نوشته شد ✅").replace("%s", nfcLinks.size.toString())
                    // keepStatus keeps the all-done message visible after the run stops.
                    stopNfc(keepStatus = true)
                } else {
                    nfcStatus.value = tr("labelprint.nfc_written", "✅ برچسب %s نوشته شد").replace("%s", next.toString())
                    nfcIndex.value = next
                }
            } else {
                nfcOk.value = false
                nfcStatus.value = err
            }
        }
    }

    /**
     * Listens for NFC-A, B, F and V tags. If enabling fails, the exception message is shown but
     * nfcIndex stays as it was.
     */
    private fun enableReader() {
        try {
            nfcAdapter?.enableReaderMode(
                this, nfcCallback,
                NfcAdapter.FLAG_READER_NFC_A or NfcAdapter.FLAG_READER_NFC_B or
                    NfcAdapter.FLAG_READER_NFC_F or NfcAdapter.FLAG_READER_NFC_V, null)
        } catch (e: Exception) {
            nfcOk.value = false
            nfcStatus.value = tr("browser.nfc_enable_error", "خطا در فعال‌سازیِ NFC: %s").replace("%s", e.message.toString())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        BrotherQlRaster.appCtx = applicationContext

        val files = intent.getStringArrayListExtra(EXTRA_FILES) ?: emptyList()
        // Files that fail to decode are dropped, so the size checks below compare against this
        // possibly shorter list.
        val bitmaps = files.mapNotNull { BitmapFactory.decodeFile(it) }
        // عرضِ ناشناخته به رولِ ۶۲ میلی‌متری برمی‌گردد.
        val rollMm = intent.getIntExtra(EXTRA_WIDTH, 62).let { if (it in BrotherQlRaster.WIDTHS) it else 62 }
        val caption = intent.getStringExtra(EXTRA_TITLE) ?: ""
        // Millimetres are shown as centimetres: 62 gives "6.2" and 29 gives "2.9".
        val subtitleBase = tr("labelprint.roll_cm", "رول %s سانت").replace("%s", "${rollMm/10}.${rollMm%10}")
        val subtitle = if (caption.isNotEmpty()) "$caption · $subtitleBase" else subtitleBase
        val prefs = getSharedPreferences(PREFS, Context.MODE_PRIVATE)

        // لینک‌ها و نام‌ها فقط وقتی هم‌طولِ تصویرها باشند به کار می‌روند.
        nfcLinks = intent.getStringArrayListExtra(EXTRA_LINKS).takeIf { it != null && it.size == bitmaps.size } ?: emptyList()
        val names = intent.getStringArrayListExtra(EXTRA_NAMES).takeIf { it != null && it.size == bitmaps.size } ?: emptyList()
        // Computed once, so the NFC controls appear only if links matched the images and an
        // adapter existed at creation.
        val nfcReady = nfcLinks.isNotEmpty() && nfcAdapter != null

        val numFiles = intent.getStringArrayListExtra(EXTRA_NUMBERS) ?: emptyList<String>()
        // Number images are used only if every one decodes and their count equals the label
        // images.
        val numbers = numFiles.mapNotNull { BitmapFactory.decodeFile(it) }.takeIf { it.size == bitmaps.size } ?: emptyList()

        setContent {
            TelveVoTheme {
                Directional {
                    // An empty string when no printer address has been saved.
                    val ip = prefs.getString(KEY_IP, "") ?: ""
                    // Reading the state values here makes changes to index, status or ok recompose
                    // the screen; the lambdas route the user's actions to startNfc, skipNfc and
                    // stopNfc.
                    val nfcUi = if (!nfcReady) null else NfcUi(
                        names,
                        nfcIndex.value,
                        nfcStatus.value,
                        nfcOk.value,
                        { startNfc(it) },
                        { skipNfc() },
                        { stopNfc() },
                    )
                    LabelPrintScreen(
                        bitmaps = bitmaps,
                        numberBitmaps = numbers,
                        subtitle = subtitle,
                        widthMm = rollMm,
                        initialHost = ip,
                        onSaveHost = { v -> prefs.edit().putString(KEY_IP, v).apply() },
                        onFinish = { finish() },
                        nfc = nfcUi,
                    )
                } // end Directional
            } // end TelveVoTheme
        } // end setContent
    }

    override fun onResume() {
        super.onResume()
        // onPause disables reader mode without resetting nfcIndex, so a run in progress resumes
        // here.
        if (nfcIndex.value >= 0) { enableReader() }
    }
    override fun onPause() { try { nfcAdapter?.disableReaderMode(this) } catch (_: Exception) {} ; super.onPause() }

    /** از کارتِ فعلی می‌گذرد؛ اگر آخری بود اسکن متوقف می‌شود. */
    fun skipNfc() {
        // Clearing lastTagId lets the same physical card receive the next link.
        val next = nfcIndex.value + 1
        lastTagId = null   // guard ضدّ-تکرار از نو.
        if (next >= nfcLinks.size) { stopNfc(); return }
        nfcIndex.value = next
        nfcStatus.value = ""
    }

    /** شروعِ نوشتنِ پشت‌سرهمِ کارت‌ها از برچسبِ from. */
    fun startNfc(from: Int = 0) {
        // On either failure it returns with nfcIndex unchanged and the reader not enabled.
        val adapter = nfcAdapter
        if (adapter == null) {
            nfcOk.value = false; nfcStatus.value = tr("browser.nfc_no_hw", "این گوشی NFC ندارد"); return
        }
        if (!adapter.isEnabled) {
            nfcOk.value = false; nfcStatus.value = tr("browser.nfc_disabled", "NFC گوشی خاموش است. از تنظیماتِ گوشی روشنش کن"); return
        }
        // A card written in an earlier run may be written again.
        lastTagId = null
        nfcIndex.value = from
        nfcStatus.value = ""
        enableReader()
    }

    /** توقفِ اسکن؛ با keepStatus پیامِ آخر باقی می‌ماند. */
    fun stopNfc(keepStatus: Boolean = false) {
        // At -1 the callback ignores tags and onResume does not re-enable the reader.
        nfcIndex.value = -1
        if (!keepStatus) nfcStatus.value = ""
        try { nfcAdapter?.disableReaderMode(this) } catch (_: Exception) {}
    }

    companion object {
        private const val PREFS = "label_printer"
        private const val KEY_IP = "brother_ip"
        private const val EXTRA_FILES = "label_files"
        private const val EXTRA_TITLE = "label_title"
        private const val EXTRA_WIDTH = "label_width_mm"
        private const val EXTRA_LINKS = "label_links"
        private const val EXTRA_NAMES = "label_names"
        private const val EXTRA_NUMBERS = "label_numbers"

        /**
         * صفحهٔ چاپ را با فایل‌های تصویرِ برچسب‌ها باز می‌کند؛ لینک‌ها، نام‌ها و
         * تصویرِ شماره‌ها اختیاری‌اند.
         */
        fun start(
            context: Context,
            files: ArrayList<String>,
            title: String,
            rollMm: Int,
            links: ArrayList<String> = arrayListOf(),
            names: ArrayList<String> = arrayListOf(),
            numbers: ArrayList<String> = arrayListOf(),
        ) {
            // With the default empty lists, nfcLinks ends up empty in onCreate, so the NFC
            // controls stay hidden.
            val intent = Intent(context, LabelPrintActivity::class.java)
                .putStringArrayListExtra(EXTRA_FILES, files)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_WIDTH, rollMm)
                .putStringArrayListExtra(EXTRA_LINKS, links)
                .putStringArrayListExtra(EXTRA_NAMES, names)
                .putStringArrayListExtra(EXTRA_NUMBERS, numbers)
            // A context that is not an activity needs FLAG_ACTIVITY_NEW_TASK to start one.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
