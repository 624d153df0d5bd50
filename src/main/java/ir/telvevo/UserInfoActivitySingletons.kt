/*
 * Provides composable bodies and their lambda fields: a back icon whose arrow depends on text
 * direction, and a padded column holding one info row. The column body spells out what a Column
 * call does. It creates or reuses a layout node, sets its measure policy, locals, key hash and
 * modifier in order, emits the row, then closes the node. Both fields reach their bodies through
 * dispatcher classes by id, with tracking turned off.
 */
package ir.telvevo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material3.IconKt
import androidx.compose.material3.`MaterialTheme$Values`
import androidx.compose.material3.MaterialThemeKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaInstance
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BrushKt
import androidx.compose.ui.node.ComposeUiNode

import com.airbnb.lottie.L

internal object UserInfoActivitySingletons {
        /**
         * Id 2 selects userInfoBackIconContent in UpdateActivitySingletonLambda.
         */
        internal val backIconLambda = ComposableLambdaInstance(515334848, false, UpdateActivitySingletonLambda(2))
        internal val infoRowsLambda = ComposableLambdaInstance(822180260, false, StatusTabSingletonLambda3(25))
        internal fun infoRowsContent(scope: androidx.compose.foundation.layout.ColumnScope, composer: Composer, changed: Int) {
        // The ColumnScope receiver is unused, so the 0x11 skip check applies, as in the row-scoped
        // bodies of UpdateActivitySingletons.
        val execute = changed and 0x11 != 16
        val changedBit = changed and 1
        val gapComposer = composer as GapComposer
        if (gapComposer.shouldExecute(execute, changedBit)) {
            // Column with 16dp padding holding the info rows
            val modifier = OffsetKt.padding_3ABfNKs(Modifier, 16.0f)
            // Top arrangement and start alignment are computed before the node is opened so they
            // can be written to it right after.
            val measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, gapComposer, 0)
            val keyHash = gapComposer.compositeKeyHashCode.hashCode()
            val localMap = gapComposer.currentCompositionLocalScope()
            val materializedModifier = AbsoluteAlignment.materializeModifier(gapComposer, modifier)
            val constructor = ComposeUiNode.Constructor
            // startReusableNode must come before createNode or useNode and is balanced by
            // end(true) after the children. The inserting check builds a new node on first
            // composition and reuses the existing one afterwards.
            gapComposer.startReusableNode()
            if (gapComposer.inserting) {
                gapComposer.createNode(constructor)
            } else {
                gapComposer.useNode()
            }
            // Each set writes to the node only when inserting or when the value differs from the
            // one stored last time, so a recomposition with unchanged values leaves the node as it
            // is. The modifier is written last.
            Updater.set_impl(gapComposer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater.set_impl(gapComposer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
            Updater.set_impl(gapComposer, keyHash, ComposeUiNode.SetCompositeKeyHash)
            Updater.reconcile_impl(gapComposer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
            Updater.set_impl(gapComposer, materializedModifier, ComposeUiNode.SetModifier)
            // The row is emitted between node setup and end(true), which makes it a child of this
            // column.
            InfoRow(
                L.getStar(),
                tr("userinfo.type", "نوع"),
                "🤖 ${tr("userinfo.ai_assistant", "دستیار هوش مصنوعی")}",
                BrushKt.Color(0xFFAB47BC),
                gapComposer,
                3072,
                0
            )
            // Closes the node opened by startReusableNode. Without it the composer's groups would
            // stay unbalanced for the caller.
            gapComposer.end(true)
        } else {
            gapComposer.skipToGroupEnd()
        }
    }
        internal fun userInfoBackIconContent(composer: Composer, changed: Int) {
        val execute = changed and 3 != 2
        val changedBit = changed and 1
        val gapComposer = composer as GapComposer
        if (gapComposer.shouldExecute(execute, changedBit)) {
            // When AppLang.isRtl is true, "back" points right, so the forward arrow is drawn in
            // place of the back arrow.
            IconKt.Icon_ww6aTOc_2(
                if (AppLang.isRtl)
                    Icons.Filled.ArrowForward
                else
                    Icons.Filled.ArrowBack,
                tr("common.back", "برگشت"),
                null,
                (gapComposer.consume(MaterialThemeKt._localMaterialTheme) as `MaterialTheme$Values`).colorScheme.onBackground,
                gapComposer,
                0,
                4
            )
        } else {
            gapComposer.skipToGroupEnd()
        }
    }
}
