/*
 * Measures whether UDP traffic to a TURN/STUN server gets through on the current default network,
 * and keeps one ok/blocked verdict per network handle. current() is the read path: it formats a
 * cached Result as a hint string, or on a miss calls start() (first time only) or queues a probe.
 * start() registers a default-network callback whose onAvailable clears the old verdict and calls
 * probeAsync. probeAsync runs runProbe on one daemon thread, stores the Result in byHandle and
 * writes the whole map to shared preferences. runProbe builds requests with stunBindingRequest and
 * matches replies through parseResponse by transaction id.
 */
package ir.telvevo.call

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.SystemClock
import android.util.Log
import org.json.JSONObject
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress
import java.net.SocketTimeoutException
import java.nio.ByteBuffer
import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.abs

/**
 * پروب سلامت مسیر: روی شبکهٔ اکتیو درخواست‌های STUN Binding به سرور TURN می‌فرستد و
 * بر اساس نسبت پاسخ‌ها (کل و انتهای پنجره) نتیجهٔ ok/blocked را به‌ازای هر شبکه نگه می‌دارد.
 * اشکال‌زدایی با تگ CallPathProbe.
 */
object CallPathProbe {
    const val OK = "ok"          // مسیر سالم
    const val BLOCKED = "blocked" // پاسخ کافی نرسید — مشکوک به مسدودسازی
    const val UNKNOWN = "unknown" // هنوز سنجیده نشده

    /**
     * One verdict snapshot; atElapsed is an elapsedRealtime stamp, so it only means something
     * within the same boot, which loadPersisted checks.
     */
    data class Result(
        val state: String,
        val atElapsed: Long,
        val sent: Int,      // درخواست‌های فرستاده‌شده
        val got: Int,       // پاسخ‌های کل
        val tailSent: Int,  // فقط درخواست‌های انتهای پنجره (پایداری)
        val tailGot: Int,
        val pubIp: String,  // IP عمومی از XOR-MAPPED-ADDRESS
        val transport: String,
    )

    private const val TAG = "CallPathProbe"

    /**
     * With one request per 20 ms over 8000 ms, at most 400 requests go out; the tail holds those
     * sent at offset 6500 ms or later, at most 75.
     */
    private const val PROBE_MS = 8000L    // طول پنجرهٔ ارسال
    private const val INTERVAL_MS = 20L
    private const val TAIL_MS = 1500L      // طول بخش انتهایی (tail) پنجرهٔ ارسال
    /**
     * Example: with 400 sent, ok needs at least 320 distinct replies overall and at least 60 of
     * the 75 tail requests answered.
     */
    private const val MIN_RATIO = 0.8      // ok = ≥۸۰٪ پاسخ کل + ≥۸۰٪ پاسخ tail

    private const val PREFS = "call_path_probe"

    /**
     * Used only when turn_ice_cache has no non-blank ip or no parsable port.
     */
    private const val DEFAULT_TURN_IP = "203.0.113.10"
    private const val DEFAULT_TURN_PORT = 5700
    private const val TURN_PREFS = "turn_ice_cache"
    /**
     * The 19-character prefix plus 81 'x' makes 100 bytes, a multiple of 4, so the attribute needs
     * no padding.
     */
    private val SOFTWARE: ByteArray =
        ("telvevo-path-probe " + "x".repeat(81)).toByteArray(Charsets.UTF_8) // ۱۰۰ بایت، بدون USERNAME

    /**
     * Keyed by Network.networkHandle and shared by the caller thread, the network callback and the
     * executor.
     */
    private val byHandle = ConcurrentHashMap<Long, Result>()
    /**
     * Handles with a probe queued or in flight; probeAsync uses it to avoid scheduling the same
     * network twice.
     */
    private val running = ConcurrentHashMap.newKeySet<Long>()
    /**
     * A single thread, so probes run strictly one after another; daemon so it never keeps the
     * process alive.
     */
    private val executor = Executors.newSingleThreadExecutor { r ->
        Thread(r, "call-path-probe").apply { isDaemon = true }
    }
    /**
     * started guards start(); loaded guards loadPersisted().
     */
    @Volatile private var started = false
    @Volatile private var loaded = false

    /**
     * Approximate wall-clock time of the last boot; it stays nearly constant within one boot, so
     * it tells whether persisted elapsedRealtime stamps are still comparable.
     */
    private fun bootWall(): Long = System.currentTimeMillis() - SystemClock.elapsedRealtime()

