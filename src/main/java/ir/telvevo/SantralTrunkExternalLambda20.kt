/*
 * Implements many two-argument composable lambdas with one class: value and index are captured at
 * construction, and invoke receives the Composer and changed flags. Cases 0, 5 and the default
 * forward both pairs to screen helpers. Case 1 composes a Box. Cases 2 to 4 render one item of a
 * lazy list, lazy grid or pager by finding the interval that holds index.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.lazy.LazyListInterval
import androidx.compose.foundation.lazy.LazyListItemProviderImpl
import androidx.compose.foundation.lazy.grid.LazyGridInterval
import androidx.compose.foundation.lazy.grid.LazyGridItemProviderImpl
import androidx.compose.foundation.lazy.grid.LazyGridItemScopeImpl
import androidx.compose.foundation.pager.PagerIntervalContent
import androidx.compose.foundation.pager.PagerLazyLayoutItemProvider
import androidx.compose.foundation.pager.PagerScopeImpl
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import kotlin.jvm.functions.Function2

/** Shared composable content lambda; [classId] selects which body runs for [value] at [index]. */
class SantralTrunkExternalLambda20(
    val value: Any?,
    val index: Int,
    val classId: Byte
): Function2<Any?, Any?, Any?> {
override fun invoke(p1: Any?, p2: Any?): Any? = when (classId.toInt()) {
    0 -> SantralTrunkKt.badgeContent(value as TrunkBadge, index, p1 as Composer, p2 as Int)
    1 -> {
        // The flags argument is only cast here; the Box call builds its own flags from index
        // instead.
        p2 as Int
        // Here index is used as changed flags rather than a position; "or 1" sets bit 0, the bit
        // cases 2 to 4 pass to shouldExecute as its flags.
        BoxKt.Box(value as Modifier, p1 as Composer, Updater.updateChangedFlags(index or 1))
        Unit
    }
    2 -> {
        val provider = value as LazyListItemProviderImpl
        val composer = p1 as GapComposer
        // changed packs Compose change bits: if its low two bits are 2, the composer may skip, so
        // changed 2 gives false and a skipping composer jumps to the group end, while changed 1 or
        // 3 runs the body.
        val changed = p2 as Int
        // Item body runs only when the composer cannot skip this group.
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            // intervals.get returns the interval that contains the overall index, and subtracting
            // its startIndex gives the position inside it: for an interval starting at 10, index
            // 12 invokes its item lambda for local item 2.
            val interval = provider.intervalContent.intervals.get(index)
            (interval.value as LazyListInterval).item.invoke(provider.itemScope, index - interval.startIndex, composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
        Unit
    }
    3 -> {
        val provider = value as LazyGridItemProviderImpl
        val composer = p1 as GapComposer
        val changed = p2 as Int
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            // Grid items get the shared LazyGridItemScopeImpl and changed flags 6, where the list
            // case passes its provider's item scope and 0.
            val interval = provider.intervalContent.intervals.get(index)
            (interval.value as LazyGridInterval).item.invoke(LazyGridItemScopeImpl, index - interval.startIndex, composer, 6)
        } else {
            composer.skipToGroupEnd()
        }
        Unit
    }
    4 -> {
        val provider = value as PagerLazyLayoutItemProvider
        val composer = p1 as GapComposer
        val changed = p2 as Int
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            // Pager pages use the same interval lookup with PagerScopeImpl as the receiver and
            // flags 0.
            val interval = provider.intervalContent.intervals.get(index)
            (interval.value as PagerIntervalContent).item.invoke(PagerScopeImpl, index - interval.startIndex, composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
        Unit
    }
    // Case 5 and the default forward value, index and both arguments unchanged; any classId above
    // 5 reaches the Context branch.
    5 -> MediaPickerActivityKt.mediaItemContent(value as MediaItem, index, p1 as Composer, p2 as Int)
    else -> SubscriptionStatusActivityKt.contextContent(value as Context, index, p1 as Composer, p2 as Int)
}}
