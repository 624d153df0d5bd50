/*
 * Three-argument item-content callback that passes index and state to itemContent when classId is
 * 0, and to searchItemContent otherwise.
 */
package ir.telvevo

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

@Suppress("UNCHECKED_CAST")
class AboutBioItemContent(
    private val index: Int,
    private val state: MutableState<*>,
    private val classId: Byte,
) : Function3<Any?, Any?, Any?, Any> {
    /**
     * The first argument's type depends on the branch: LazyItemScope for case 0, or a composable
     * lambda otherwise.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any = when (classId.toInt()) {
        0 -> itemContent(index, state, p1 as LazyItemScope, p2 as Composer, p3 as Int)
        else -> searchItemContent(index, state, p1 as Function2<Composer, Int, Unit>, p2 as Composer, p3 as Int)
    }
}
