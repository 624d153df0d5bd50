/*
 * Wraps two flags, a list and a callback as a two-argument composable content function. invoke
 * casts its arguments to Composer and Int and, when classId is 0, calls archivedFilterRowContent,
 * otherwise archivedFilterRowChipContent, with the same captured values.
 */
package ir.telvevo

import androidx.compose.runtime.Composer

class ConversationsActivityLambda18(
    @JvmField val firstFlag: Boolean,
    @JvmField val secondFlag: Boolean,
    @JvmField val list: List<*>,
    @JvmField val callback: Function1<*, *>,
    @JvmField val classId: Byte,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (classId.toInt()) {
            0 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                return archivedFilterRowContent(firstFlag, secondFlag, list, callback, composer, changed)
            }
            else -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                return archivedFilterRowChipContent(firstFlag, secondFlag, list, callback, composer, changed)
            }
        }
    }
}
