/*
 * Turns a page index plus either a scope and pager state or two mutable states into a no-argument
 * call routed by classId.
 */
package ir.telvevo

import androidx.compose.foundation.pager.DefaultPagerState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * The private primary constructor means first and second come only from the typed constructors
 * below, so each cast in invoke matches its classId.
 */
class GroupTabLambda2 private constructor(
    private val first: Any?,
    private val second: Any?,
    private val index: Int,
    private val classId: Byte
) : () -> Any? {
    override fun invoke(): Any? = when (classId.toInt()) {
        0 -> r8LambdaDjPzYx0pb5Dsg_96P05rymv8fFo(first as CoroutineScope, second as DefaultPagerState, index)
        else -> r8LambdarigklG1_3PHic2_NcTy_uuKMEL0(index, first as MutableState<Any?>, second as MutableState<Any?>)
    }
    constructor(scope: CoroutineScope, state: DefaultPagerState, index: Int) : this(scope, state, index, 0)
    constructor(index: Int, state: MutableState<Any?>, state1: MutableState<Any?>) : this(state, state1, index, 1)
}
