/*
 * Holds one shared RowScope composable that shows the "search more channels" label through tr.
 */
package ir.telvevo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletonsChannelTabKt {
    val searchMoreChannelsLabel: @Composable RowScope.() -> Unit = {
        Text(tr("space.search_more_channels", "جستجوی بیشتر کانال‌ها"))
    }
}
