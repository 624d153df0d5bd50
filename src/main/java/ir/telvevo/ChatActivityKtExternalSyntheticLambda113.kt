/*
 * Supplies a three-argument callable for five variants that each capture a Long and two other
 * values. Four variants cast the captured values and the call arguments and forward them to other
 * functions, one of them on ContactDetailsActivity. Variant 1 instead emits a top-start box layout
 * node whose content is the Icons.Filled decoration drawn with the Long, a TextStyle and a content
 * lambda. The call arguments differ by variant: variant 2 takes three Ints, variant 1 takes a
 * Modifier, a Composer and an Int, and the rest take a scope, a Composer and an Int.
 */
package ir.telvevo

import android.content.Context

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.internal.Icons
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.TextStyle

import java.util.ArrayList

import kotlin.Unit

class ChatActivityKtExternalSyntheticLambda113 : Function3<Any?, Any?, Any?, Any?> {
    val f0: Long
    val f1: Any?
    val f2: Any?

    val classId: Byte

    constructor(value: Long, first: Any?, second: Any?, classId: Byte) : super() {
        this.classId = classId
        this.f0 = value
        this.f1 = first
        this.f2 = second
    }

    /**
     * Stores the same fields as the first constructor but takes the Long last; the resulting
     * instance does not depend on which constructor was used.
     */
    constructor(first: Any?, second: Any?, value: Long, classId: Byte) : super() {
        this.classId = classId
        this.f1 = first
        this.f2 = second
        this.f0 = value
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (this.classId.toInt()) {
            0 -> {
                return `$r8$lambda$0WZ2iLvFKqO0MgzFu8gtQssGjaM`(
                    f0,
                    f1 as Context?,
                    f2 as MutableState<*>?,
                    p1 as ColumnScope?,
                    p2 as Composer?,
                    p3 as Int
                )
            }

            1 -> {
                val style = f1 as TextStyle?
                val content = f2 as Function2<*, *, *>?
                val modifier = p1 as Modifier?
                val composer = p2 as GapComposer
                var changed = p3 as Int
                // When changed and 6 is zero, the composer is asked whether the modifier changed
                // and 4 or 2 is merged in; for example, changed 0 becomes 4 if the modifier
                // differs and 2 otherwise.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changed(modifier)) 4 else 2)
                }
                // The body is skipped only when changed and 0x13 equals 18: changed 18 gives
                // false, while the 4 or 2 produced above from 0 masks to 0 or 2, so that case
                // always runs.
                val parametersChanged = (changed and 0x13) != 18
                val flags = changed and 1
                if (composer.shouldExecute(parametersChanged, flags)) {
                    val policy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.TopStart, false)
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val materialized = AbsoluteAlignment.materializeModifier(composer, modifier)
                    val factory = ComposeUiNode.Companion.Constructor
                    // emit a box layout node holding the decoration
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // The node's measure policy, composition locals, key hash and modifier are set
                    // before the decoration composes into it.
                    Updater.set_impl(composer, policy, ComposeUiNode.Companion.SetMeasurePolicy)
                    Updater.set_impl(composer, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    Updater.set_impl(composer, hashCode, ComposeUiNode.Companion.SetCompositeKeyHash)
                    Updater.reconcile_impl(composer, ComposeUiNode.Companion.ApplyOnDeactivatedNodeAssertion)
                    Updater.set_impl(composer, materialized, ComposeUiNode.Companion.SetModifier)
                    // The decoration receives the captured Long together with the style and the
                    // content lambda taken from f1 and f2.
                    Icons.Filled.Decoration_3J_VO9M(f0, style, content, composer, 0)
                    // This closes only the node; unlike variant 1 of
                    // ChatActivityKtExternalSyntheticLambda111, no replace group was opened here.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            // Variant 2 takes all three call arguments as Int, so a null or non-Int argument makes
            // a cast throw.
            2 -> {
                return `$r8$lambda$_yfDQ0_lhHBR3midOCNaEBvGP4U`(
                    f0,
                    f1 as Context?,
                    f2 as String?,
                    p1 as Int,
                    p2 as Int,
                    p3 as Int
                )
            }

            // Variant 3 reads f1 as a ChatStickerPack and f2 as a SnapshotStateMap, and passes the
            // Long third.
            3 -> {
                return `$r8$lambda$jr_WXYcHHN6wFMsRQVcpfHhxWb0`(
                    f1 as ChatStickerPack?,
                    f2 as SnapshotStateMap<*, *>?,
                    f0,
                    p1 as LazyGridItemScope?,
                    p2 as Composer?,
                    p3 as Int
                )
            }

            else -> {
                // Any classId other than 0 to 3 reaches the ContactDetailsActivity function, with
                // f1 cast to an ArrayList and f2 to a ContactDetailsActivity.
                return ContactDetailsActivity.`$r8$lambda$bcykydFPsKIVeUuc7W33hh_6V78`(
                    f1 as ArrayList<*>?,
                    f2 as ContactDetailsActivity?,
                    f0,
                    p1 as ColumnScope?,
                    p2 as Composer?,
                    p3 as Int
                )
            }
        }
    }
}
