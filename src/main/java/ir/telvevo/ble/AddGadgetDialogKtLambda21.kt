/*
 * Puts three composable bodies behind one two-argument function, chosen by a classId_ that each
 * constructor fixes, with the captured values held in six generic slots. Id 0 hands a coroutine
 * scope, context, device and three states to deviceItemContent, and id 1 passes list item slots
 * and colors to ListItem_HXNGIdc. Id 2 emits a layout by hand. An outer box reports its global
 * position to a state. A movable group is keyed by an integer state. An inner box has a graphics
 * layer driven by two transition animation states and hosts the content lambda with its tooltip
 * scope.
 */
package ir.telvevo.ble

import android.content.Context
import androidx.compose.animation.core.Transition
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.material3.ListItemColors
import androidx.compose.material3.ListItem_HXNGIdc
import androidx.compose.material3.`TooltipKt$$ExternalSyntheticLambda5`
import androidx.compose.material3.`TooltipKt$$ExternalSyntheticLambda7`
import androidx.compose.material3.TooltipScopeImpl
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import kotlinx.coroutines.CoroutineScope

class AddGadgetDialogKtLambda21 : (Any?, Any?) -> Any? {
    /**
     * Set once by each constructor: 0 device item, 1 list item, 2 tooltip layout. It decides how
     * invoke casts the six slots.
     */
    val classId_: Byte
    /**
     * Slot names do not follow constructor order. Each constructor fills them in the order its
     * invoke branch reads them; for example, the tooltip constructor's MutableState goes into
     * fourth.
     */
    val fourth: Any?
    val first: Any?
    val second: Any?
    val third: Any?
    val fifth: Any?
    val sixth: Any?

