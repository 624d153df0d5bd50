/*
 * Holds one menu entry's label, vector icon and tint color for drawing.
 */
package ir.telvevo

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

data class MenuItem(
    val name: String,
    val icon: ImageVector,
    val color: Color
)
