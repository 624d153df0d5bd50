package ir.telvevo

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import ir.telvevo.core.database.authTokenBlocking
import ir.telvevo.core.designsystem.theme.TelveVoTheme

/**
 * نقطه‌ی ورود اشتراک‌گذاری از اپ‌های دیگر ("ارسال به"): متن، تصویر یا فایل —
 * حتی چند فایل یکجا.
 *
 * فایلِ بزرگ‌تر از سقف ۵۰۰ مگابایت کنار گذاشته می‌شود.
 */
class ShareReceiverActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // کاربر وارد نشده به صفحه‌ی ورود فرستاده می‌شود و صفحه‌ی اشتراک بسته می‌شود.
        if (authTokenBlocking(this).isEmpty()) {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
            // return stops the share screen from being built for a user who is not signed in.
            return
        }
        val text = intent.getStringExtra(Intent.EXTRA_TEXT)
        val mime = intent.type ?: ""
        // اکشن ACTION_SEND=«یک فایل»، SEND_MULTIPLE=«چند فایل».
        val rawUris = when (intent.action) {
            // A missing list yields an empty list; ACTION_SEND yields zero or one uri.
            Intent.ACTION_SEND_MULTIPLE ->
                @Suppress("DEPRECATION")
                intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM).orEmpty()
            else -> listOfNotNull(
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM),
            )
        }
        // فایلِ بزرگ‌تر از ۵۰۰ مگابایت کنار گذاشته می‌شود؛
        // فایلی که اندازه‌اش معلوم نیست پذیرفته می‌شود.
        val accepted = rawUris.filter { uri ->
            val size = runCatching {
                // use closes the descriptor once the size is read, so only the size is kept.
                contentResolver.openFileDescriptor(uri, "r")?.use { it.statSize } ?: -1L
            }.getOrDefault(-1L)
            // 524_288_000 bytes is 500 × 1024 × 1024. A negative size means unknown, from a thrown
            // error, a null descriptor or statSize itself, and such files are kept.
            size < 0 || size <= 524_288_000L
        }
        // The rejected count is the difference between the lists, e.g. 3 shared and 2 accepted
        // gives 1.
        val rejected = rawUris.size - accepted.size
        if (rejected > 0) {
            android.widget.Toast.makeText(
                this,
                tr(
                    "share.too_large",
                    "%s فایل خیلی بزرگ بود و نادیده گرفته شد (حداکثر ۵۰۰ مگابایت)",
                ).replace("%s", rejected.toString()),
                android.widget.Toast.LENGTH_LONG,
            ).show()
        }
        android.util.Log.d(
            "ShareReceiver",
            "action=${intent.action} uris=${accepted.size}/${rawUris.size} mime=$mime",
        )
        setContent {
            TelveVoTheme {
                Directional {
                    ShareScreen(
                        text = text,
                        mediaUris = accepted,
                        mediaMime = mime,
                        onFinished = { finish() },
                    )
                }
            }
        }
    }
}