    constructor(
        state: MutableState<*>,
        state1: Transition<*>.TransitionAnimationState<*, *>,
        state2: Transition<*>.TransitionAnimationState<*, *>,
        state3: State<*>,
        impl: ComposableLambdaImpl,
        impl1: TooltipScopeImpl
    ) {
        classId_ = 2
        fourth = state
        first = state1
        second = state2
        third = state3
        fifth = impl
        sixth = impl1
    }

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        when (classId_.toInt()) {
            0 -> {
                // The arguments reach deviceItemContent as scope, context, device and then the
                // three states, an order that differs from the order the matching constructor
                // takes them in.
                return deviceItemContent(
                    first as CoroutineScope,
                    second as Context,
                    third as BleProvisionManager.MyDevice,
                    fourth as MutableState<*>,
                    fifth as MutableState<*>,
                    sixth as MutableState<*>,
                    composerArg as Composer,
                    changedArg as Int
                )
            }

            1 -> {
                ListItem_HXNGIdc(
                    first as ComposableLambdaImpl,
                    second as Modifier,
                    third as Function2<Composer, Int, Unit>?,
                    fourth as Function2<Composer, Int, Unit>?,
                    fifth as Function2<Composer, Int, Unit>?,
                    sixth as ListItemColors,
                    composerArg as Composer,
                    updateChangedFlags(27655)
                )
                return Unit
            }

            else -> {
                val state = fourth as MutableState<*>
                val state1 = first as State<*>
                val state2 = second as State<*>
                val state3 = third as State<*>
                val impl = fifth as ComposableLambdaImpl
                val impl1 = sixth as TooltipScopeImpl
                val intValue = changedArg as Int
                val composer1 = composerArg as GapComposer
                // Mask 3 keeps bit 0 and the low change bit; only the exact value 2 lets the
                // composer skip the whole body.
                if (composer1.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    var positionCallback = composer1.rememberedValue()
                    val empty = Composer.Empty
                    // The position callback is built only while the slot still holds
                    // Composer.Empty and is reused after that, so the outer modifier gets the same
                    // callback on later recompositions.
                    if (positionCallback === empty) {
                        positionCallback = `TooltipKt$$ExternalSyntheticLambda5`(state, 9.toByte())
                        composer1.updateRememberedValue(positionCallback)
                    }
                    val modifier = Modifier.onGloballyPositioned(positionCallback as (LayoutCoordinates) -> Unit)
                    val alignment = Alignment.TopStart
                    // Top-start alignment without propagating minimum constraints; the inner box
                    // uses the same policy.
                    val measurePolicy = maybeCachedBoxMeasurePolicy(alignment, false)
                    val keyHash = composer1.compositeKeyHashCode.hashCode()
                    val localMap = composer1.currentCompositionLocalScope()
                    val materialized = composer1.materializeModifier(modifier)
                    val constructor = ComposeUiNode.Constructor
                    // Starts a reusable layout node. A new node is created while the composer is
                    // inserting and the existing one is reused otherwise; the Updater calls then
                    // push the measure policy, composition locals, key hash and modifier onto it.
                    composer1.startReusableNode()
                    if (composer1.inserting) {
                        composer1.createNode(constructor)
                    } else {
                        composer1.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    Updater<ComposeUiNode>(composer1).set(measurePolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(composer1).set(localMap, setLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    Updater<ComposeUiNode>(composer1).set(keyHash, setKeyHash)
                    val deactivatedAssertion = ComposeUiNode.ApplyOnDeactivatedNodeAssertion
                    Updater<ComposeUiNode>(composer1).reconcile(deactivatedAssertion)
                    val setModifier = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(composer1).set(materialized, setModifier)
                    // The movable group is keyed by state3's current integer, so a different value
                    // gives the inner box a different group identity.
                    composer1.startMovableGroup(-1350495383, (state3.value as Number).toInt())
                    // The non-short-circuit or makes both changed calls run on every composition,
                    // so each state's value is recorded even when the first already differs.
                    val transitionChanged = composer1.changed(state1) or composer1.changed(state2)
                    var layerBlock = composer1.rememberedValue()
                    // The graphics layer block is rebuilt when either transition state object
                    // changed or nothing is stored yet.
                    if (transitionChanged || layerBlock === empty) {
                        layerBlock = `TooltipKt$$ExternalSyntheticLambda7`(state1, state2, 0.toByte())
                        composer1.updateRememberedValue(layerBlock)
                    }
                    val modifier2 = Modifier.graphicsLayer(layerBlock as GraphicsLayerScope.() -> Unit)
                    val innerMeasurePolicy = maybeCachedBoxMeasurePolicy(alignment, false)
                    val innerKeyHash = composer1.compositeKeyHashCode.hashCode()
                    val innerLocalMap = composer1.currentCompositionLocalScope()
                    val innerMaterialized = composer1.materializeModifier(modifier2)
                    composer1.startReusableNode()
                    if (composer1.inserting) {
                        composer1.createNode(constructor)
                    } else {
                        composer1.useNode()
                    }
                    Updater<ComposeUiNode>(composer1).set(innerMeasurePolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer1).set(innerLocalMap, setLocals)
                    Updater<ComposeUiNode>(composer1).set(innerKeyHash, setKeyHash)
                    Updater<ComposeUiNode>(composer1).reconcile(deactivatedAssertion)
                    Updater<ComposeUiNode>(composer1).set(innerMaterialized, setModifier)
                    // The content lambda runs inside the inner box and gets the tooltip scope as
                    // its first argument.
                    impl.invoke(impl1, composer1, 6)
                    // The ends mirror the starts in reverse order: inner node, movable group,
                    // outer node; any other order breaks the nesting of the composition's groups.
                    composer1.end(true)
                    composer1.end(false)
                    composer1.end(true)
                } else {
                    // Skipped, so the nodes emitted on the last run stay as they are.
                    composer1.skipToGroupEnd()
                }
                return Unit
            }
        }
    }

    /**
     * Fills the list item branch: the content lambda and modifier go in first and second, the
     * three optional slots in third to fifth, and the colors in sixth.
     */
    constructor(
        impl: ComposableLambdaImpl,
        modifier: Modifier,
        function: Function2<Composer, Int, Unit>?,
        function1: Function2<Composer, Int, Unit>?,
        function2: Function2<Composer, Int, Unit>?,
        colors: ListItemColors,
        changed: Int
    ) {
        classId_ = 1
        first = impl
        second = modifier
        third = function
        fourth = function1
        fifth = function2
        sixth = colors
    }

    /**
     * Fills the device item branch; the state given second is stored in fourth to match the order
     * invoke reads.
     */
    constructor(
        scope: CoroutineScope,
        state: MutableState<*>,
        context: Context,
        device: BleProvisionManager.MyDevice,
        state1: MutableState<*>,
        state2: MutableState<*>
    ) {
        classId_ = 0
        first = scope
        second = context
        third = device
        fourth = state
        fifth = state1
        sixth = state2
    }
}
