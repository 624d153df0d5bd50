/*
 * Packs four unrelated single-argument callbacks into one class, selected by a kind byte that each
 * secondary constructor fixes: a checked-change handler, a column placement step, an
 * animated-content transition builder, and a measurement of free vertical space around laid-out
 * coordinates. Each constructor spreads its arguments over index and the generic fields first to
 * fourth, and invoke casts them back by kind, so a field's meaning holds only for the constructor
 * that filled it. The index value plays a different role per kind, from a forwarded argument to an
 * alignment space or a pixel margin.
 */
package ir.telvevo

import android.graphics.Rect
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.SizeTransformImpl
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.ColumnMeasurePolicy
import androidx.compose.foundation.layout.RowColumnParentData
import androidx.compose.material3.`ChipKt$$ExternalSyntheticLambda4`
import androidx.compose.material3.DisplayMode
import androidx.compose.material3.WindowBoundsCalculator
import androidx.compose.runtime.`ComposerKt$$ExternalSyntheticLambda0`
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.toSize
import ir.telvevo.core.database.ItemDao_ImplExternalSyntheticLambda0
import kotlin.math.roundToInt

/**
 * The primary constructor is private, so kind is only ever 0 to 3 through the overloads; invoke
 * sends every kind other than 0, 1 and 2 to its last branch.
 */
