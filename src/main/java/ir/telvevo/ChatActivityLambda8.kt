/*
 * Acts as a composable-style Function2 that receives a Composer and an Int. The two public
 * constructors differ only in where the Modifier sits and so set classId to 0 or 1. That id
 * chooses recomposeTitle or recomposeSubtitle, each getting the same five fields in declaration
 * order.
 */
package ir.telvevo

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

// classId selects which callback this instance forwards to; it follows the constructor used.
class ChatActivityLambda8 private constructor(
    val first: String?,
    val second: Modifier,
    val third: String?,
    val fourth: Int,
    val fifth: Int,
    val classId: Byte,
) : Function2<Any?, Any?, Any?> {
    constructor(first: String?, second: Modifier, third: String?, fourth: Int, fifth: Int) :
        this(first, second, third, fourth, fifth, 0)

    /**
     * Putting the Modifier third selects classId 1, the subtitle path.
     */
    constructor(first: String?, third: String?, second: Modifier, fourth: Int, fifth: Int) :
        this(first, second, third, fourth, fifth, 1)

    override fun invoke(p1: Any?, p2: Any?): Any? = when (classId.toInt()) {
        0 -> ChatActivityKt.recomposeTitle(first, second, third, fourth, fifth, p1 as Composer, p2 as Int)
        else -> ChatActivityKt.recomposeSubtitle(first, second, third, fourth, fifth, p1 as Composer, p2 as Int)
    }
}
