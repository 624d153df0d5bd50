/*
 * Supplies a Compose row-content lambda that passes a fixed text and a string state to one of four
 * row renderers. The RowScope, Composer and Int arrive at call time. classId 0, 1 and 2 pick fixed
 * renderers, and any other value picks loginRowContentThree.
 */
package ir.telvevo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function3

class LoginActivityLambda4(
    val text: String,
    val state: MutableState<String>,
    val classId: Byte
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (classId.toInt()) {
        0 -> loginRowContent(text, state, p1 as RowScope, p2 as Composer, p3 as Int)
        1 -> createGroupRow(text, state, p1 as RowScope, p2 as Composer, p3 as Int)
        2 -> loginRowContentTwo(text, state, p1 as RowScope, p2 as Composer, p3 as Int)
        else -> loginRowContentThree(text, state, p1 as RowScope, p2 as Composer, p3 as Int)
    }
}
