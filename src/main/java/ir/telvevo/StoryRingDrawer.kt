/*
 * Draws the segmented story ring as a DrawScope callback. The circle is split into storyCount
 * equal arcs with small gaps between them, starting at the top and running clockwise. Each arc is
 * drawn in the seen color when its matching status is viewed, and in the ring color otherwise.
 */
package ir.telvevo

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

/**
 * Segmented ring around a user's avatar: one arc per story, viewed
 * stories drawn in the seen color, the rest in the ring color.
 */
internal class StoryRingDrawer(
    private val storyCount: Int,
    private val user: StatusUser,
    private val seenColor: Color,
    private val ringColor: Color,
) : (DrawScope) -> Unit {

    override fun invoke(scope: DrawScope) {
        val strokeWidth = with(scope) { 2.dp.toPx() }
        // The stroke is centered on the arc, so subtracting its width keeps it inside the bounds;
        // e.g. a 48px size with a 4px stroke gives radius 22 and a 44px box inset by 2px.
        val radius = (scope.size.minDimension - strokeWidth) / 2f
        // A single story gets no gap, so its arc closes the circle. E.g. 3 stories give 18 degrees
        // of gaps and arcs of 114 degrees each. With storyCount 0 the loop draws nothing.
        val gapDeg = if (storyCount > 1) 6f else 0f
        val totalGaps = gapDeg * storyCount
        val segSweep = (360f - totalGaps) / storyCount
        // Start at the top of the circle.
        var startAngle = -90f
        for (i in 0 until storyCount) {
            // Indices past the end of the statuses list fall back to the ring color.
            val segColor = if (i < user.statuses.size && user.statuses[i].viewed) {
                seenColor
            } else ringColor
            scope.drawArc(
                color = segColor,
                startAngle = startAngle,
                sweepAngle = segSweep,
                useCenter = false,
                topLeft = Offset(strokeWidth / 2f, strokeWidth / 2f),
                size = Size(radius * 2f, radius * 2f),
                style = Stroke(width = strokeWidth, cap = StrokeCap.Round),
            )
            startAngle += segSweep + gapDeg
        }
    }
}
