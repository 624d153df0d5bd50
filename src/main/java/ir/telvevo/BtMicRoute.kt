/*
 * Routes audio capture to a Bluetooth headset microphone and later undoes the routing. engage
 * switches the audio mode to MODE_IN_COMMUNICATION. On API 31+ it then selects the SCO
 * communication device; on older APIs it starts SCO and polls the sticky SCO state broadcast until
 * connected or timed out. The object keeps the previous mode, the previous communication device
 * and whether it started SCO, and release uses them to restore state. A main-looper watchdog calls
 * release after three minutes if still engaged, and both entry points leave routing and mode alone
 * while CallService reports a call.
 */
package ir.telvevo

import android.content.Context
import android.content.IntentFilter
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper

/**
 * مسیردهیِ ضبطِ صوتی به مایکروفنِ بلوتوثِ هدست.
 *
 * توجه: ضبط موقتاً مُد صوتی را روی IN_COMMUNICATION می‌گذارد (برای مسیردهی به هدست) و بعد
 * به حالت قبلی برمی‌گرداند. اگر مسیر بیش از ۳ دقیقه باز بماند، خودکار آزاد می‌شود.
 */
object BtMicRoute {
    private const val TAG = "BtMicRoute"
    /**
     * Upper bound for the legacy polling loop; with POLL_MS at 50 the loop sleeps about 24 times
     * before giving up.
     */
    private const val CONNECT_TIMEOUT_MS = 1200L
    private const val POLL_MS = 50L

    /**
     * Application context saved by engage so the watchdog's release(null) can still reach the
     * AudioManager.
     */
    @Volatile private var appContext: Context? = null
    /**
     * True only when this object called startBluetoothSco itself; release stops SCO only in that
     * case.
     */
    @Volatile private var startedSco = false
    @Volatile private var engaged = false
    /**
     * Communication device active before engage on API 31+; null makes release clear the device
     * instead of restoring one.
     */
    @Volatile private var prevCommDevice: AudioDeviceInfo? = null
    @Volatile private var prevMode = AudioManager.MODE_NORMAL
    /**
     * Bound to the main looper, so the timeout runs on the main thread whichever thread called
     * engage.
     */
    private val watchdog = Handler(Looper.getMainLooper())
    private var watchdogRunnable: Runnable? = null
    private const val WATCHDOG_MS = 3 * 60 * 1000L

    private fun am(context: Context): AudioManager? =
        context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager

