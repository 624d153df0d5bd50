/*
 * Two-argument composable callback that stores the row values and renders them with one of three
 * row functions chosen by classId.
 */
package ir.telvevo

import androidx.compose.runtime.Composer

@Suppress("UNCHECKED_CAST")
class AboutBioComposableContent(
    private val title: String,
    private val subtitle: String,
    private val selected: Boolean,
    private val position: Int,
    private val count: Int,
    private val classId: Byte,
) : Function2<Any?, Any?, Any> {
    /**
     * Value 0 gives textRow, 1 gives labelRow, and anything else gives statusRow; p1 must be the
     * Composer and p2 an Int.
     */
    override fun invoke(p1: Any?, p2: Any?): Any = when (classId.toInt()) {
        0 -> textRow(title, subtitle, selected, position, count, p1 as Composer, p2 as Int)
        1 -> labelRow(title, subtitle, selected, position, count, p1 as Composer, p2 as Int)
        else -> statusRow(title, subtitle, selected, position, count, p1 as Composer, p2 as Int)
    }
}
