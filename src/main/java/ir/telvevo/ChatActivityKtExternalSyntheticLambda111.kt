/*
 * Provides composable content for three variants, each holding a Long and one other captured
 * value. Variants 0 and 2 forward to top-level functions. Variant 1 draws the default text cursor
 * handle inline: when the Long holds a specified DpSize it wraps the handle in a top-centred box
 * with that size as a minimum, and otherwise it draws the handle with the captured Modifier
 * directly. The two-argument constructor always builds variant 2 and stores a callback in f1.
 */
package ir.telvevo

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.text.AndroidCursorHandle_androidKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.DpSize

import kotlin.Unit

class ChatActivityKtExternalSyntheticLambda111 : Function2<Any?, Any?, Any?> {
    val f0: Long
    val f1: Any?

    val classId: Byte

    constructor(dpSize: Long, callback: Function0<*>?) : super() {
        this.f1 = callback
        this.f0 = dpSize
        this.classId = 2
    }

    /**
     * Used for variants 0 and 1, where f1 holds a MutableState or a Modifier respectively.
     */
    constructor(dpSize: Long, captured: Any?, classId: Byte) : super() {
        this.classId = classId
        this.f0 = dpSize
        this.f1 = captured
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (this.classId.toInt()) {
            0 -> {
                return `$r8$lambda$BweieCg8v58Lz3aFgL5_6DKw4YI`(f0, f1 as MutableState<*>?, p1 as Composer?, p2 as Int)
            }

            1 -> {
                val d = f0
                val m = f1 as Modifier?
                val changed = p2 as Int
                // The body can be skipped only when the low two bits of changed equal 2: changed 2
                // gives parametersChanged false, while 0, 1 or 3 give true; flags keeps only the
                // lowest bit.
                val parametersChanged = (changed and 3) != 2
                val flags = changed and 1
                val composer = p1 as GapComposer
                if (composer.shouldExecute(parametersChanged, flags)) {
                    // f0 holds a packed DpSize; this constant is its unspecified value
                    if (d != 9205357640488583168L) {
                        // The two branches open replace groups with distinct fixed keys, so moving
                        // between a specified and an unspecified size replaces the content instead
                        // of reusing it.
                        composer.startReplaceGroup(-1244013944)
                        // Width and height become minimums; the default mask 12 leaves the two
                        // trailing 0.0f arguments unused, so the maximum bounds keep their
                        // defaults.
                        val sizedModifier = SizeKt.`requiredSizeIn_qDBjuR0$default`(
                            m,
                            DpSize.getWidth_D9Ej5fM(d), DpSize.getHeight_D9Ej5fM(d), 0.0f, 0.0f, 12
                        )
                        val policy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.TopCenter, false)
                        val hashCode = composer.compositeKeyHashCode.hashCode()
                        val localMap = composer.currentCompositionLocalScope()
                        val materialized = AbsoluteAlignment.materializeModifier(composer, sizedModifier)
                        val factory = ComposeUiNode.Companion.Constructor
                        // emit a box layout node holding the cursor handle
                        composer.startReusableNode()
                        // A node is created only while the composer is inserting; on recomposition
                        // the existing node is reused and the setters below update it.
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        // The measure policy, composition locals, key hash and modifier are
                        // applied to the node before the cursor handle composes into it.
                        Updater.set_impl(composer, policy, ComposeUiNode.Companion.SetMeasurePolicy)
                        Updater.set_impl(composer, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                        Updater.set_impl(composer, hashCode, ComposeUiNode.Companion.SetCompositeKeyHash)
                        Updater.reconcile_impl(composer, ComposeUiNode.Companion.ApplyOnDeactivatedNodeAssertion)
                        Updater.set_impl(composer, materialized, ComposeUiNode.Companion.SetModifier)
                        AndroidCursorHandle_androidKt.DefaultCursorHandle(null, composer, 0, 1)
                        // The first end closes the node opened by startReusableNode and the second
                        // closes the replace group; dropping or swapping either would leave the
                        // composer's groups unbalanced.
                        composer.end(true)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-1243644858)
                        // With an unspecified size the modifier goes straight to the handle and no
                        // box node is emitted.
                        AndroidCursorHandle_androidKt.DefaultCursorHandle(m, composer, 0, 0)
                        composer.end(false)
                    }
                } else {
                    // Skipping leaves the previously emitted content of this group in place.
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            else -> {
                // Variant 2 passes the callback before the Long, the reverse of the field order.
                return `$r8$lambda$ubftIJsSXyD8owQFHC0HPQ_Po_Y`(f1 as Function0<*>?, f0, p1 as Composer?, p2 as Int)
            }
        }
    }
}
