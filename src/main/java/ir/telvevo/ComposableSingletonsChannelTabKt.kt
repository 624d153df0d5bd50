package ir.telvevo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

internal object ComposableSingletonsChannelTabKt {
    /**
     * The RowScope parameter matches a Row-scoped content slot, so one shared instance fills it.
     */
    val searchMoreChannelsLabel = composableLambdaInstance(582696131, false) @Composable { _: RowScope ->
        Text(tr("space.search_more_channels", "جستجوی بیشتر کانال‌ها"))
    }
}
