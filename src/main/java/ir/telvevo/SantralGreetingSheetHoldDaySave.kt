package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState

/**
 * زنگ‌نگه‌دار روز را روی فایل این آیتم می‌گذارد، تنظیم روز/شب را روی خطوط سانترال اعمال می‌کند و نتیجه را در وضعیت نشان می‌دهد.
 */
internal suspend fun saveHoldDaySheet(
    hs: HoldSound,
    context: Context,
    santralId: String,
    holdDay: MutableState<String>,
    holdNight: MutableState<String>,
    nightFrom: MutableState<String>,
    nightTo: MutableState<String>,
    status: MutableState<String>
) {
    // Set before applying so applyHoldDayNight receives the new day path. The night path and night
    // range are read unchanged from their states.
    holdDay.value = hs.path
    val (lines, res) = applyHoldDayNight(
        context, santralId,
        holdDay.value,
        holdNight.value,
        nightFrom.value,
        nightTo.value
    )
    // res equal to 0 is checked first, so it shows the no-lines message even when lines also
    // equals res. Otherwise only a full match counts as saved.
    status.value =
        when {
            res == 0 -> tr("santral.greeting_no_lines", "این سانترال هنوز خطی ندارد")
            lines == res -> tr("santral.greeting_saved", "ذخیره شد ✅")
            else -> tr("santral.greeting_some_lines_failed", "روی بعضی خطوط ننشست")
        }
}
