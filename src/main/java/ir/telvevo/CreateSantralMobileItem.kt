/*
 * Draws one entry of a lazy list of mobile numbers. It looks up the contact whose mobile matches
 * the number at the given index in the shared contacts state. If one exists, it shows a 50 dp wide
 * column with a 40 dp avatar above a 10 sp name; numbers with no matching contact render nothing.
 * Skipping uses the same dirty-bit check as the contact row.
 */
package ir.telvevo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.style.TextAlign

import ir.telvevo.core.database.ContactEntity
import ir.telvevo.core.database.ContactEntityKt

import kotlin.jdk7.AutoCloseableKt
import kotlin.jvm.functions.Function4

// ── Phone items ─────────────────────────────────────────────────────────
class CreateSantralMobileItem(
    private val items: List<String>,
    private val contacts: MutableState<List<ContactEntity>>,
    private val strangerMobiles: MutableState<Set<String>>
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    /**
     * The changed bits use mask 6 for scope and mask 48 for index. Any bits the caller left unset
     * are filled in here by asking the composer.
     */
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        val gapComposer = composer as GapComposer
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = changed or (if (gapComposer.changed(scope)) 4 else 2)
        }
        if ((changed and 48) == 0) {
            dirty = dirty or (if (gapComposer.changed(index)) 32 else 16)
        }
        // The body is skipped only when masked dirty equals 146: scope and index unchanged, bit
        // 128 set and bit 1 clear.
        val parametersChanged = (dirty and 147) != 146
        if (gapComposer.shouldExecute(parametersChanged, dirty and 1)) {
            // An index outside items throws from List.get.
            val mobile = items[index]
            gapComposer.startReplaceGroup(-135764166)
            // The list is scanned on every composition. When several contacts share this mobile,
            // the first one in list order is shown.
            val contact = readContacts(contacts).find { it.mobile == mobile }
            // With no match, only an empty keyed group is emitted, so the item has no content.
            if (contact != null) {
                gapComposer.startReplaceGroup(-135642926)
                val centerHorizontally = Alignment.CenterHorizontally
                // A fixed 50 dp width keeps entries uniform, and the column centers the avatar and
                // name horizontally.
                val modifier = SizeKt.width_3ABfNKs(Modifier, 50.0f)
                val columnMeasurePolicy =
                    ColumnKt.columnMeasurePolicy(Arrangement.Top, centerHorizontally, gapComposer, 48)
                val keyHash = gapComposer.compositeKeyHashCode.hashCode()
                val locals = gapComposer.currentCompositionLocalScope()
                val columnModifier = AbsoluteAlignment.materializeModifier(gapComposer, modifier)
                val constructor = ComposeUiNode.Constructor
                gapComposer.startReusableNode()
                if (gapComposer.inserting) {
                    gapComposer.createNode(constructor)
                } else {
                    gapComposer.useNode()
                }
                Updater.set_impl(gapComposer, columnMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
                Updater.set_impl(gapComposer, locals, ComposeUiNode.SetResolvedCompositionLocals)
                Updater.set_impl(gapComposer, keyHash, ComposeUiNode.SetCompositeKeyHash)
                Updater.reconcile_impl(gapComposer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                Updater.set_impl(gapComposer, columnModifier, ComposeUiNode.SetModifier)
                // Stranger status changes only how the avatar is drawn.
                val isStranger = readStrangerMobiles(strangerMobiles).contains(contact.mobile)
                UserAvatarKt.UserAvatar_iHT_50w(
                    contact.mobile, contact.firstName, false, null, 40.0f, null,
                    isStranger, gapComposer, 24576, 44
                )
                val displayName = ContactEntityKt.getDisplayName(contact)
                // An empty display name falls back to the mobile number.
                TextKt.Text_Nvy7gAk(
                    if (displayName.length == 0) contact.mobile else displayName, null, 0L,
                    AutoCloseableKt.getSp(10), null, null, null, 0L, null, TextAlign(3), 0L, 0, false, 1, 0,
                    null, null, gapComposer, 24576, 24576, 244718
                )
                // Closes the column node, then the group for a found contact.
                gapComposer.end(true)
                gapComposer.end(false)
            } else {
                gapComposer.startReplaceGroup(-134777220)
                gapComposer.end(false)
            }
            // Closes the group opened after reading the mobile.
            gapComposer.end(false)
        } else {
            gapComposer.skipToGroupEnd()
        }
    }
}