    /** نتیجهٔ آخرین probe برای شبکهٔ اکتیوِ فعلی (یا شروع سنجش در صورت نبود). همیشه (state, hint). */
    fun current(context: Context): Pair<String, String> {
        val app = context.applicationContext
        if (!loaded) loadPersisted(app)
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // No active network, or an exception reading it, returns UNKNOWN without scheduling
        // anything.
        val active = try { cm?.activeNetwork } catch (e: Exception) { null } ?: return UNKNOWN to "probe=unknown net=none"
        val handle = active.networkHandle
        val r = byHandle[handle]
        if (r == null) {
            val run = if (running.contains(handle)) "running" else "none"
            // The first miss starts the callback, whose onAvailable then probes the default
            // network; later misses with nothing running queue a probe directly.
            if (!started) start(app) else if (run == "none") probeAsync(app, active)
            // handle % 100000 only shortens the handle shown in the hint.
            return UNKNOWN to "probe=unknown($run) net=${transportOf(cm, active)}#${handle % 100000}"
        }
        val ageS = (SystemClock.elapsedRealtime() - r.atElapsed) / 1000
        val ageStr = fmtAge(ageS)
        return r.state to "probe=${r.state} age=$ageStr r=${r.got}/${r.sent} tail=${r.tailGot}/${r.tailSent} net=${r.transport}:${r.pubIp}"
    }

    // ─── داخلی ───

    private fun fmtAge(s: Long) = when { s < 120 -> "${s}s"; s < 7200 -> "${s / 60}m"; else -> "${s / 3600}h" }
    /**
     * Two lowercase hex digits per byte, so a 12-byte transaction id becomes a 24-character key;
     * sent and received ids both go through here, so keys match.
     */
    private fun hex(b: ByteArray): String = b.joinToString("") { "%02x".format(it) }