    /**
     * A null receiver makes registerReceiver return the last sticky SCO state broadcast without
     * registering anything; no broadcast yet counts as disconnected.
     */
    private fun scoConnected(context: Context): Boolean =
        context.registerReceiver(null, IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED))
            ?.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_DISCONNECTED) ==
            AudioManager.SCO_AUDIO_STATE_CONNECTED

    private fun armWatchdog() {
        // Any pending timer is removed first, so repeated engages keep only one timeout running.
        cancelWatchdog()
        watchdogRunnable = Runnable {
            if (engaged) {
                android.util.Log.w(TAG, "⏰ مسیرِ بلوتوث بیش از ۳ دقیقه باز مانده — خودکار آزاد شد")
                release(null)
            }
        }
        watchdog.postDelayed(watchdogRunnable!!, WATCHDOG_MS)
    }

    private fun cancelWatchdog() {
        watchdogRunnable?.let { watchdog.removeCallbacks(it) }
        watchdogRunnable = null
    }

    /** آیا یک مایکروفنِ بلوتوثی (SCO) در دسترس است؟ */
    fun isBluetoothMicAvailable(context: Context): Boolean {
        // Only input devices are checked; any exception from the query is logged and treated as no
        // microphone.
        val a = am(context) ?: return false
        return try {
            a.getDevices(AudioManager.GET_DEVICES_INPUTS).any {
                it.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO
            }
        } catch (e: Exception) {
            android.util.Log.w(TAG, "بررسیِ دستگاه‌های ورودی نشد: ${e.message}")
            false
        }
    }

    fun isEngaged(): Boolean = engaged

    /** مسیردهی صدا به بلوتوثِ ضبط. اگر تماسی در جریان باشد هرگز مسیر را باز نمی‌کند. */
    fun engage(context: Context): Boolean {
        // When already engaged it returns true without saving the mode again, so prevMode keeps
        // the state from the first engage.
        if (engaged) return true
        // تماسِ جاری مسیرِ بلوتوث را دست‌نخورده نگه می‌دارد؛ ضبط با میکروفنِ گوشی ادامه می‌یابد.
        if (CallService.isCallOngoing()) {
            android.util.Log.w(TAG, "\ud83d\udcf5 \u062a\u0645\u0627\u0633\u06cc \u062f\u0631 \u062c\u0631\u06cc\u0627\u0646 \u0627\u0633\u062a \u2014 \u0645\u0633\u06cc\u0631\u0650 \u0628\u0644\u0648\u062a\u0648\u062b \u062f\u0633\u062a\u200c\u0646\u062e\u0648\u0631\u062f\u0647 \u0645\u06cc\u200c\u0645\u0627\u0646\u062f \u0648 \u0636\u0628\u0637 \u0628\u0627 \u0645\u06cc\u06a9\u0631\u0648\u0641\u0646\u0650 \u06af\u0648\u0634\u06cc \u0645\u06cc\u200c\u0631\u0648\u062f")
            return false
        }
        val a = am(context) ?: return false
        if (!isBluetoothMicAvailable(context)) return false
        appContext = context.applicationContext
        return try {
            // Mode is saved before switching so each failure branch below can put it back.
            prevMode = a.mode
            a.mode = AudioManager.MODE_IN_COMMUNICATION

            if (Build.VERSION.SDK_INT >= 31) {
                val devices = a.availableCommunicationDevices
                val bt = devices.firstOrNull { it.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO }
                if (bt == null) {
                    a.mode = prevMode
                    return false
                }
                // The previous device is saved before switching; engaged takes the result of
                // setCommunicationDevice directly.
                prevCommDevice = a.communicationDevice
                engaged = a.setCommunicationDevice(bt)
                if (!engaged) a.mode = prevMode else armWatchdog()
                android.util.Log.d(TAG, if (engaged) "🎧 ضبط روی میکروفنِ بلوتوث (API 31+)" else "⚠️ setCommunicationDevice نشد")
                return engaged
            }
            // Devices that cannot run SCO outside a call are rejected before SCO is started.
            if (!a.isBluetoothScoAvailableOffCall) {
                a.mode = prevMode
                android.util.Log.d(TAG, "⚠️ این گوشی SCO خارج از تماس را پشتیبانی نمی‌کند")
                return false
            }
            // مسیرِ قدیمی: SCO را روشن می‌کند و تا CONNECT_TIMEOUT_MS منتظرِ اتصال می‌ماند.
            a.startBluetoothSco()
            startedSco = true
            // Blocking wait with Thread.sleep; the calling thread is held for up to
            // CONNECT_TIMEOUT_MS, about 1.2 s when no headset answers.
            val deadline = System.currentTimeMillis() + CONNECT_TIMEOUT_MS
            while (!scoConnected(context) && System.currentTimeMillis() < deadline) {
                Thread.sleep(POLL_MS)
            }
            // State is read once more after the loop because the deadline may pass just as the
            // link comes up.
            engaged = scoConnected(context)
            if (!engaged) {
                a.stopBluetoothSco()
                startedSco = false
                a.mode = prevMode
                android.util.Log.w(TAG, "\u26a0\ufe0f SCO \u062f\u0631 \u0645\u0647\u0644\u062a \u0648\u0635\u0644 \u0646\u0634\u062f \u2014 \u0628\u0627 \u0645\u06cc\u06a9\u0631\u0648\u0641\u0646\u0650 \u06af\u0648\u0634\u06cc \u0636\u0628\u0637 \u0645\u06cc\u200c\u0634\u0648\u062f")
            } else {
                a.isBluetoothScoOn = true
                armWatchdog()
                android.util.Log.d(TAG, "\ud83c\udfa7 \u0636\u0628\u0637 \u0631\u0648\u06cc \u0645\u06cc\u06a9\u0631\u0648\u0641\u0646\u0650 \u0628\u0644\u0648\u062a\u0648\u062b (SCO)")
            }
            engaged
        } catch (e: Exception) {
            android.util.Log.e(TAG, "engage نشد: ${e.message}")
            // Mode is restored again here because the exception may come after the mode was
            // already switched.
            try { am(context)?.mode = prevMode } catch (_: Exception) {}
            engaged = false
            false
        }
    }

    /** بازگرداندن صدا به حالت صوتیِ پیش از ضبط. */
    fun release(context: Context? = null) {
        // Cancelled even when not engaged, so a stray timer never outlives a release.
        cancelWatchdog()
        if (!engaged) return
        // An explicit context wins over the saved one; with neither, release returns early and
        // engaged stays true.
        val ctx = context ?: appContext ?: return
        val a = am(ctx)
        try {
            if (Build.VERSION.SDK_INT >= 31) {
                // Restores the saved device when one was recorded, otherwise clears the
                // communication device.
                prevCommDevice?.let { a?.setCommunicationDevice(it) } ?: a?.clearCommunicationDevice()
            } else if (startedSco) {
                a?.isBluetoothScoOn = false
                a?.stopBluetoothSco()
            }
            // mode فقط وقتی تماسی در جریان نیست برگردانده می‌شود (mode تماس دست‌نخورده بماند).
            if (a?.mode == AudioManager.MODE_IN_COMMUNICATION &&
                !CallService.isCallOngoing()) {
                a.mode = prevMode
            }
        } catch (e: Exception) {
            android.util.Log.e(TAG, "release نشد: ${e.message}")
        } finally {
            // Flags are reset even if restoring failed, so a later engage starts from a clean
            // state.
            engaged = false
            startedSco = false
            prevCommDevice = null
        }
    }
}
