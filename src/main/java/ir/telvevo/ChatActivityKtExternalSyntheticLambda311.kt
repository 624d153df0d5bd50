/*
 * Wraps the arguments of two lazy-list content builders in one Function1 whose only call-time
 * argument is the LazyListScope. Each constructor fixes classId, 0 for the LazyGridState form and
 * 1 for the second-MutableState form. stateHolder is the one field whose type differs between the
 * two. invoke casts stateHolder back and forwards everything to buildChatListItems or
 * buildBioListItems.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function1
import kotlinx.coroutines.CoroutineScope

// Holds the captured values of lazy list content builders; classId selects which body runs.
class ChatActivityKtExternalSyntheticLambda311 : Function1<Any?, Any?> {
    @JvmField val classId: Byte
    @JvmField val state: MutableState<*>
    @JvmField val index: Int
    @JvmField val context: Context
    @JvmField val list: List<*>
    @JvmField val scope: CoroutineScope
    @JvmField val stateHolder: Any

    constructor(
        state: MutableState<*>,
        index: Int,
        context: Context,
        list: List<*>,
        scope: CoroutineScope,
        gridState: LazyGridState
    ) {
        classId = 0
        this.state = state
        this.index = index
        this.context = context
        this.list = list
        this.scope = scope
        stateHolder = gridState
    }

    /**
     * The parameter types differ from the first constructor at several positions, so the argument
     * order decides which overload, and therefore which classId, is chosen.
     */
    constructor(
        list: List<*>,
        index: Int,
        state: MutableState<*>,
        scope: CoroutineScope,
        context: Context,
        otherState: MutableState<*>
    ) {
        classId = 1
        this.list = list
        this.index = index
        this.state = state
        this.scope = scope
        this.context = context
        stateHolder = otherState
    }

    override fun invoke(p1: Any?): Any? {
        return when (classId.toInt()) {
            0 -> {
                val gridState = stateHolder as LazyGridState
                val listScope = p1 as LazyListScope
                buildChatListItems(state, index, context, list, scope, gridState, listScope)
            }
            else -> {
                // Only the second constructor leads here, and it always puts a MutableState in
                // stateHolder, so this cast holds for every object it builds.
                val otherState = stateHolder as MutableState<*>
                val listScope = p1 as LazyListScope
                buildBioListItems(list, index, state, scope, context, otherState, listScope)
            }
        }
    }
}
