/*
 * Holds five parameterless composable lambdas, each drawing one 20dp Material3 Icon tinted white
 * with a fixed content description: back, rotate screen, lock controls, back 10 seconds and
 * forward 10 seconds. The back icon comes from the material icons library and the lock icon from
 * Collector.getLock(). The other three vectors are built by hand with ImageVector.Builder on first
 * composition and stored in static fields of other objects, so later compositions reuse the stored
 * vector. Nothing here depends on call order beyond that check-then-store step inside each lambda.
 */
package ir.telvevo

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.dp
import androidx.sqlite.SQLite

import java.util.ArrayList

import kotlin.ExceptionsKt

import okio.Options

import org.jsoup.select.Collector

internal object ComposableSingletonsFullscreenVideoActivity {
    /**
     * Takes the stock filled arrow directly from the icons library, so this lambda keeps no cache
     * of its own; the 20dp modifier shrinks it from the library's 24dp default.
     */
    internal val lambda: @Composable () -> Unit = {
        val arrowBack: ImageVector = Icons.Filled.ArrowBack
        val tint = Color.White
        Icon(arrowBack, "Back", Modifier.size(20.0.dp), tint)
    }

    /**
     * Reads the cached vector first and builds it only when the stored field is still null; after
     * one build, every later composition skips the path code and draws the stored instance.
     */
    internal val lambdaRotateScreen: @Composable () -> Unit = {
        var vector: ImageVector? = Options._screenRotation
        if (vector == null) {
            // The 24dp default size matches a 24 by 24 viewport, so path coordinates map one unit
            // per dp before Modifier.size scales the drawing to 20dp, a factor of 20/24.
            val builder =
                ImageVector.Builder("Filled.ScreenRotation", 24.0.dp, 24.0.dp, 24.0f, 24.0f, autoMirror = false)
            // Icon applies its tint as a color filter, so this black fill never shows; the white
            // tint replaces it when drawn.
            val color =
                SolidColor(Color.Black)
            val builder1 = PathBuilder()
            // Relative commands offset from the current point: starting at (16.48, 2.52), the next
            // curve ends at (22.45, 11.0) and the horizontal step moves to (23.95, 11.0).
            builder1.moveTo(16.48f, 2.52f)
            builder1.curveToRelative(3.27f, 1.55f, 5.61f, 4.72f, 5.97f, 8.48f)
            builder1.horizontalLineToRelative(1.5f)
            builder1.curveTo(23.44f, 4.84f, 18.29f, 0.0f, 12.0f, 0.0f)
            builder1.lineToRelative(-0.66f, 0.03f)
            builder1.lineToRelative(3.81f, 3.81f)
            builder1.lineToRelative(1.33f, -1.32f)
            builder1.close()
            builder1.moveTo(10.23f, 1.75f)
            builder1.curveToRelative(-0.59f, -0.59f, -1.54f, -0.59f, -2.12f, 0.0f)
            builder1.lineTo(1.75f, 8.11f)
            builder1.curveToRelative(-0.59f, 0.59f, -0.59f, 1.54f, 0.0f, 2.12f)
            builder1.lineToRelative(12.02f, 12.02f)
            builder1.curveToRelative(0.59f, 0.59f, 1.54f, 0.59f, 2.12f, 0.0f)
            builder1.lineToRelative(6.36f, -6.36f)
            builder1.curveToRelative(0.59f, -0.59f, 0.59f, -1.54f, 0.0f, -2.12f)
            builder1.lineTo(10.23f, 1.75f)
            builder1.close()
            // This closed subpath sits inside the one just drawn and shares its fill, so under the
            // default non-zero fill rule its winding direction decides whether it cuts out or
            // fills.
            builder1.moveTo(14.83f, 21.19f)
            builder1.lineTo(2.81f, 9.17f)
            builder1.lineToRelative(6.36f, -6.36f)
            builder1.lineToRelative(12.02f, 12.02f)
            builder1.lineToRelative(-6.36f, 6.36f)
            builder1.close()
            builder1.moveTo(7.52f, 21.48f)
            builder1.curveTo(4.25f, 19.94f, 1.91f, 16.76f, 1.55f, 13.0f)
            builder1.lineTo(0.05f, 13.0f)
            builder1.curveTo(0.56f, 19.16f, 5.71f, 24.0f, 12.0f, 24.0f)
            builder1.lineToRelative(0.66f, -0.03f)
            builder1.lineToRelative(-3.81f, -3.81f)
            builder1.lineToRelative(-1.33f, 1.32f)
            builder1.close()
            // All four closed subpaths go in as one path with a single fill, so they share one
            // fill rule and color.
            builder.addPath(builder1.nodes, fill = color)
            vector = builder.build()
            // Storing the built vector here is what makes the null check above skip the rebuild on
            // later compositions.
            Options._screenRotation = vector
        }
        val tint = Color.White
        Icon(vector, "Rotate Screen", Modifier.size(20.0.dp), tint)
    }

