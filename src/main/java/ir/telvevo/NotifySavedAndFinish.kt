package ir.telvevo

import androidx.activity.ComponentActivity

// پیام ذخیره/ارسال نشون بده و صفحه رو ببند
suspend fun notifySavedAndFinish(sentNow: Boolean, context: android.content.Context) {
    // The toast appears only if the request was sent right away; the screen closes either way, but
    // only when the context is an activity.
    if (sentNow) showToast(context, "editprofile.saved_sent", "✅ ذخیره و ارسال شد")
    (context as? ComponentActivity)?.finish()
}
