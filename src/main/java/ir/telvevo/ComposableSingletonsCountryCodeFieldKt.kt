package ir.telvevo

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Static composable lambdas of the country code field.
 */
internal object `ComposableSingletons$CountryCodeFieldKt` {

    /** Mobile number field label. */
    internal val `lambda$301519532`: @Composable () -> Unit = {
        Text(text = LocalizationManager.t("mobile_label", "شمارهٔ موبایل"))
    }

    /** List item shown when no country is found. */
    internal val `lambda$-1930988158`: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = tr("login.no_country", "کشوری یافت نشد"),
            modifier = Modifier.padding(vertical = 16.dp)
        )
    }
}
