/*
 * Holds a label, a count and a Compose color per option.
 */
package ir.telvevo

import androidx.compose.ui.graphics.Color

data class TimeOption(val text: String, val count: Int, val color: Color)
