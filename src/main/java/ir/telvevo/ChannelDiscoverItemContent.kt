/*
 * Draws one search result in a lazy list. The index picks a SearchHit: a Channel hit becomes a
 * DiscoverChannelRow and a Group hit becomes a DiscoverGroupRow, each with a remembered click
 * action. Both are followed by the same faint inset divider. Change bits in the last argument let
 * the body be skipped when scope and index are unchanged.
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

// Renders one search result (channel or group row) followed by a divider.
class ChannelDiscoverItemContent(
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
        // Missing change bits are filled in by asking the composer: scope as 4 or 2, index as 32
        // or 16.
        if ((p4 and 6) == 0) {
            dirty = (if (composer.changed(p1)) 4 else 2) or p4
        }
        if ((p4 and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(p2)) 32 else 16)
        }
        // Skips only when both scope and index are reported unchanged.
        if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            val hit = items[p2] as SearchHit
            composer.startReplaceGroup(1801510278)
            if (hit is SearchHit.Channel) {
                // Each branch opens its own replace group key. If a slot switches between channel
                // and group, it does not reuse the other branch's remembered click action.
                composer.startReplaceGroup(-1743000463)
                val channel = hit.info
                val invalid = composer.changedInstance(context) or composer.changed(hit)
                var onClick = composer.rememberedValue()
                // Recreated on first composition or when the context instance or hit changes.
                if (invalid || onClick === Composer.Empty) {
                    onClick = OpenSearchHitChannelAction(context, hit)
                    composer.updateRememberedValue(onClick)
                }
                ChannelSearchActivityKt.DiscoverChannelRow(channel, mobile, onClick as Function0<Unit>, composer, 0)
                composer.end(false)
            } else {
                // For a SearchHit that is neither Channel nor Group, an empty group is opened and
                // closed before throwing, which keeps composer groups balanced.
                if (hit !is SearchHit.Group) {
                    composer.startReplaceGroup(-1743002330)
                    composer.end(false)
                    throw NoWhenBranchMatchedException()
                }
                composer.startReplaceGroup(-1742992130)
                val group = hit.info
                val invalid = composer.changedInstance(context) or composer.changed(hit)
                var onClick = composer.rememberedValue()
                if (invalid || onClick === Composer.Empty) {
                    onClick = OpenSearchHitGroupAction(context, hit)
                    composer.updateRememberedValue(onClick)
                }
                ChannelSearchActivityKt.DiscoverGroupRow(group, onClick as Function0<Unit>, composer, 0)
                composer.end(false)
            }
            // The divider uses onBackground at 6% alpha, a 16 dp horizontal inset and default
            // thickness.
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
            // Closes the outer group opened for the hit; the return then bypasses skipToGroupEnd.
            composer.end(false)
            return
        }
        composer.skipToGroupEnd()
    }
}
