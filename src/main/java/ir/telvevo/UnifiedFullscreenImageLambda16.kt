/*
 * Two-argument function object whose branch is fixed by the public constructor that built it. The
 * first constructor stores a callback and hands the two booleans, the callback and both arguments
 * to unifiedFullscreenImageLambdaThree. The second stores TextFieldColors, treats the arguments as
 * a Composer and a changed int, and draws the animated container background from
 * containerBackground.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ir.telvevo

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.tokens.ListTokens
import androidx.compose.material3.tokens.MotionSchemeKeyTokens
import androidx.compose.material3.value
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.graphics.drawOutline

/**
 * Fills the available space with the text field container color, animated between states and clipped to the container shape.
 */
private val containerBackground: @Composable (TextFieldColors, Boolean, Boolean) -> Unit = { colors, enabled, focused ->
    val containerColor = animateColorAsState(
        colors.containerColor(enabled, false, focused),
        MotionSchemeKeyTokens.FastEffects.value()
    )
    val color = ColorProducer(containerColor::value)
    val shape = ListTokens.ContainerShape.value
    Box(Modifier.drawWithCache {
        // The outline is built in the cache block from the current size and layout direction,
        // while the color is read only at draw time, so color animation redraws without rebuilding
        // the outline.
        val outline = shape.createOutline(size, layoutDirection, this)
        onDrawBehind { drawOutline(outline, color = color()) }
    })
}

class UnifiedFullscreenImageLambda16 private constructor(
    private val classId: Byte,
    private val first: Boolean,
    private val second: Boolean,
    private val payload: Any?
) : (Any?, Any?) -> Any? {
    constructor(
        z: Boolean,
        z1: Boolean,
        function: (Any?, Any?) -> Unit
    ) : this(classId = 0, first = z, second = z1, payload = function)

    constructor(colors: TextFieldColors, z: Boolean, z1: Boolean) : this(classId = 1, first = z, second = z1, payload = colors)

    /**
     * p1 and p2 are cast without checks in each branch, so callers must pass the types that match
     * the constructor they used, or the cast throws ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (classId.toInt()) {
        0 -> unifiedFullscreenImageLambdaThree(
        z = first,
        z1 = second,
        function = payload as (Any?, Any?) -> Unit,
        composer = p1 as String,
        num = p2 as () -> Any?
    )
        else -> {
        val colors = payload as TextFieldColors
        val composer = p1 as Composer
        val changed = p2 as Int
        // When the low two bits of changed equal 2, the first argument is false and the composer
        // may skip the body. Otherwise containerBackground runs with a changed value of 0 appended
        // after its three arguments.
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            @Suppress("UNCHECKED_CAST")
            (containerBackground as (TextFieldColors, Boolean, Boolean, Composer, Int) -> Unit)(
                colors, first, second, composer, 0
            )
        } else {
            composer.skipToGroupEnd()
        }
        Unit
        }
    }
}
