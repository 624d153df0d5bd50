/*
 * Draws one row of a lazy contact picker for the contact at the given index: name, mobile number,
 * a checkbox-style icon and an avatar, then a divider. Membership decides the look and behaviour.
 * Contacts already in existingMembers are faded, get a badge and always show as checked, while
 * others are checked only when their mobile is in selectedContacts. A remembered boolean state
 * controls this row's AlertDialog, and the click action, the dialog buttons and the confirm
 * content all receive that same state. The layout opens nested nodes (row, column, two inner rows)
 * and closes them in reverse order.
 */
package ir.telvevo

import android.content.Context

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.CardKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MaterialThemeKt
import androidx.compose.material3.SurfaceKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.BlurKt
import androidx.compose.ui.graphics.BrushKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight

import ir.telvevo.core.database.ContactEntity
import ir.telvevo.core.database.ContactEntityKt

import kotlin.ExceptionsKt
import kotlin.jdk7.AutoCloseableKt
import kotlin.jvm.functions.Function4

// ── Contact item ────────────────────────────────────────────────────────
class CreateSantralContactItem(
    private val items: List<ContactEntity>,
    private val selectedContacts: SnapshotStateList<String>,
    private val existingMembers: MutableState<Set<String>>,
    private val context: Context,
    private val contacts: MutableState<List<ContactEntity>>,
    private val strangerMobiles: MutableState<Set<String>>
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    /**
     * The lazy list calls this once per visible item. changed carries the caller's stability bits
     * for scope (mask 6) and index (mask 48), and any bits still zero are filled in here by asking
     * the composer whether that argument differs from last time.
     */
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        val gapComposer = composer as GapComposer
        var dirty = changed
        // Scope bits: 4 means the scope changed, 2 means it is the same as before.
        if ((changed and 6) == 0) {
            dirty = changed or (if (gapComposer.changed(scope)) 4 else 2)
        }
        // Index bits: 32 means changed, 16 means same. For example, changed = 0 with an unchanged
        // scope and a new index gives dirty = 2 or 32 = 34.
        if ((changed and 48) == 0) {
            dirty = dirty or (if (gapComposer.changed(index)) 32 else 16)
        }
        // The body may be skipped only when dirty masked with 147 equals 146: scope same (2),
        // index same (16), bit 128 set and bit 1 clear. With dirty = 18 the masked value is 18, so
        // the body runs.
        val parametersChanged = (dirty and 147) != 146
        // When this is false, the else branch at the end skips the whole group and the previous
        // output stays on screen.
        if (gapComposer.shouldExecute(parametersChanged, dirty and 1)) {
            // There is no bounds check, so an index outside items throws from List.get.
            val contact = items[index]
            gapComposer.startReplaceGroup(-1989689455)

            // The mobile number is the identity used for membership, selection and stranger
            // lookup, so two contacts sharing a mobile get the same state.
            val isExistingMember = readExistingMembers(existingMembers).contains(contact.mobile)
            // Existing members count as checked even when their mobile was never added to
            // selectedContacts.
            val isChecked = isExistingMember || selectedContacts.contains(contact.mobile)

            // Remembered slots are matched by call order, so the remember calls below must run in
            // the same order on every composition. The first pass sees Composer.Empty and stores a
            // new false state.
            var rememberedDialogState = gapComposer.rememberedValue()
            val empty = Composer.Empty
            if (rememberedDialogState === empty) {
                rememberedDialogState = Updater.`mutableStateOf$default`(false)
                gapComposer.updateRememberedValue(rememberedDialogState)
            }
            @Suppress("UNCHECKED_CAST")
            val dialogState = rememberedDialogState as MutableState<Boolean>
            // The dialog is composed only while the state is true. The state lives in this item's
            // composition, so it is gone once the item leaves composition.
            if (dialogState.value) {
                gapComposer.startReplaceGroup(-1989546918)

                // The dismiss action is created the first time the dialog is shown, and it
                // captures dialogState.
                var dismissAction = gapComposer.rememberedValue()
                if (dismissAction === empty) {
                    dismissAction = DialogDismissAction(dialogState)
                    gapComposer.updateRememberedValue(dismissAction)
                }

                // The confirm content gets context, contact, dialogState and the shared contacts
                // state; the cancel button gets only dialogState; the text content gets only the
                // contact.
                @Suppress("UNCHECKED_CAST")
                CardKt.AlertDialog_Oix01E0(
                    dismissAction as () -> Unit,
                    Expect_jvmKt.rememberComposableLambda(
                        1728648808,
                        ConfirmDialogContent(context, contact, dialogState, contacts),
                        gapComposer
                    ),
                    null,
                    Expect_jvmKt.rememberComposableLambda(
                        1461240682,
                        DialogCancelButton(dialogState),
                        gapComposer
                    ),
                    null,
                    ComposableSingletonsCreateSantralActivityKt.getLambda1193832556(),
                    Expect_jvmKt.rememberComposableLambda(
                        1060128493,
                        DialogTextContent(contact),
                        gapComposer
                    ),
                    null, 0L, 0L, 0L, 0L, null,
                    gapComposer, 1772598, 0, 16276
                )
                // Closes the replace group opened for the dialog branch.
                gapComposer.end(false)
            } else {
                // A separately keyed empty group keeps this branch distinct from the dialog
                // branch, so switching between them replaces content instead of mixing slots.
                gapComposer.startReplaceGroup(-1987904569)
                gapComposer.end(false)
            }

            val companion = Modifier
            val fillModifier = SizeKt.fillMaxWidth(companion, 1.0f)

            // The click action is rebuilt whenever isExistingMember changes, so it never keeps a
            // stale membership flag. It shares dialogState with the dialog above.
            val clickKeyChanged = gapComposer.changed(isExistingMember)
            var clickAction = gapComposer.rememberedValue()
            if (clickKeyChanged || clickAction === empty) {
                clickAction = ItemClickAction(isExistingMember, dialogState)
                gapComposer.updateRememberedValue(clickAction)
            }
            // The long-click action is rebuilt when membership changes or a different contact
            // instance reaches this position, because it captures both along with selectedContacts
            // and contacts.
            val longClickKeysChanged =
                gapComposer.changed(isExistingMember) or gapComposer.changedInstance(contact)
            var longClickAction = gapComposer.rememberedValue()
            if (longClickKeysChanged || longClickAction === empty) {
                longClickAction = ItemLongClickAction(isExistingMember, selectedContacts, contact, contacts)
                gapComposer.updateRememberedValue(longClickAction)
            }

            // Existing members are shown faded
            @Suppress("UNCHECKED_CAST")
            val itemModifier = BlurKt.alpha(
                OffsetKt.padding_VpY3zN4(
                    ImageKt.`combinedClickable_hoGz1lA$default`(
                        fillModifier,
                        false,
                        clickAction as () -> Unit,
                        null,
                        longClickAction as () -> Unit,
                        239
                    ),
                    16.0f,
                    10.0f
                ),
                if (isExistingMember) 0.55f else 1.0f
            )

            // Row: [name / mobile column] [avatar]
            val centerVertically = Alignment.CenterVertically
            val startArrangement = Arrangement.Start
            // The row places its children from the start edge and centers them vertically. Each
            // nested layout below is set up with the same node pattern.
            val rowMeasurePolicy = RowKt.rowMeasurePolicy(startArrangement, centerVertically, gapComposer, 48)
            val rowKeyHash = gapComposer.compositeKeyHashCode.hashCode()
            val rowLocals = gapComposer.currentCompositionLocalScope()
            val rowModifier = AbsoluteAlignment.materializeModifier(gapComposer, itemModifier)
            val constructor = ComposeUiNode.Constructor
            // Opens a reusable node group. On first composition a new layout node is created;
            // afterwards the existing node is reused and only updated.
            gapComposer.startReusableNode()
            if (gapComposer.inserting) {
                gapComposer.createNode(constructor)
            } else {
                gapComposer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            Updater.set_impl(gapComposer, rowMeasurePolicy, setMeasurePolicy)
            val setLocals = ComposeUiNode.SetResolvedCompositionLocals
            Updater.set_impl(gapComposer, rowLocals, setLocals)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            Updater.set_impl(gapComposer, rowKeyHash, setKeyHash)
            val deactivatedNodeAssertion = ComposeUiNode.ApplyOnDeactivatedNodeAssertion
            // These setters target the node opened just above, so they must come after createNode
            // or useNode and before that node's children.
            Updater.reconcile_impl(gapComposer, deactivatedNodeAssertion)
            val setModifier = ComposeUiNode.SetModifier
            Updater.set_impl(gapComposer, rowModifier, setModifier)
            // Weight 1 with fill true lets the text column take all the width left over by the
            // spacer and avatar.
            val weightModifier = LayoutWeightElement(1.0f, true)

            val endAlignment = Alignment.End
            // The column aligns its children to the end edge.
            val columnMeasurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, endAlignment, gapComposer, 48)
            val columnKeyHash = gapComposer.compositeKeyHashCode.hashCode()
            val columnLocals = gapComposer.currentCompositionLocalScope()
            val columnModifier = AbsoluteAlignment.materializeModifier(gapComposer, weightModifier)
            gapComposer.startReusableNode()
            if (gapComposer.inserting) {
                gapComposer.createNode(constructor)
            } else {
                gapComposer.useNode()
            }
            Updater.set_impl(gapComposer, columnMeasurePolicy, setMeasurePolicy)
            Updater.set_impl(gapComposer, columnLocals, setLocals)
            Updater.set_impl(gapComposer, columnKeyHash, setKeyHash)
            Updater.reconcile_impl(gapComposer, deactivatedNodeAssertion)
            Updater.set_impl(gapComposer, columnModifier, setModifier)

            // Name row
            val nameRowMeasurePolicy = RowKt.rowMeasurePolicy(startArrangement, centerVertically, gapComposer, 48)
            val nameRowKeyHash = gapComposer.compositeKeyHashCode.hashCode()
            val nameRowLocals = gapComposer.currentCompositionLocalScope()
            // The inner rows use the bare Modifier, so each takes only its content size within the
            // column.
            val nameRowModifier = AbsoluteAlignment.materializeModifier(gapComposer, companion)
            gapComposer.startReusableNode()
            if (gapComposer.inserting) {
                gapComposer.createNode(constructor)
            } else {
                gapComposer.useNode()
            }
            Updater.set_impl(gapComposer, nameRowMeasurePolicy, setMeasurePolicy)
            Updater.set_impl(gapComposer, nameRowLocals, setLocals)
            Updater.set_impl(gapComposer, nameRowKeyHash, setKeyHash)
            Updater.reconcile_impl(gapComposer, deactivatedNodeAssertion)
            Updater.set_impl(gapComposer, nameRowModifier, setModifier)
            // Existing members get a small circular tinted surface and a 6 dp gap before the name;
            // other contacts get an empty group under a different key.
            if (isExistingMember) {
                gapComposer.startReplaceGroup(-903825819)
                SurfaceKt.Surface_T9BRK9s(
                    null,
                    RoundedCornerShapeKt.CircleShape,
                    Color.`copy_wmQWz5c$default`(0.12f, BrushKt.Color(4281236786L)),
                    0L, 0.0f, 0.0f, null,
                    ComposableSingletonsCreateSantralActivityKt.getLambda_679129625(),
                    gapComposer, 12583296, 121
                )
                OffsetKt.Spacer(gapComposer, SizeKt.width_3ABfNKs(companion, 6.0f))
                gapComposer.end(false)
            } else {
                gapComposer.startReplaceGroup(-902903259)
                gapComposer.end(false)
            }
            val displayName = ContactEntityKt.getDisplayName(contact)
            // Falls back to the mobile number when the display name is empty, so the row never
            // shows a blank title.
            val nameText = if (displayName.length == 0) contact.mobile else displayName
            TextKt.Text_Nvy7gAk(
                nameText, null, 0L, AutoCloseableKt.getSp(16), null, FontWeight.Medium, null, 0L, null, null,
                0L, 0, false, 0, 0, null, null, gapComposer, 1597440, 0, 262062
            )
            // Closes the name row node.
            gapComposer.end(true)

            // Mobile row
            val mobileRowMeasurePolicy = RowKt.rowMeasurePolicy(startArrangement, centerVertically, gapComposer, 48)
            val mobileRowKeyHash = gapComposer.compositeKeyHashCode.hashCode()
            val mobileRowLocals = gapComposer.currentCompositionLocalScope()
            val mobileRowModifier = AbsoluteAlignment.materializeModifier(gapComposer, companion)
            gapComposer.startReusableNode()
            if (gapComposer.inserting) {
                gapComposer.createNode(constructor)
            } else {
                gapComposer.useNode()
            }
            Updater.set_impl(gapComposer, mobileRowMeasurePolicy, setMeasurePolicy)
            Updater.set_impl(gapComposer, mobileRowLocals, setLocals)
            Updater.set_impl(gapComposer, mobileRowKeyHash, setKeyHash)
            Updater.reconcile_impl(gapComposer, deactivatedNodeAssertion)
            Updater.set_impl(gapComposer, mobileRowModifier, setModifier)
            // The checked state picks both the icon and its tint: a filled box in a fixed color
            // when checked, otherwise an outline in gray at 0.4 alpha.
            IconKt.Icon_ww6aTOc_2(
                if (isChecked) AutoCloseableKt.getCheckBox() else ExceptionsKt.getCheckBoxOutlineBlank(),
                null,
                SizeKt.size_3ABfNKs(companion, 16.0f),
                if (isChecked) BrushKt.Color(4279592384L) else Color.`copy_wmQWz5c$default`(0.4f, Color.Gray),
                gapComposer, 432, 0
            )
            OffsetKt.Spacer(gapComposer, SizeKt.width_3ABfNKs(companion, 4.0f))
            TextKt.Text_Nvy7gAk(
                contact.mobile, null, Color.Gray, AutoCloseableKt.getSp(11), null, null, null, 0L, null, null,
                0L, 0, false, 0, 0, null, null, gapComposer, 24960, 0, 262122
            )
            // Closes the mobile row node.
            gapComposer.end(true)
            // Closes the column node.
            gapComposer.end(true)

            OffsetKt.Spacer(gapComposer, SizeKt.width_3ABfNKs(companion, 12.0f))
            // Stranger status comes from a separate set and affects only the avatar.
            val isStranger = readStrangerMobiles(strangerMobiles).contains(contact.mobile)
            UserAvatarKt.UserAvatar_iHT_50w(
                contact.mobile, contact.firstName, false, null, 44.0f, null,
                isStranger, gapComposer, 24576, 44
            )
            // Closes the outer row node, so the divider below is a sibling of the row, not a
            // child.
            gapComposer.end(true)

            // The divider is inset 16 dp on both sides and tinted from the theme's onBackground
            // color at 0.08 alpha.
            CardKt.Divider_9IZ8Weo(
                OffsetKt.`padding_VpY3zN4$default`(companion, 16.0f, 0.0f, 2),
                0.0f,
                Color.`copy_wmQWz5c$default`(
                    0.08f,
                    (gapComposer.consume(MaterialThemeKt._localMaterialTheme) as MaterialTheme.Values)
                        .colorScheme.onBackground
                ),
                gapComposer, 6, 2
            )
            // Closes the replace group opened after reading the contact.
            gapComposer.end(false)
        } else {
            // Parameters are unchanged, so the item's previous output is kept as it is.
            gapComposer.skipToGroupEnd()
        }
    }
}