    private fun loadPersisted(context: Context) {
        // The flag is set before reading, so a failed or partial load is never retried.
        if (loaded) return; loaded = true
        try {
            val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            // A stored boot time more than 60 s away from the current one means another boot, and
            // the stored stamps are dropped.
            if (abs(prefs.getLong("boot", 0L) - bootWall()) > 60_000L) return
            val map = JSONObject(prefs.getString("by_handle", null) ?: return)
            val now = SystemClock.elapsedRealtime()
            val keys = map.keys()
            while (keys.hasNext()) {
                val k = keys.next()
                val o = map.optJSONObject(k) ?: continue
                // Entries without "at" default to Long.MAX_VALUE and are skipped, as is any stamp
                // later than now.
                val at = o.optLong("at", Long.MAX_VALUE)
                if (at > now) continue
                k.toLongOrNull()?.let {
                    // putIfAbsent keeps any result already measured in this process over the
                    // persisted one.
                    byHandle.putIfAbsent(
                        it,
                        Result(
                            o.optString("s", UNKNOWN),
                            at,
                            o.optInt("n"),
                            o.optInt("g"),
                            o.optInt("tn"),
                            o.optInt("tg"),
                            o.optString("ip"),
                            o.optString("tr"),
                        ),
                    )
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Rewrites the full map together with the current boot marker each time; apply() writes in the
     * background.
     */
    private fun persist(context: Context) {
        try {
            val map = JSONObject()
            byHandle.forEach { (h, r) ->
                map.put(
                    h.toString(),
                    JSONObject()
                        .put("s", r.state)
                        .put("at", r.atElapsed)
                        .put("n", r.sent)
                        .put("g", r.got)
                        .put("tn", r.tailSent)
                        .put("tg", r.tailGot)
                        .put("ip", r.pubIp)
                        .put("tr", r.transport),
                )
            }
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("by_handle", map.toString()).putLong("boot", bootWall()).apply()
        } catch (e: Exception) {
        }
    }

    private fun probeAsync(context: Context, network: Network) {
        val handle = network.networkHandle
        // add() returns false when this handle already has a probe pending, so a second call does
        // nothing.
        if (!running.add(handle)) return
        executor.execute {
            try {
                // The measurement starts 1.5 s after the probe is queued.
                try { Thread.sleep(1500) } catch (e: InterruptedException) { /* ignore */ }
                val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                val result = runProbe(context, network, transportOf(cm, network))
                // A null result (bind or DNS failure) stores nothing, so a later current() call
                // can queue the network again.
                if (result != null) {
                    byHandle[handle] = result; persist(context)
                    Log.i(TAG, "🛰️ نتیجه: ${result.state} r=${result.got}/${result.sent} " +
                            "tail=${result.tailGot}/${result.tailSent} " +
                            "net=${result.transport}:${result.pubIp}")
                }
            } catch (e: Exception) {
                Log.w(TAG, "probe err: ${e.javaClass.simpleName} ${e.message}")
            } finally { running.remove(handle) }
        }
    }

    /** probe روی همین شبکه: در پنجرهٔ ۸ ثانیه‌ای هر ۲۰ms یک STUN Binding می‌فرستد و پاسخ‌ها را می‌شمارد. null = شکست bind یا dns (فقط log). */
    private fun runProbe(context: Context, network: Network, transport: String): Result? {
        // The server comes from another preferences file; the port is stored as a string and a
        // non-number falls back to the default.
        val tp = context.getSharedPreferences(TURN_PREFS, Context.MODE_PRIVATE)
        val ip = tp.getString("ip", null)?.takeIf { it.isNotBlank() } ?: DEFAULT_TURN_IP
        val port = tp.getString("port", null)?.toIntOrNull() ?: DEFAULT_TURN_PORT

        val sock = DatagramSocket()
        try {
            // Binding routes the socket over this network instead of the process default; on
            // failure the finally block still closes the socket.
            try { network.bindSocket(sock) } catch (e: Exception) { Log.w(TAG, "bindSocket: ${e.message}"); return null }
            // The name is resolved through the same network.
            val target = try { InetSocketAddress(network.getByName(ip), port) } catch (e: Exception) { Log.w(TAG, "dns: ${e.message}"); return null }
            // A 10 ms receive timeout keeps the loop polling, so sends stay close to the 20 ms
            // cadence.
            sock.soTimeout = 10

            val rnd = SecureRandom()
            val res = ByteArray(512)
            // sentTxs maps each id to its send offset in ms; gotTxs is a set, so duplicate replies
            // for one id count once.
            val sentTxs = HashMap<String, Long>()
            val gotTxs = HashSet<String>()
            val startElapsed = SystemClock.elapsedRealtime()
            val endElapsed = startElapsed + PROBE_MS            // پایان پنجرهٔ ارسال
            // Receiving continues 700 ms past the last send so late replies still count.
            val hardEnd = startElapsed + 8700L                  // پایان دریافت: فرصت برای پاسخ آخرین درخواست‌ها
            var nextSendAt = startElapsed
            var publicIp = ""
            var sent = 0

            loop@ while (true) {
                val now = SystemClock.elapsedRealtime()
                if (now >= hardEnd) break@loop
                // nextSendAt advances by a fixed 20 ms rather than from now, so a lagging loop
                // sends back-to-back to catch up, still capped at 400 sends.
                if (now < endElapsed && now >= nextSendAt) {
                    val tx = ByteArray(12).also { rnd.nextBytes(it) }
                    val pkt = stunBindingRequest(tx)
                    // A failed send is still recorded and counted, so it lowers the reply ratio.
                    try { sock.send(DatagramPacket(pkt, pkt.size, target)) } catch (e: Exception) { /* هر تیک تکرار می‌شه */ }
                    sentTxs[hex(tx)] = now - startElapsed
                    sent++
                    nextSendAt += INTERVAL_MS
                }
                try {
                    val dp = DatagramPacket(res, res.size)
                    sock.receive(dp)
                    // Only replies carrying an id this probe sent are counted; publicIp keeps the
                    // last address seen.
                    parseResponse(res, dp.length)?.let { (txHex, ip2) ->
                        if (sentTxs.containsKey(txHex)) {
                            gotTxs.add(txHex)
                            if (ip2 != null) publicIp = ip2
                        }
                    }
                } catch (e: SocketTimeoutException) { /* ادامه */ }
                catch (e: Exception) { try { Thread.sleep(INTERVAL_MS) } catch (ie: InterruptedException) { /* */ } }
            }

            // tail = درخواست‌هایی که در ۱.۵ ثانیهٔ آخر پنجرهٔ ارسال فرستاده شدند
            val non = sentTxs.filterValues { it >= PROBE_MS - TAIL_MS }.keys
            val nonGot = non.count { gotTxs.contains(it) }
            // Example: 400 sent, 330 got, 75 tail, 55 tail got; 330 ≥ 320 passes but 55 < 60, so
            // the state is BLOCKED.
            val ok = sent > 0 && gotTxs.size >= sent * MIN_RATIO
                    && non.isNotEmpty() && nonGot >= non.size * MIN_RATIO
            val state = if (ok) OK else BLOCKED
            return Result(
                state = state,
                atElapsed = SystemClock.elapsedRealtime(),
                sent = sent,
                got = gotTxs.size,
                tailSent = non.size,
                tailGot = nonGot,
                pubIp = publicIp,
                transport = transport,
            )
        } finally {
            try {
                sock.close()
            } catch (e: Exception) {
            }
        }
    }

    /** شروع (یک‌بار): رجیستر callback شبکهٔ پیش‌فرض و probe هر شبکهٔ تازه. */
    fun start(context: Context) {
        if (started) return
        // Double-checked under the lock so concurrent callers register the callback at most once.
        synchronized(this) { if (started) return; started = true }
        val appCtx = context.applicationContext
        loadPersisted(appCtx)
        // Without a ConnectivityManager nothing is registered, and started stays true.
        val cm = appCtx.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
        val cb = object : ConnectivityManager.NetworkCallback() {
            @Volatile private var first = true
            override fun onAvailable(network: Network) {
                // Only the first onAvailable after registration may reuse a persisted result for
                // the same handle.
                val isFirst = first; first = false
                val handle = network.networkHandle
                if (isFirst && byHandle.containsKey(handle)) {
                    Log.i(TAG, "🛰️ نتیجهٔ همین اتصال از قبل: ${byHandle[handle]?.state}")
                    return
                }
                // Every later onAvailable discards the old verdict and measures again.
                byHandle.remove(handle) // شبکهٔ تازه → سنجش تازه
                probeAsync(appCtx, network)
            }

            override fun onLost(network: Network) {
                // A lost network's verdict is removed and the map rewritten.
                byHandle.remove(network.networkHandle); persist(appCtx)
            }
        }
        try {
            cm.registerDefaultNetworkCallback(cb)
        } catch (e: Exception) {
            Log.w(TAG, "register failed: ${e.message}")
        }
    }

    /** پیام STUN BINDING خام: header (0x0001 + len + magic cookie + tx) + attribute نرم‌افزار. */
    private fun stunBindingRequest(tx: ByteArray): ByteArray {
        // 20-byte header + 4-byte attribute header + 100-byte value = 124 bytes; the length field
        // carries 104.
        val buf = ByteBuffer.allocate(20 + 4 + SOFTWARE.size)
        buf.putShort(0x0001)                       // Binding Request
        buf.putShort((4 + SOFTWARE.size).toShort()) // طول body = attribute هدر (۴) + مقدار
        buf.putInt(0x2112A442)                     // magic cookie (RFC5389)
        buf.put(tx)                                // transaction id ۱۲ بایت
        // STUN attribute type for SOFTWARE, followed by its length.
        buf.putShort(0x8022.toShort())             // SOFTWARE attr
        buf.putShort(SOFTWARE.size.toShort())
        buf.put(SOFTWARE)                         // بدون padding — طول مضرب ۴
        return buf.array()
    }

    /** پاسخ STUN: success (0x0101) → txHex + XOR-MAPPED-ADDRESS (IP عمومی). غیر STUN/success → null (نادیده). */
    private fun parseResponse(buf: ByteArray, len: Int): Pair<String, String?>? {
        // Anything shorter than the 20-byte STUN header is ignored.
        if (len < 20) return null
        val mt = ((buf[0].toInt() and 0xff) shl 8) or (buf[1].toInt() and 0xff)
        // Only Binding Success Responses are accepted; error responses and other traffic return
        // null.
        if (mt != 0x0101) return null
        // Bytes 8..19 are the transaction id that the request echoed back.
        val txHex = hex(buf.copyOfRange(8, 20)) // همان فرمت hex بایت tx فرستنده
        var ip: String? = null
        var off = 20
        // Walks the attributes while a full 4-byte attribute header fits in the received length.
        while (off + 4 <= len) {
            val at = ((buf[off].toInt() and 0xff) shl 8) or (buf[off + 1].toInt() and 0xff)
            val al = ((buf[off + 2].toInt() and 0xff) shl 8) or (buf[off + 3].toInt() and 0xff)
            // Type 0x0020 is XOR-MAPPED-ADDRESS; family byte 0x01 means IPv4, so IPv6 addresses
            // leave ip unchanged.
            if (at == 0x0020 && al >= 8 && off + 12 <= len && buf[off + 5].toInt() == 0x01) {
                val xi = intArrayOf(0x21, 0x12, 0xA4, 0x42)
                // Each address byte is XORed with the matching magic cookie byte to recover the
                // public IPv4 address.
                ip = (0..3).joinToString(".") { k -> ((buf[off + 8 + k].toInt() and 0xff) xor xi[k]).toString() }
            }
            // Value lengths are padded up to a multiple of 4: al = 8 steps 12 bytes, al = 5 steps
            // 4 + 8 = 12.
            off += 4 + ((al + 3) / 4 * 4) // attr با padding ٪۴
        }
        return txHex to ip
    }

    /**
     * Checks run in order, so a network with both Wi-Fi and VPN transports reports "wifi"; missing
     * capabilities or an exception give "?".
     */
    private fun transportOf(cm: ConnectivityManager?, network: Network): String = try {
        val caps = cm?.getNetworkCapabilities(network) ?: return "?"
        when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cell"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "eth"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> "vpn"
            else -> "other"
        }
    } catch (e: Exception) {
        "?"
    }
}
