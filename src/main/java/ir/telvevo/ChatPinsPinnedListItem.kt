/*
 * Draws one row of the pinned-messages lazy list as the per-item function that the list calls with
 * its item scope, index, Composer and changed flags. The generic invoke unboxes those arguments
 * and calls the typed invoke, which uses the changed bits to decide whether to rebuild the row or
 * skip it. A rebuilt row is a full-width clickable Row holding a push-pin icon, a weighted Column
 * with the sender and text, and an unpin IconButton when canUnpin is true. The two click handlers
 * are remembered in the composer and recreated only when their callback or the PinPreview changes.
 */
package ir.telvevo

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CardKt
import androidx.compose.material3.`ChipKt$$ExternalSyntheticOutline0`
import androidx.compose.material3.IconKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BrushKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.datastore.preferences.protobuf.Utf8
import kotlin.jdk7.AutoCloseableKt

/**
 * Row of the pinned list dialog: pin icon, sender and text, and an unpin button when allowed.
 */
@Suppress("UNCHECKED_CAST")
class ChatPinsPinnedListItem(
    @JvmField internal val items: List<*>,
    @JvmField internal val onJump: Function1<Any?, Unit>,
    @JvmField internal val canUnpin: Boolean,
    @JvmField internal val onUnpin: Function1<Any?, Unit>,
) : Function4<Any?, Any?, Any?, Any?, Any?> {

    fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var dirty: Int
        // When the caller has not settled the scope bits, the composer is asked: 4 marks the scope
        // as changed, 2 as the same. The index is handled the same way with 32 and 16.
        if ((changed and 6) == 0) {
            dirty = changed or (if ((composer as GapComposer).changed(scope)) 4 else 2)
        } else {
            dirty = changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if ((composer as GapComposer).changed(index)) 32 else 16)
        }
        // For example, if changed is 0 and both arguments compare equal, dirty is 2 or 16, which
        // is 18, and 18 and 0x93 is 18, not 146. So the body runs unless the caller set the higher
        // bit itself.
        val needsUpdate = (dirty and 0x93) != 146
        val gap = composer as GapComposer
        if (gap.shouldExecute(needsUpdate, dirty and 1)) {
            // The cast throws if the item is not a PinPreview.
            val preview = items[index] as PinPreview
            gap.startReplaceGroup(808126302)
            val companion = Modifier.Companion
            val fullWidth = SizeKt.fillMaxWidth(companion, 1.0f)
            // Uses the non-short-circuit or, so both changed checks run and record their values
            // every time.
            val jumpChanged = gap.changed(onJump) or gap.changedInstance(preview)
            var onClick: Any? = gap.rememberedValue()
            val empty = Composer.Companion.Empty
            // Empty marks a slot that was never written, so the first composition always creates
            // the handler.
            if (jumpChanged || onClick === empty) {
                onClick = ChatPinsPinnedListOnJump(onJump, preview)
                gap.updateRememberedValue(onClick)
            }
            // Padding is applied after clickable in the chain, so the padded space stays inside
            // the clickable area.
            val rowModifier = OffsetKt.`padding_VpY3zN4$default`(
                ImageKt.`clickable_oSLSa3U$default`(fullWidth, false, null, onClick as Function0<Unit>, 15),
                0.0f, 6.0f, 1
            )

            // Row node
            val rowPolicy = RowKt.rowMeasurePolicy(Arrangement.Start, Alignment.Companion.CenterVertically, gap, 48)
            val rowKeyHash = gap.compositeKeyHashCode.hashCode()
            val rowLocals = gap.currentCompositionLocalScope()
            val rowMaterialized = AbsoluteAlignment.materializeModifier(gap, rowModifier)
            val constructor = ComposeUiNode.Companion.Constructor
            // Reuses the existing node when recomposing and creates one only while the composer is
            // inserting; the setters below then push the measure policy, locals, key hash and
            // modifier onto it.
            gap.startReusableNode()
            if (gap.inserting) {
                gap.createNode(constructor)
            } else {
                gap.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
            Updater.set_impl(gap, rowPolicy, setMeasurePolicy)
            val setLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
            Updater.set_impl(gap, rowLocals, setLocals)
            val setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
            Updater.set_impl(gap, rowKeyHash, setKeyHash)
            val applyOnDeactivated = ComposeUiNode.Companion.ApplyOnDeactivatedNodeAssertion
            Updater.reconcile_impl(gap, applyOnDeactivated)
            val setModifier = ComposeUiNode.Companion.SetModifier
            Updater.set_impl(gap, rowMaterialized, setModifier)

            val pushPin = Utf8.SafeProcessor.getPushPin()
            val tint = BrushKt.Color(4282557941L)
            IconKt.`Icon_ww6aTOc_2`(pushPin, null, SizeKt.`size_3ABfNKs`(companion, 18.0f), tint, gap, 3504, 0)
            // The Column gets weight, so it takes the space left after the icon and the unpin
            // button.
            val weight = AdEditDataSpacing.spacerThenWeight(companion, 8.0f, gap, 1.0f, true)

            // Column node with sender and text
            val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Companion.Start, gap, 0)
            val columnKeyHash = gap.compositeKeyHashCode.hashCode()
            val columnLocals = gap.currentCompositionLocalScope()
            val columnMaterialized = AbsoluteAlignment.materializeModifier(gap, weight)
            gap.startReusableNode()
            if (gap.inserting) {
                gap.createNode(constructor)
            } else {
                gap.useNode()
            }
            Updater.set_impl(gap, columnPolicy, setMeasurePolicy)
            Updater.set_impl(gap, columnLocals, setLocals)
            `ChipKt$$ExternalSyntheticOutline0`.m(columnKeyHash, gap, setKeyHash, gap, applyOnDeactivated)
            Updater.set_impl(gap, columnMaterialized, setModifier)
            // The sender Text is emitted only for a non-blank sender. Each branch opens a group
            // with its own key, so the slot structure stays consistent when blankness changes, and
            // the end call that follows closes whichever group was opened.
            if (!preview.sender.isBlank()) {
                gap.startReplaceGroup(1200680249)
                TextKt.`Text_Nvy7gAk`(preview.sender, null, 0L, AutoCloseableKt.getSp(12), null, FontWeight.Bold,
                    null, 0L, null, null, 0L, 0, false, 1, 0, null, null, gap, 1597440, 24576, 245678)
            } else {
                gap.startReplaceGroup(-1433544907)
            }
            gap.end(false)
            // The message text is limited to at most two lines, while the sender above is limited
            // to one.
            TextKt.`Text_Nvy7gAk`(preview.text, null, 0L, AutoCloseableKt.getSp(13), null, null, null, 0L, null,
                null, 0L, 2, false, 2, 0, null, null, gap, 24576, 24960, 241646)
            // Closes the Column node before the optional button is added to the Row.
            gap.end(true)

            // The unpin button is added only when unpinning is allowed, and its handler is
            // remembered in the same way as the row click.
            if (canUnpin) {
                gap.startReplaceGroup(-797395577)
                val unpinChanged = gap.changed(onUnpin) or gap.changedInstance(preview)
                var onUnpinClick: Any? = gap.rememberedValue()
                if (unpinChanged || onUnpinClick === empty) {
                    onUnpinClick = ChatPinsPinnedListOnUnpin(onUnpin, preview)
                    gap.updateRememberedValue(onUnpinClick)
                }
                CardKt.IconButton(onUnpinClick as Function0<Unit>, SizeKt.`size_3ABfNKs`(companion, 36.0f), false,
                    null, null, `ComposableSingletons$ChatPinsKt`.INSTANCE.`getLambda$591679402$app_release`(), gap,
                    1572912, 60)
                gap.end(false)
            } else {
                // An empty group with its own key keeps the group structure matched when canUnpin
                // flips between compositions.
                gap.startReplaceGroup(-797095745)
                gap.end(false)
            }
            // Closes the Row node, then the replace group opened at the start of the row.
            gap.end(true)
            gap.end(false)
            return
        }
        // Nothing relevant changed, so the composer keeps the row emitted last time.
        gap.skipToGroupEnd()
    }

    /**
     * Entry point that the lazy list calls; the boxed index and flags are unwrapped through
     * Number.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        invoke(p1 as LazyItemScope, (p2 as Number).toInt(), p3 as Composer, (p4 as Number).toInt())
        return Unit
    }
}
