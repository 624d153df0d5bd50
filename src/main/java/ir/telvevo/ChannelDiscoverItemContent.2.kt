/*
 * Renders one channel row of the discover list, picked by index. It attaches a follow handler that
 * is remembered per channel, and draws a faint inset divider under the row.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class ChannelDiscoverItemContent(
    private val items: List<ChannelInfo>,
    private val mobile: String,
    private val context: Context,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val channel = items[index]
        // Keyed on context and channel, so the handler is rebuilt only when the item at this index
        // changes and not on every recomposition.
        val onFollow = remember(context, channel) { ChannelDiscoverFollowClick(context, channel) }
        DiscoverChannelRow(
            channel = channel,
            ownerMobile = mobile,
            onFollow = onFollow,
        )
        // A 0.06 alpha keeps the separator barely visible on any theme background.
        val dividerColor = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.06f)
        Divider(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 0.dp),
                color = dividerColor,
        )
    }
}