class CreateBusinessActivityLambda27 private constructor(
    private val kind: Byte,
    private val index: Int,
    private val first: Any,
    private val second: Any,
    private val third: Any,
    private val fourth: Any,
) : Function1<Any, Any> {
    constructor(index: Int, state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>, state3: MutableState<*>) : this(0, index, state, state1, state2, state3)
    constructor(placeables: Array<Placeable>, policy: ColumnMeasurePolicy, index: Int, scope: MeasureScope, sizes: IntArray) : this(1, index, placeables, policy, scope, sizes)
    constructor(spec: SpringSpec<IntOffset>, spec1: SpringSpec<Float>, spec2: SpringSpec<Float>, index: Int, spec3: SpringSpec<IntSize>) : this(2, index, spec, spec1, spec2, spec3)
    /**
     * State goes into first and calculator into second, the reverse of the parameter order; the
     * last branch of invoke reads them in this swapped layout.
     */
    constructor(calculator: WindowBoundsCalculator, index: Int, state: MutableState<*>, state1: MutableIntState, state2: MutableIntState) : this(3, index, state, calculator, state1, state2)

    override fun invoke(input: Any): Any {
        return when (this.kind.toInt()) {
            0 -> {
                val state = this.first as MutableState<*>
                val state1 = this.second as MutableState<*>
                val state2 = this.third as MutableState<*>
                val state3 = this.fourth as MutableState<*>
                // The input must be a Boolean here; onCheckedChange's result becomes the return
                // value.
                val booleanValue = input as Boolean
                val index = this.index
                CreateBusinessActivityKt.onCheckedChange(index, state, state1, state2, state3, booleanValue)
            }
            1 -> {
                // Places each child of the column at its measured y position, aligned horizontally
                val placeables = this.first as Array<Placeable>
                val policy = this.second as ColumnMeasurePolicy
                val scope = this.third as MeasureScope
                val sizes = this.fourth as IntArray
                val scope1 = input as Placeable.PlacementScope
                var i = 0
                val length = placeables.size
                // i2 advances in step with i, so sizes[i2] is the y position already computed for
                // the same child.
                var i2 = 0
                while (i < length) {
                    val placeable = placeables[i]
                    val i3 = i2 + 1
                    val parentData = placeable.parentData
                    val data = parentData as? RowColumnParentData
                    val layoutDirection = scope.layoutDirection
                    val alignment = data?.crossAxisAlignment
                    // A child's own cross-axis alignment overrides the column's; index is the
                    // width the child is aligned within, so centering a 40 px child in 100 gives x
                    // 30.
                    val align = if (alignment != null) {
                        val width = placeable.width
                        val index = this.index
                        alignment.horizontal.align(width, index, layoutDirection)
                    } else {
                        val horizontalAlignment = policy.horizontalAlignment
                        val width2 = placeable.width
                        val index = this.index
                        horizontalAlignment.align(width2, index, layoutDirection)
                    }
                    with(scope1) { placeable.place(align, sizes[i2]) }
                    i++
                    i2 = i3
                }
                Unit
            }
            2 -> {
                val spec = this.first as SpringSpec<IntOffset>
                val spec1 = this.second as SpringSpec<Float>
                val spec2 = this.third as SpringSpec<Float>
                val spec3 = this.fourth as SpringSpec<IntSize>
                val scope = input as AnimatedContentTransitionScope<*>
                // When the target display mode's value is 1, new content slides in using the fixed
                // offset lambda while old content fades and slides out using the index-based one;
                // otherwise the two lambdas swap roles. Both directions slide with spec and fade
                // with spec1 and spec2.
                val transform = if ((scope.targetState as DisplayMode).value == 1) {
                    val enter = slideInVertically(spec, `ChipKt$$ExternalSyntheticLambda4`(13))
                        .plus(fadeIn(spec1))
                    val exit = fadeOut(spec2)
                        .plus(slideOutVertically(spec, ItemDao_ImplExternalSyntheticLambda0(this.index, 2)))
                    enter togetherWith exit
                } else {
                    val enter = slideInVertically(spec, ItemDao_ImplExternalSyntheticLambda0(this.index, 2))
                        .plus(fadeIn(spec1))
                    val exit = slideOutVertically(spec, `ChipKt$$ExternalSyntheticLambda4`(13))
                        .plus(fadeOut(spec2))
                    enter togetherWith exit
                }
                // The size change between contents is animated through a lambda built from spec3,
                // attached with using to form the returned ContentTransform.
                val lambda = `ComposerKt$$ExternalSyntheticLambda0`(spec3, 21)
                with(scope) { transform using SizeTransformImpl(lambda) }
            }
            else -> {
                val calculator = this.second as WindowBoundsCalculator
                val state = this.first as MutableState<LayoutCoordinates?>
                val state1 = this.third as MutableIntState
                val state2 = this.fourth as MutableIntState
                val coordinates = input as LayoutCoordinates
                // The coordinates are stored first because the anchor rectangle below is read back
                // from this state.
                state.value = coordinates
                val i2 = coordinates.size.width
                state1.intValue = i2
                val view = calculator.view
                val rect = Rect()
                view.getWindowVisibleDisplayFrame(rect)
                val top = rect.top
                val bottom = rect.bottom
                val value = state.value
                // A missing or detached anchor yields Rect.Zero, whose edges at 0 lie above any
                // frame with a positive top, so the whole trimmed frame height is reported.
                val rect1 = if (value != null && value.isAttached) {
                    androidx.compose.ui.geometry.Rect(value.localToWindow(Offset.Zero), value.size.toSize())
                } else {
                    androidx.compose.ui.geometry.Rect.Zero
                }
                val i3 = this.index
                // index trims a margin from both frame ends; a frame from 0 to 2000 with index 48
                // gives bounds 48 and 1952.
                val i4 = top + i3
                val i5 = bottom - i3
                val top1 = rect1.top
                val bottom1 = rect1.bottom
                // Free height above or below the anchor inside the visible frame, or the whole frame if the anchor lies outside it
                val j = if (top1 > bottom || bottom1 < top) {
                    i5 - i4
                } else {
                    // Continuing the example, an anchor from 500 to 600 leaves 452 above and 1352
                    // below, so 1352 wins; the outside test uses the untrimmed edges.
                    maxOf(top1 - i4, i5 - bottom1).roundToInt()
                }
                // Negative space, possible when the anchor overlaps the margins, is stored as 0.
                state2.intValue = j.coerceAtLeast(0)
                Unit
            }
        }
    }
}
