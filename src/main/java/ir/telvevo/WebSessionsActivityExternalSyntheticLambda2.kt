/*
 * One function object of a single parameter that does one of three jobs, picked by classId. For 0
 * it runs webSessionsLifecycleEffect on a DisposableEffectScope. For 1 it draws a checkbox into a
 * DrawScope, and for any other value it runs storyPlayerEffect. The untyped fields take a
 * different meaning for each classId, and every branch casts them back, so each instance must be
 * built with the layout its branch expects. The check mark is built in cached Path objects that
 * are rewound on every draw.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.material3.CheckDrawingCache
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.CoroutineScope
import kotlin.math.max

class WebSessionsActivityExternalSyntheticLambda2(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val firstState: State<*>,
    val secondState: State<*>,
    val sixth: Any?,
    val seventh: Any?,
    val eighth: Any?,
    val classId: Byte,
) : (Any?) -> Any? {

    /**
     * Sets classId 2 and stores function in second and list in third, so the storyPlayerEffect
     * branch reads them from those swapped slots.
     */
    constructor(
        player: ExoPlayer,
        list: SnapshotStateList<*>,
        function: Function0<*>,
        state: MutableState<*>,
        state1: MutableState<*>,
        state2: MutableState<*>,
        s: String,
        state3: MutableState<*>,
    ) : this(player, function, list, state, state1, state2, s, state3, 2)

    override fun invoke(p0: Any?): Any? {
        // classId 2, like any value other than 0 or 1, reaches storyPlayerEffect.
        return when (classId.toInt()) {
            0 -> webSessionsLifecycleEffect(
                first as LifecycleOwner, second as CoroutineScope, third as SnapshotStateList<*>,
                firstState as MutableState<*>, secondState as MutableState<*>,
                sixth as Context, seventh as String, eighth as String, p0 as DisposableEffectScope
            )
            // Field layout for this branch: first and second are the box and border colour states,
            // third is the border stroke, sixth is the check-centre state, seventh is the check
            // stroke and eighth is the cache. firstState holds the check colour, and secondState
            // holds the fraction of the mark to draw.
            1 -> {
                // Draws the checkbox box and the partially drawn check mark.
                val boxColorState = first as State<*>
                val borderColorState = second as State<*>
                val borderStroke = third as Stroke
                val checkCenterState = sixth as State<*>
                val checkStroke = seventh as Stroke
                val cache = eighth as CheckDrawingCache
                val scope = p0 as DrawScope
                val boxColor = boxColorState.value as Color
                val borderColor = borderColorState.value as Color
                // Corner radius is 2dp converted to pixels with the scope's density, so with
                // density 2 it is 4px.
                val radius = with(scope) { 2.dp.toPx() }
                val strokeWidth = borderStroke.width
                val halfStrokeWidth = strokeWidth / 2f
                // Width serves as both sides, so the drawing treats the area as square and ignores
                // its height.
                val checkboxSize = scope.size.width
                // With equal colours a border would not show, so a single filled rounded square
                // covers the whole box.
                if (boxColor == borderColor) {
                    scope.drawRoundRect(
                        boxColor,
                        size = Size(checkboxSize, checkboxSize),
                        cornerRadius = CornerRadius(radius, radius),
                        style = Fill
                    )
                } else {
                    // The fill sits inside the border: with size 40 and stroke 4 it is 32 wide at
                    // offset 4, and with radius 4 the inner radius is clamped to 0.
                    val innerSize = checkboxSize - strokeWidth * 2f
                    val innerRadius = max(0f, radius - strokeWidth)
                    scope.drawRoundRect(
                        boxColor,
                        topLeft = Offset(strokeWidth, strokeWidth),
                        size = Size(innerSize, innerSize),
                        cornerRadius = CornerRadius(innerRadius, innerRadius),
                        style = Fill
                    )
                    // A stroke straddles its path, so the border path is inset by half the stroke:
                    // 36 wide at offset 2 for size 40 and stroke 4, which puts its outer edge at 0
                    // and 40.
                    val borderSize = checkboxSize - strokeWidth
                    val borderRadius = radius - halfStrokeWidth
                    scope.drawRoundRect(
                        borderColor,
                        topLeft = Offset(halfStrokeWidth, halfStrokeWidth),
                        size = Size(borderSize, borderSize),
                        cornerRadius = CornerRadius(borderRadius, borderRadius),
                        style = borderStroke
                    )
                }
                val checkColor = firstState.value as Color
                // 0 draws none of the mark and 1 draws the whole length.
                val checkFraction = (secondState.value as Number).toFloat()
                val crossCenterGravitation = (checkCenterState.value as Number).toFloat()
                val width = scope.size.width
                // At gravitation 0 the points are (0.2,0.5), (0.4,0.7) and (0.8,0.3) of the width,
                // which is a tick. At 1 every y is 0.5 and the middle x is 0.5, so the mark
                // flattens into a horizontal line from 0.2 to 0.8.
                val checkCrossX = lerp(0.4f, 0.5f, crossCenterGravitation)
                val checkCrossY = lerp(0.7f, 0.5f, crossCenterGravitation)
                // Both ends of this lerp are 0.5, so the left point's y stays at half the width
                // for any gravitation.
                val leftBranchY = lerp(0.5f, 0.5f, crossCenterGravitation)
                val rightBranchY = lerp(0.3f, 0.5f, crossCenterGravitation)
                val checkPath = cache.checkPath
                val pathToDraw = cache.pathToDraw
                // Rewinding clears the cached path's contents so it can be refilled on each draw
                // without a new Path.
                checkPath.rewind()
                checkPath.moveTo(0.2f * width, leftBranchY * width)
                checkPath.lineTo(checkCrossX * width, checkCrossY * width)
                checkPath.lineTo(0.8f * width, width * rightBranchY)
                val pathMeasure = cache.pathMeasure
                // forceClosed is false, so the measured length covers only the two strokes and not
                // a segment back to the start.
                pathMeasure.setPath(checkPath, false)
                pathToDraw.rewind()
                // Copies the first length × fraction of the path into pathToDraw: with length 60
                // and fraction 0.5, the first 30 pixels of the mark are drawn.
                pathMeasure.getSegment(0f, pathMeasure.length * checkFraction, pathToDraw)
                scope.drawPath(pathToDraw, checkColor, style = checkStroke)
                Unit
            }
            else -> storyPlayerEffect(
                first as ExoPlayer, third as SnapshotStateList<*>, second as Function0<*>,
                firstState as MutableState<*>, secondState as MutableState<*>,
                sixth as MutableState<*>, seventh as String, eighth as MutableState<*>,
                p0 as DisposableEffectScope
            )
        }
    }
}
