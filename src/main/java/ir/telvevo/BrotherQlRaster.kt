package ir.telvevo

import android.graphics.Bitmap
import android.util.Log
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress

/**
 * تبدیل تصویر (Bitmap) به بایت‌های رستر دستگاه‌های خانوادهٔ Brother QL
 * و ارسال مستقیم روی TCP به پورت 9100.
 *
 *   invalidate 400× 0x00 | ESC i a 01 | ESC @
 *   هر ردیف: 0x67 0x00 90 <۹۰ بایت بدون فشرده‌سازی>
 *   پایان میانی: 0x0C . پایان نهایی: 0x1A.
 * پهنای هد ۷۲۰ نقطه (720 بیت = 90 بایت).
 */
object BrotherQlRaster {
    private const val TAG = "BrotherQl"
    // پهنای چاپ (نقطه) و حاشیه (نقطه) بر حسب عرض نوار (mm)
    val WIDTHS: LinkedHashMap<Int, Pair<Int, Int>> = linkedMapOf(
        29 to (306 to 6),
        38 to (413 to 12),
        50 to (554 to 12),
        62 to (696 to 12),
    )
    private const val HEAD_DOTS = 720          // کل پهنای هد
    // Context برای ساخت سوکت روی شبکهٔ Wi-Fi
    @Volatile var appCtx: android.content.Context? = null
    private fun newSocket(): java.net.Socket {
        val ctx = appCtx ?: return java.net.Socket()
        return try {
            val cm = ctx.getSystemService(android.content.Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager
            val net = cm.allNetworks.firstOrNull {
                cm.getNetworkCapabilities(it)?.hasTransport(android.net.NetworkCapabilities.TRANSPORT_WIFI) == true
            }
            net?.socketFactory?.createSocket() ?: java.net.Socket()
        } catch (e: Exception) { Log.w(TAG, "wifi socket: ${e.message}"); java.net.Socket() }
    }

    fun build(bitmaps: List<Bitmap>, tapeMm: Int = 62): ByteArray {
        val (dots, pad) = WIDTHS[tapeMm] ?: WIDTHS.getValue(62)
        val cols = dots
        val out = ByteArrayOutputStream()
        // init: invalidate + mode switch به حالت رستر + ESC @
        out.write(ByteArray(400))
        out.write(byteArrayOf(0x1B, 0x69, 0x61, 0x01))
        out.write(byteArrayOf(0x1B, 0x40))

        bitmaps.forEachIndexed { idx, orig ->
            // resize به عرض نوار (نسبت حفظ شود)
            val bmp = if (orig.width == cols) orig else {
                val h = (orig.height * cols.toFloat() / orig.width).toInt().coerceAtLeast(1)
                Bitmap.createScaledBitmap(orig, cols, h, true)
            }
            val h = bmp.height
            // print info: سرآیند، تعداد رستر، صفحهٔ اول (0) یا بعدی (1)
            out.write(byteArrayOf(0x1B, 0x69, 0x7A, 0x84.toByte(), 0x00, (if (tapeMm in WIDTHS) tapeMm else 62).toByte(), 0x00))
            out.write(byteArrayOf(h.toByte(), (h shr 8).toByte(), (h shr 16).toByte(), (h shr 24).toByte()))
            out.write(byteArrayOf((if (idx == 0) 0 else 1).toByte(), 0x00))
            out.write(byteArrayOf(0x1B, 0x69, 0x4D, 0x40)) // auto-cut
            out.write(byteArrayOf(0x1B, 0x69, 0x4B, 0x08)) // cut-at-end + high res
            out.write(byteArrayOf(0x1B, 0x69, 0x64, 0x00, 0x00)) // margin=0
            out.write(byteArrayOf(0x4D, 0x00)) // no compression

            val pixels = IntArray(cols)
            val rowbuf = ByteArray(90)
            for (y in 0 until h) {
                bmp.getPixels(pixels, 0, cols, 0, y, cols, 1)
                rowbuf.fill(0, 0, 90)
                // نقاط هد به‌صورت آینه‌ای و با حاشیهٔ pad به پیکسل‌های ردیف نگاشت می‌شوند
                for (x in 0 until HEAD_DOTS) {
                    val di = HEAD_DOTS - 1 - x - pad
                    if (di < 0 || di >= cols) continue
                    val p = pixels[di]
                    val gray = (((p shr 16) and 0xFF) * 299 + ((p shr 8) and 0xFF) * 587 + (p and 0xFF) * 114) / 1000
                    val on = ((p ushr 24) and 0xFF) > 128 && gray < 180
                    if (on) {
                        val bi = (x / 8)
                        rowbuf[bi] = (rowbuf[bi].toInt() or (0x80 ushr (x % 8))).toByte()
                    }
                }
                out.write(byteArrayOf(0x67, 0x00, 90)) // سرآیند ردیف رستر
                out.write(rowbuf)
            }
            out.write(if (idx == bitmaps.size - 1) 0x1A else 0x0C)
            if (bmp !== orig) bmp.recycle()
        }
        return out.toByteArray()
    }

    /**
     * ارسال. خروجی: null = موفق، یک متن = خطا برای نمایش.
     */
    fun send(host: String, bitmaps: List<Bitmap>, tapeMm: Int = 62): String? {
        if (bitmaps.isEmpty()) return tr("labelprint.nothing", "برچسبی برای چاپ نیست")
        val data = try { build(bitmaps, tapeMm) } catch (e: Exception) {
            return tr("labelprint.build_error", "خطا در ساخت برچسب: %s")
                .replace("%s", e.message.toString())
        }
        return try {
            newSocket().use { s ->
                s.connect(InetSocketAddress(host, 9100), 5000)
                s.soTimeout = 15000
                val o = s.getOutputStream()
                o.write(data); o.flush()
                try { Thread.sleep(1500) } catch (e: InterruptedException) {}
            }
            null
        } catch (e: Exception) { // هاست اشتباه/چاپگر خاموش
            Log.e(TAG, "send failed: ${e.message}")
            tr("labelprint.not_found", "پرینتر پیدا نشد یا جواب نداد (%s). گوشی و پرینتر روی یک وای فای باشند و آدرس درست باشد.")
                .replace("%s", e.javaClass.simpleName)
        }
    }
}
