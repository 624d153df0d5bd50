package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState

/**
 * زنگ‌نگه‌دار شب را روی فایل این آیتم می‌گذارد؛ اگر همین فایل از قبل زنگ شب باشد،
 * زنگ شب پاک می‌شود. سپس تنظیم روز/شب روی خطوط سانترال اعمال می‌شود.
 */
internal suspend fun saveHoldNightSheet(
    hs: HoldSound,
    context: Context,
    santralId: String,
    holdDay: MutableState<String>,
    holdNight: MutableState<String>,
    nightFrom: MutableState<String>,
    nightTo: MutableState<String>,
    status: MutableState<String>
) {
    // انتخاب دوباره‌ی همان فایل، زنگ شب را برمی‌دارد.
    holdNight.value =
        if (holdNight.value == hs.path) "" else hs.path
    // Uses the already toggled night value, so an empty string is passed when the same file was
    // picked again. The day path and night range go in as they stand.
    val (lines, res) = applyHoldDayNight(
        context, santralId,
        holdDay.value,
        holdNight.value,
        nightFrom.value,
        nightTo.value
    )
    // Order matters: a res of 0 takes the no-lines message before the equality check, so 0 lines
    // with 0 results never reads as saved.
    status.value =
        when {
            res == 0 -> tr("santral.greeting_no_lines", "این سانترال هنوز خطی ندارد")
            lines == res -> tr("santral.greeting_saved", "ذخیره شد ✅")
            else -> tr("santral.greeting_some_lines_failed", "روی بعضی خطوط ننشست")
        }
}
