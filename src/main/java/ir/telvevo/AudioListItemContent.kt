package ir.telvevo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Draws one entry of the audio list: sender and date, a "show in chat" button and the player. */
class AudioListItemContent(
    internal val items: List<*>,
    internal val isDark: Boolean,
    internal val onShowInChat: (SharedMediaItem) -> Unit,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // If the caller gave no state for the scope, record 4 when it changed and 2 when it did
        // not.
        var dirty = if ((changed and 6) == 0) {
            changed or (if (composer.changed(scope)) 4 else 2)
        } else {
            changed
        }
        // Same for the index: 32 when it changed, 16 when it did not.
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // Skip the entry when neither the scope nor the index changed
        if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            // The index must be inside items, and the entry must be a SharedMediaItem or the cast
            // throws.
            val item = items[index] as SharedMediaItem
            composer.startReplaceGroup(-1503412367)
            val columnModifier = Modifier.fillMaxWidth(1.0f).padding(vertical = 6.dp)
            val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
            val columnKeyHash = composer.compositeKeyHashCode.hashCode()
            val columnLocals = composer.currentCompositionLocalMap
            val columnMaterialized = composer.materializeModifier(columnModifier)
            val constructor = ComposeUiNode.Constructor
            // A new node is created only on first insertion; later passes reuse the existing one.
            // The updaters below then act on that node.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
            val setLocals = ComposeUiNode.SetResolvedCompositionLocals
            Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            Updater<ComposeUiNode>(composer).set(columnKeyHash, setKeyHash)
            val assertNotDeactivated = ComposeUiNode.ApplyOnDeactivatedNodeAssertion
            Updater<ComposeUiNode>(composer).reconcile(assertNotDeactivated)
            val setModifier = ComposeUiNode.SetModifier
            Updater<ComposeUiNode>(composer).set(columnMaterialized, setModifier)

            val centerVertically = Alignment.CenterVertically
            val rowModifier = Modifier.fillMaxWidth(1.0f)
            val rowPolicy = rowMeasurePolicy(Arrangement.Start, centerVertically, composer, 48)
            val rowKeyHash = composer.compositeKeyHashCode.hashCode()
            val rowLocals = composer.currentCompositionLocalMap
            val rowMaterialized = composer.materializeModifier(rowModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
            Updater<ComposeUiNode>(composer).set(rowKeyHash, setKeyHash)
            Updater<ComposeUiNode>(composer).reconcile(assertNotDeactivated)
            Updater<ComposeUiNode>(composer).set(rowMaterialized, setModifier)

            // Own messages show the translated label. A blank sender name is dropped, so the
            // caption then holds only the date.
            var sender: String?
            if (item.isFromMe) {
                sender = smTr("sm.you", "\u0634\u0645\u0627")
            } else {
                sender = item.senderName
                if (sender.isBlank()) {
                    sender = null
                }
            }
            // With a sender the caption is sender, " · ", date; with none it is the date alone,
            // without a separator.
            val caption = arrayOf(sender, smDate(item.timestamp)).filterNotNull().joinToString(" \u00b7 ")
            val fontSize = 12.sp
            val gray = Color.Gray
            Text(caption, LayoutWeightElement(1.0f, true).padding(horizontal = 4.dp), gray, fontSize, null,
                null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 24960, 0, 262120)
            // The click lambda is rebuilt only when the callback or the item changes, or on first
            // composition. Otherwise IconButton gets the same remembered instance.
            val invalid = composer.changed(onShowInChat) or composer.changedInstance(item)
            var showInChat = composer.rememberedValue()
            if (invalid || showInChat === Composer.Empty) {
                showInChat = { onShowInChat.invoke(item) }
                composer.updateRememberedValue(showInChat)
            }
            IconButton(showInChat as () -> Unit, Modifier.size(32.dp), false, null, null, audioShowInChatIcon,
                composer, 1572912, 60)
            // Closes the row, so the player below sits under it in the column.
            composer.endNode()

            val attachment = item.attachment
            // Voice entries need a voice message to use the message player. Other entries play
            // their attachment URL, and entries with neither draw nothing.
            if (item.kind == SharedMediaKind.VOICE && item.voiceMessage != null) {
                composer.startReplaceGroup(-446990718)
                AudioMessagePlayer(item.voiceMessage, isDark, composer, 0)
                composer.endReplaceGroup()
            } else if (attachment != null) {
                composer.startReplaceGroup(-446853636)
                AudioUrlPlayer(attachment.url, item.timestamp, isDark, attachment, item.localPath, null, composer,
                    0, 32)
                composer.endReplaceGroup()
            } else {
                // An empty group with its own key keeps the group structure distinct from the two
                // player branches.
                composer.startReplaceGroup(-446558609)
                composer.endReplaceGroup()
            }
            // Closes the column node, then the group opened for this entry.
            composer.endNode()
            composer.endReplaceGroup()
            return
        }
        // When skipped, the entry keeps what it drew last time.
        composer.skipToGroupEnd()
    }
}
