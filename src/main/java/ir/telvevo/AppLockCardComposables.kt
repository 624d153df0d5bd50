/*
 * Holds composable lambdas that each render one Text for the app-lock card, passing a dotted key
 * and a Persian string to tr. Those with a RowScope receiver fit the content slot of Material3
 * buttons, and the receiverless ones fit plain slots such as a dialog's title or text.
 */
package ir.telvevo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * متن‌های ثابتِ دکمه‌ها و دیالوگ‌های کارتِ قفلِ برنامه.
 */
internal object AppLockCardComposables {

    val turnOffButtonText: @Composable RowScope.() -> Unit = {
        Text(tr("app_lock.turn_off", "خاموش کن"))
    }

    val cancelText: @Composable RowScope.() -> Unit = {
        Text(tr("common.cancel", "انصراف"))
    }

    val offTitle: @Composable () -> Unit = {
        Text(tr("app_lock.off_title", "خاموش کردنِ قفل"))
    }

    val offConfirmText: @Composable () -> Unit = {
        Text(
            tr("app_lock.off_confirm",
                "قفلِ آنپ\u200cچت خاموش شود؟ از این پس برنامه بدونِ اثرانگشت باز می\u200cشود.")
        )
    }

    val okText: @Composable RowScope.() -> Unit = { Text(tr("common.ok", "باشه")) }

    val noLockTitle: @Composable () -> Unit = {
        Text(tr("app_lock.no_lock_title", "اول قفلِ گوشی را فعال کنید"))
    }

    val noLockHint: @Composable () -> Unit = {
        Text(
            tr("app_lock.no_lock_hint",
                "برای قفلِ آنپ\u200cچت باید گوشی\u200cتان قفلِ صفحه (پین، الگو، رمز یا اثرانگشت) داشته باشد. ابتدا در تنظیماتِ گوشی آن را فعال کنید، بعد این قفل را روشن کنید.")
        )
    }

    val closeText: @Composable RowScope.() -> Unit = { Text(tr("common.close", "بستن")) }

    /**
     * Has no RowScope receiver, so it fits plain slots and not button content.
     */
    val afterLockTime: @Composable () -> Unit = {
        Text(tr("app_lock.after", "زمانِ قفل شدن"))
    }
}
