/*
 * Receives Mp4Composer callbacks for a video compression and reports them through shared reference
 * cells supplied by the caller. The completed flag turns true on success, cancel or failure. The
 * error cell is left untouched on success and gets a message otherwise. Progress callbacks also
 * drive the chat status bar.
 */
package ir.telvevo

import android.util.Log

import com.daasuu.mp4compose.composer.Mp4Composer

import java.io.File

import kotlin.jvm.internal.Ref

internal class CompressVideoListener(
    private val outputFile: File,
    private val completed: Ref.BooleanRef,
    private val error: Ref.ObjectRef<String?>
) : Mp4Composer.Listener {

        override fun onProgress(d: Double) {
            // For example, d = 0.374 gives 37 and the bar gets 0.37; values outside 0..1 are
            // clamped.
            val pct = (d * 100).toInt().coerceIn(0, 100)
            ir.telvevo.ChatStatusBar.update(pct / 100f, tr("chat.d_compressing_video", "در حال فشرده‌سازی ویدیو"))
            Log.d("VideoCompression", "Progress: $pct%")
        }

        override fun onCompleted() {
            Log.d("VideoUpload", "━".repeat(60))
            Log.d("VideoUpload", "📦 ✅ کمپرس تمام شد")
            Log.d("VideoUpload", "   نام  : ${outputFile.name}")
            Log.d("VideoUpload", "   مسیر : ${outputFile.absolutePath}")
            Log.d("VideoUpload", "   حجم  : ${outputFile.length()} bytes (${outputFile.length() / 1024 / 1024} MB)")
            Log.d("VideoUpload", "   exists=${outputFile.exists()}")
            Log.d("VideoUpload", "━".repeat(60))
            // Set only after the log lines; error keeps whatever the caller put there.
            completed.element = true
        }

        override fun onCanceled() {
            error.element = tr("chat.d_compress_canceled", "فشرده‌سازی لغو شد")
            completed.element = true
        }

        override fun onFailed(e: Exception) {
            Log.e("VideoCompression", "Compression failed", e)
            // A null exception message puts the text null into the placeholder.
            error.element = tr("chat.d_compress_error_x", "خطا در فشرده‌سازی: %s").replace("%s", "${e.message}")
            completed.element = true
        }

        override fun onCurrentWrittenVideoTime(time: Long) {}
}
