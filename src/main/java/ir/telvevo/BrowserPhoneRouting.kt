package ir.telvevo

import android.app.Activity
import android.content.Context

/**
 * شماره را اگر [hasSantral] باشد با دایلر سانترال و وگرنه با دایلر سیستم می‌گیرد؛
 * اگر [context] اکتیویتیِ در حال بسته شدن باشد کاری نمی‌کند.
 */
internal fun dialRoutedNumber(context: Context, hasSantral: Boolean, number: String) {
    val activity = context as? Activity
    // A context that is not an Activity always dials. Only a finishing Activity skips the call.
    if (activity == null || !activity.isFinishing) {
        if (hasSantral) openOnpSantralDialer(context, number) else openSystemDialer(context, number)
    }
}
