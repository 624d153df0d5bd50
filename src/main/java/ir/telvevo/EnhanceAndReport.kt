package ir.telvevo

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState

// بهبود توضیحات کسب‌وکار با enhanceDescription (توضیحات + categorySlug):
//  - flag `enhancing` بعد از دریافت نتیجه خاموش می‌شه.
//  - اگه res.remaining مقدار داشت، تعداد باقی‌مانده‌ی AI آپدیت می‌شه.
//  - اگه description برگشت، جایگزین توضیحات می‌شه + toast کوتاه `bizcreate.enhance_done`؛
//    وگرنه res.message (یا پیام پیش‌فرض) با Toast.LENGTH_LONG نمایش داده می‌شه.

internal suspend fun enhanceAndReport(
    context: Context,
    descriptionDelegate: MutableState<String>,
    categorySlugDelegate: MutableState<String>,
    enhancingDelegate: MutableState<Boolean>,
    aiRemainingDelegate: MutableState<Int?>,
) {
    // These snapshots are taken before the suspend call. If a description comes back, it replaces
    // whatever is in the field by then, including text typed during the request.
    val descSnapshot = descriptionDelegate.value
    val categorySlugSnapshot = categorySlugDelegate.value

    val res = enhanceDescription(context, descSnapshot, categorySlugSnapshot)
    // This flag is cleared as soon as a result arrives, whatever the outcome.
    enhancingDelegate.value = false

    // A null remaining value leaves the previous count unchanged.
    res.remaining?.let { aiRemainingDelegate.value = it }
    if (res.description != null) {
        descriptionDelegate.value = res.description
        Toast.makeText(context, tr("bizcreate.enhance_done", "✨ متن جذاب‌تر شد"), Toast.LENGTH_SHORT).show()
    } else {
        Toast.makeText(
            context,
            res.message ?: tr("bizcreate.enhance_failed", "نشد، لطفاً دوباره تلاش کنید"),
            Toast.LENGTH_LONG
        ).show()
    }
}