    /**
     * The lock vector comes from Collector.getLock(); only the white tint, size and description
     * are set here.
     */
    internal val lambdaLock: @Composable () -> Unit = {
        val lock: ImageVector = Collector.getLock()
        val tint = Color.White
        Icon(lock, "Lock Controls", Modifier.size(20.0.dp), tint)
    }

    /**
     * Same lazy pattern as the rotate icon, but the drawing is split into three separately added
     * paths, each with its own black SolidColor.
     */
    internal val lambdaReplay10: @Composable () -> Unit = {
        var vector: ImageVector? = ExceptionsKt._replay10
        if (vector == null) {
            val builder =
                ImageVector.Builder("Filled.Replay10", 24.0.dp, 24.0.dp, 24.0f, 24.0f, autoMirror = false)
            val solidColor =
                SolidColor(Color.Black)
            val builder1 = PathBuilder()
            builder1.moveTo(11.99f, 5.0f)
            // Absolute and relative steps mix here: from (11.99, 5) the vertical line goes to
            // (11.99, 1), the relative lines reach (6.99, 6) and then (11.99, 11), and
            // verticalLineTo(7) ends at (11.99, 7).
            builder1.verticalLineTo(1.0f)
            builder1.lineToRelative(-5.0f, 5.0f)
            builder1.lineToRelative(5.0f, 5.0f)
            builder1.verticalLineTo(7.0f)
            builder1.curveToRelative(3.31f, 0.0f, 6.0f, 2.69f, 6.0f, 6.0f)
            // A reflective curve mirrors the previous curve's second control point about the
            // current point, so only one control point and an end point are given.
            builder1.reflectiveCurveToRelative(-2.69f, 6.0f, -6.0f, 6.0f)
            builder1.reflectiveCurveToRelative(-6.0f, -2.69f, -6.0f, -6.0f)
            builder1.horizontalLineToRelative(-2.0f)
            builder1.curveToRelative(0.0f, 4.42f, 3.58f, 8.0f, 8.0f, 8.0f)
            builder1.reflectiveCurveToRelative(8.0f, -3.58f, 8.0f, -8.0f)
            builder1.reflectiveCurveTo(16.41f, 5.0f, 11.99f, 5.0f)
            builder1.close()
            builder.addPath(builder1.nodes, fill = solidColor)
            // Each path gets a separate SolidColor object of equal value; under the white tint
            // they all draw the same.
            val solidColor2 =
                SolidColor(Color.Black)
            val builder2 = PathBuilder()
            builder2.moveTo(10.89f, 16.0f)
            builder2.horizontalLineToRelative(-0.85f)
            builder2.verticalLineToRelative(-3.26f)
            builder2.lineToRelative(-1.01f, 0.31f)
            builder2.verticalLineToRelative(-0.69f)
            builder2.lineToRelative(1.77f, -0.63f)
            builder2.horizontalLineToRelative(0.09f)
            builder2.verticalLineTo(16.0f)
            builder2.close()
            builder.addPath(builder2.nodes, fill = solidColor2)
            val solidColor3 =
                SolidColor(Color.Black)
            val builder3 = PathBuilder()
            builder3.moveTo(15.17f, 14.24f)
            builder3.curveToRelative(0.0f, 0.32f, -0.03f, 0.6f, -0.1f, 0.82f)
            builder3.reflectiveCurveToRelative(-0.17f, 0.42f, -0.29f, 0.57f)
            builder3.reflectiveCurveToRelative(-0.28f, 0.26f, -0.45f, 0.33f)
            builder3.reflectiveCurveToRelative(-0.37f, 0.1f, -0.59f, 0.1f)
            builder3.reflectiveCurveToRelative(-0.41f, -0.03f, -0.59f, -0.1f)
            builder3.reflectiveCurveToRelative(-0.33f, -0.18f, -0.46f, -0.33f)
            builder3.reflectiveCurveToRelative(-0.23f, -0.34f, -0.3f, -0.57f)
            builder3.reflectiveCurveToRelative(-0.11f, -0.5f, -0.11f, -0.82f)
            builder3.verticalLineTo(13.5f)
            builder3.curveToRelative(0.0f, -0.32f, 0.03f, -0.6f, 0.1f, -0.82f)
            builder3.reflectiveCurveToRelative(0.17f, -0.42f, 0.29f, -0.57f)
            builder3.reflectiveCurveToRelative(0.28f, -0.26f, 0.45f, -0.33f)
            builder3.reflectiveCurveToRelative(0.37f, -0.1f, 0.59f, -0.1f)
            builder3.reflectiveCurveToRelative(0.41f, 0.03f, 0.59f, 0.1f)
            builder3.curveToRelative(0.18f, 0.07f, 0.33f, 0.18f, 0.46f, 0.33f)
            builder3.reflectiveCurveToRelative(0.23f, 0.34f, 0.3f, 0.57f)
            builder3.reflectiveCurveToRelative(0.11f, 0.5f, 0.11f, 0.82f)
            builder3.verticalLineTo(14.24f)
            builder3.close()
            // A second closed subpath inside the first, added to the same path, so under the
            // default non-zero rule its winding direction decides whether it shows as a hole.
            builder3.moveTo(14.32f, 13.38f)
            builder3.curveToRelative(0.0f, -0.19f, -0.01f, -0.35f, -0.04f, -0.48f)
            builder3.reflectiveCurveToRelative(-0.07f, -0.23f, -0.12f, -0.31f)
            builder3.reflectiveCurveToRelative(-0.11f, -0.14f, -0.19f, -0.17f)
            builder3.reflectiveCurveToRelative(-0.16f, -0.05f, -0.25f, -0.05f)
            builder3.reflectiveCurveToRelative(-0.18f, 0.02f, -0.25f, 0.05f)
            builder3.reflectiveCurveToRelative(-0.14f, 0.09f, -0.19f, 0.17f)
            builder3.reflectiveCurveToRelative(-0.09f, 0.18f, -0.12f, 0.31f)
            builder3.reflectiveCurveToRelative(-0.04f, 0.29f, -0.04f, 0.48f)
            builder3.verticalLineToRelative(0.97f)
            builder3.curveToRelative(0.0f, 0.19f, 0.01f, 0.35f, 0.04f, 0.48f)
            builder3.reflectiveCurveToRelative(0.07f, 0.24f, 0.12f, 0.32f)
            builder3.reflectiveCurveToRelative(0.11f, 0.14f, 0.19f, 0.17f)
            builder3.reflectiveCurveToRelative(0.16f, 0.05f, 0.25f, 0.05f)
            builder3.reflectiveCurveToRelative(0.18f, -0.02f, 0.25f, -0.05f)
            builder3.reflectiveCurveToRelative(0.14f, -0.09f, 0.19f, -0.17f)
            builder3.reflectiveCurveToRelative(0.09f, -0.19f, 0.11f, -0.32f)
            builder3.reflectiveCurveToRelative(0.04f, -0.29f, 0.04f, -0.48f)
            builder3.verticalLineTo(13.38f)
            builder3.close()
            builder.addPath(builder3.nodes, fill = solidColor3)
            vector = builder.build()
            // Caches the finished vector for reuse by later compositions of this lambda.
            ExceptionsKt._replay10 = vector
        }
        val tint = Color.White
        Icon(vector, "Backward 10 seconds", Modifier.size(20.0.dp), tint)
    }

