/*
 * Draws one entry of a lazy list. The index picks a ChannelInfo from items, which is shown as a
 * DiscoverChannelRow with a remembered click action that opens the channel, followed by a faint
 * inset divider. Change bits in the last argument decide whether the body runs or the previous
 * output is kept.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CardKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MaterialThemeKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

// Renders one channel row followed by a divider.
class ChannelCategoryItemContent(
    private val items: List<Any?>,
    private val mobile: String,
    private val context: Context,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        p1: LazyItemScope,
        p2: Int,
        p3: Composer,
        p4: Int,
    ) {
        val composer = p3 as GapComposer
        var dirty = p4
        // When the caller gives no change bits for the scope, the composer is asked directly: 4
        // marks it changed and 2 unchanged. The index is handled the same way with 32 and 16.
        if ((p4 and 6) == 0) {
            dirty = (if (composer.changed(p1)) 4 else 2) or p4
        }
        if ((p4 and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(p2)) 32 else 16)
        }
        // Runs the body unless the bits report scope and index both unchanged; in that case the
        // group is skipped below.
        if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            val channel = items[p2] as ChannelInfo
            composer.startReplaceGroup(313775517)
            val invalid = composer.changedInstance(context) or composer.changed(channel)
            var onClick = composer.rememberedValue()
            // Rebuilt on first composition or when context or channel differs, so a reused slot
            // never opens a stale channel.
            if (invalid || onClick === Composer.Empty) {
                onClick = OpenChannelAction(context, channel)
                composer.updateRememberedValue(onClick)
            }
            ChannelSearchActivityKt.DiscoverChannelRow(channel, mobile, onClick as Function0<Unit>, composer, 0)
            // The divider colour is the theme's onBackground at 6% alpha, with a 16 dp horizontal
            // inset and default thickness.
            val dividerColor = Color.`copy_wmQWz5c$default`(
                0.06f,
                (composer.consume(MaterialThemeKt._localMaterialTheme) as MaterialTheme.Values).colorScheme.onBackground,
            )
            CardKt.Divider_9IZ8Weo(
                OffsetKt.`padding_VpY3zN4$default`(Modifier.Companion, 16.0f, 0.0f, 2),
                0.0f,
                dividerColor,
                composer,
                6,
                2,
            )
            // Closes the replace group opened before the row; the return then bypasses
            // skipToGroupEnd.
            composer.end(false)
            return
        }
        composer.skipToGroupEnd()
    }
}
