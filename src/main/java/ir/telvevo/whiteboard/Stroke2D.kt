package ir.telvevo.whiteboard

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

/** A 2D stroke = points plus paint attributes. Renderer-agnostic. */
internal data class Stroke2D(
    val id: String,
    val points: List<Offset>,
    val colorArgb: Int = Color.White.toArgb(),
    val sizePx: Float = 4f,
)