    /**
     * Same lazy build-and-store pattern, cached in SQLite._forward10.
     */
    internal val lambdaForward10: @Composable () -> Unit = {
        var vector: ImageVector? = SQLite._forward10
        if (vector == null) {
            val builder =
                ImageVector.Builder("Filled.Forward10", 24.0.dp, 24.0.dp, 24.0f, 24.0f, autoMirror = false)
            // One Color value feeds all three SolidColor fills so they stay equal.
            val fillColor = Color.Black
            val solidColor = SolidColor(fillColor)
            val builder2 = PathBuilder()
            builder2.moveTo(18.0f, 13.0f)
            builder2.curveToRelative(0.0f, 3.31f, -2.69f, 6.0f, -6.0f, 6.0f)
            builder2.reflectiveCurveToRelative(-6.0f, -2.69f, -6.0f, -6.0f)
            builder2.reflectiveCurveToRelative(2.69f, -6.0f, 6.0f, -6.0f)
            builder2.verticalLineToRelative(4.0f)
            builder2.lineToRelative(5.0f, -5.0f)
            builder2.lineToRelative(-5.0f, -5.0f)
            builder2.verticalLineToRelative(4.0f)
            builder2.curveToRelative(-4.42f, 0.0f, -8.0f, 3.58f, -8.0f, 8.0f)
            builder2.curveToRelative(0.0f, 4.42f, 3.58f, 8.0f, 8.0f, 8.0f)
            builder2.reflectiveCurveToRelative(8.0f, -3.58f, 8.0f, -8.0f)
            builder2.horizontalLineTo(18.0f)
            builder2.close()
            builder.addPath(builder2.nodes, fill = solidColor)
            val solidColor2 = SolidColor(fillColor)
            // This path is built as a raw list of PathNode values rather than through PathBuilder;
            // addPath accepts the list directly, and the capacity of 32 only presizes it for the
            // eight nodes added.
            val list = ArrayList<PathNode>(32)
            list.add(PathNode.MoveTo(10.86f, 15.94f))
            // RelativeLineTo moves from the current point: from MoveTo (10.86, 15.94) this reaches
            // (10.86, 11.67), and the next node reaches (10.77, 11.67).
            list.add(PathNode.RelativeLineTo(0.0f, -4.27f))
            list.add(PathNode.RelativeLineTo(-0.09f, 0.0f))
            list.add(PathNode.RelativeLineTo(-1.77f, 0.63f))
            list.add(PathNode.RelativeLineTo(0.0f, 0.69f))
            list.add(PathNode.RelativeLineTo(1.01f, -0.31f))
            list.add(PathNode.RelativeLineTo(0.0f, 3.26f))
            list.add(PathNode.Close)
            builder.addPath(list, fill = solidColor2)
            val solidColor3 = SolidColor(fillColor)
            val builder3 = PathBuilder()
            builder3.moveTo(12.25f, 13.44f)
            builder3.verticalLineToRelative(0.74f)
            builder3.curveToRelative(0.0f, 1.9f, 1.31f, 1.82f, 1.44f, 1.82f)
            builder3.curveToRelative(0.14f, 0.0f, 1.44f, 0.09f, 1.44f, -1.82f)
            builder3.verticalLineToRelative(-0.74f)
            builder3.curveToRelative(0.0f, -1.9f, -1.31f, -1.82f, -1.44f, -1.82f)
            // An absolute curveTo here ends exactly at the subpath start (12.25, 13.44), so
            // close() adds no visible segment.
            builder3.curveTo(13.55f, 11.62f, 12.25f, 11.53f, 12.25f, 13.44f)
            builder3.close()
            builder3.moveTo(14.29f, 13.32f)
            builder3.verticalLineToRelative(0.97f)
            builder3.curveToRelative(0.0f, 0.77f, -0.21f, 1.03f, -0.59f, 1.03f)
            builder3.curveToRelative(-0.38f, 0.0f, -0.6f, -0.26f, -0.6f, -1.03f)
            builder3.verticalLineToRelative(-0.97f)
            builder3.curveToRelative(0.0f, -0.75f, 0.22f, -1.01f, 0.59f, -1.01f)
            builder3.curveTo(14.07f, 12.3f, 14.29f, 12.57f, 14.29f, 13.32f)
            builder3.close()
            builder.addPath(builder3.nodes, fill = solidColor3)
            vector = builder.build()
            // Stores the vector so the null check at the top of the lambda is skipped on later
            // compositions.
            SQLite._forward10 = vector
        }
        val tint = Color.White
        Icon(vector, "Forward 10 seconds", Modifier.size(20.0.dp), tint)
    }
}
