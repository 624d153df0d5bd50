package ir.telvevo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Shared, non-capturing composable lambdas used by the download screen,
 * kept as single instances so they are not re-created on each composition.
 **/
public object `ComposableSingletons$DownloadActivityKt` {
    /**
     * The RowScope receiver fits a Material 3 button content slot, so each label renders inside
     * the button's row.
     */
    internal val `lambda$_22755348`: @Composable RowScope.() -> Unit = { Text(tr("common.close", "بستن")) }
    internal val `lambda$552904869`: @Composable RowScope.() -> Unit = { Text(tr("download.copy", "کپی")) }
    /**
     * Same close label as above but a separate instance, so editing one leaves the other
     * unchanged.
     */
    internal val `lambda$671482032`: @Composable RowScope.() -> Unit = { Text(tr("common.close", "بستن")) }
    internal val `lambda$1876227235`: @Composable RowScope.() -> Unit = { Text(tr("download.open", "باز کردن")) }
}
