/*
 * Bundles an index, a target and a classId into one single-argument function object, whose
 * behaviour is picked by classId at each call. Case 0 updates a string state, case 1 schedules
 * nested grid prefetching, case 2 inserts a collection into a list, and any other value calls
 * groupAction. The secondary constructor takes the same values in a different order.
 */
package ir.telvevo

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState
import androidx.compose.runtime.MutableState
import androidx.fragment.app.`FragmentManager$4`

@Suppress("UNCHECKED_CAST")
class AboutBioCallback(
    private val index: Int,
    private val target: Any,
    private val classId: Byte,
) : (Any?) -> Any {
    constructor(target: Any, index: Int, classId: Byte) : this(index, target, classId)

    /**
     * Each branch casts target and p1 to the types it expects, so a mismatched argument throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?): Any = when (classId.toInt()) {
        0 -> stateChanged(index, target as MutableState<String>, p1 as String)
        1 -> {
            val state = target as LazyGridState
            val scope = p1 as LazyLayoutPrefetchState.NestedPrefetchScopeImpl
            val currentThreadSnapshot = `FragmentManager$4`.getCurrentThreadSnapshot()
            val readObserver = currentThreadSnapshot?.readObserver
            `FragmentManager$4`.restoreNonObservable(
                currentThreadSnapshot,
                `FragmentManager$4`.makeCurrentNonObservable(currentThreadSnapshot),
                readObserver
            )
            state.prefetchStrategy!!
            // A count of -1 means unset and falls back to 2, so index 5 schedules positions 5 and
            // 6.
            val count = if (scope.nestedPrefetchItemCount != -1) scope.nestedPrefetchItemCount else 2
            for (offset in 0 until count) scope.schedulePrecomposition(index + offset)
            Unit
        }
        // Inserts every element of target into p1 starting at index and returns whether the list
        // changed.
        2 -> (p1 as MutableList<Any?>).addAll(index, target as Collection<Any?>)
        else -> (target as WalkieWidgetConfigActivity).groupAction(index, p1 as GroupInfo)
    }
}
