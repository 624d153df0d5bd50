/*
 * Holds ready-made composable lambdas that the group settings screen can pass into slots: button
 * labels, field labels, titles, a back icon and the walkie-talkie explanation. Each one only draws
 * a Text or Icon whose string comes from tr with a key and a Persian string. Lambdas typed with a
 * RowScope receiver fit row-based button content, and the plain ones fit title or label slots.
 * None of them holds state, so any order of use and any number of reuses gives the same output.
 */
package ir.telvevo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// Shared composable slot contents (titles, labels, buttons) for the group settings screen.
internal object `ComposableSingletons$GroupSettingsActivityKt` {

    /**
     * The RowScope receiver lets this run inside a row-scoped slot such as button content; the
     * fixed blue 0xFF1565C0 sets the save label apart from the plain cancel label.
     */
    internal val `lambda$_1961495023`: @Composable RowScope.() -> Unit = {
        Text(
            text = tr("common.save", "ذخیره"),
            color = Color(0xFF1565C0)
        )
    }

    internal val `lambda$_1391223217`: @Composable RowScope.() -> Unit = {
        Text(tr("common.cancel", "انصراف"))
    }

    internal val `lambda$209577578`: @Composable () -> Unit = {
        Text(tr(
            "group.edit_info_title",
            "ویرایش اطلاعات انجمن"
        ))
    }

    internal val `lambda$336455161`: @Composable () -> Unit = {
        Text(tr(
            "group.group_name",
            "نام انجمن"
        ))
    }

    internal val `lambda$306009570`: @Composable () -> Unit = {
        Text(tr(
            "group.english_name",
            "نام انگلیسی"
        ))
    }

    internal val `lambda$556110849`: @Composable () -> Unit = {
        Text(tr(
            "group.description",
            "توضیحات"
        ))
    }

    /**
     * Red 0xFFD32F2F marks the confirm label of the English-name change, whose title is at 69, as
     * the risky choice next to the uncolored cancel at 65.
     */
    internal val `lambda$1103623404`: @Composable RowScope.() -> Unit = {
        Text(
            text = tr(
                "group.slug_change_confirm",
                "بله، عوض کن"
            ),
            color = Color(0xFFD32F2F)
        )
    }

    /**
     * This has the same content as the cancel at 23 but is a separate value, so editing one label
     * leaves the other cancel labels unchanged.
     */
    internal val `lambda$_264837206`: @Composable RowScope.() -> Unit = {
        Text(tr("common.cancel", "انصراف"))
    }

    internal val `lambda$_1719268859`: @Composable () -> Unit = {
        Text(tr(
            "group.slug_change_title",
            "تغییرِ نامِ انگلیسی"
        ))
    }

    /**
     * The title is white, matching the white tint of the back icon below.
     */
    internal val `lambda$679121755`: @Composable () -> Unit = {
        Text(tr(
            "group.settings_title",
            "تنظیمات گروه"
        ), color = Color.White)
    }

    /**
     * The arrow follows AppLang.isRtl, not the composition's layout direction; AutoMirrored
     * icons also flip under an RTL layout, so both settings decide where it points.
     */
    internal val `lambda$_266565`: @Composable () -> Unit = {
        Icon(
            imageVector = if (AppLang.isRtl) {
                Icons.AutoMirrored.Filled.ArrowForward
            } else {
                Icons.AutoMirrored.Filled.ArrowBack
            }, contentDescription = tr("common.back", "بازگشت"),
            tint = Color.White
        )
    }

    internal val `lambda$674155710`: @Composable RowScope.() -> Unit = {
        Text(tr(
            "group.turn_on",
            "روشن کن"
        ))
    }

    internal val `lambda$2056296896`: @Composable RowScope.() -> Unit = {
        Text(tr("common.cancel", "انصراف"))
    }

    internal val `lambda$_2062694715`: @Composable () -> Unit = {
        Text(tr(
            "group.walkie_enable_title",
            "روشن کردنِ واکی‌تاکی"
        ))
    }

    /**
     * The two \n\n breaks inside the string split the text into three paragraphs, ending with the
     * question that the turn-on and cancel labels answer.
     */
    internal val `lambda$775859526`: @Composable () -> Unit = {
        Text(
            text = tr(
                "group.walkie_enable_desc",
                "در حالتِ واکی‌تاکی، پیام‌های صوتی‌ای که اعضا با کشیدن رو واکی می‌فرستند، رو گوشیِ بقیه به‌صورتِ خودکار و بلند پخش می‌شوند — بدونِ این‌که کسی روی پیام بزند (مثلِ بی‌سیم).\n\nوقتی خاموش باشد، صداها معمولی‌اند و فقط با تپ پخش می‌شوند.\n\nروشن شود؟"
            )
        )
    }
}
