/*
 * Packages the values a conversations list needs into a one-argument function that fills a
 * LazyListScope. The constructor keeps every argument in a field, and invoke casts its argument to
 * LazyListScope and hands all fields plus that scope, in a fixed order, to conversationsListItems,
 * returning whatever that call returns.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap

class ConversationsActivityLambda119(
    @JvmField val firstList: List<*>,
    @JvmField val secondList: List<*>,
    @JvmField val text: String,
    @JvmField val firstState: MutableState<*>,
    @JvmField val secondState: MutableState<*>,
    @JvmField val thirdState: MutableState<*>,
    fourthMutableState: MutableState<*>,
    @JvmField val firstMap: Map<*, *>,
    @JvmField val secondMap: Map<*, *>,
    @JvmField val callback: Function1<*, *>,
    fifthMutableState: MutableState<*>,
    @JvmField val firstStateMap: SnapshotStateMap<*, *>,
    @JvmField val secondStateMap: SnapshotStateMap<*, *>,
    @JvmField val firstFlag: Boolean,
    @JvmField val secondFlag: Boolean,
    @JvmField val context: Context,
    @JvmField val stateList: SnapshotStateList<*>,
    @JvmField val thirdStateMap: SnapshotStateMap<*, *>,
    @JvmField val thirdMap: Map<*, *>,
) : Function1<Any?, Any?> {
    /**
     * The fourth and fifth mutable states are held under the read-only State type, so readers of
     * these fields see them only as State; they are still the same objects the caller passed in.
     */
    @JvmField
    val fourthState: State<*> = fourthMutableState

    @JvmField
    val fifthState: State<*> = fifthMutableState

    override fun invoke(p1: Any?): Any? {
        // Any other argument type fails here with ClassCastException, before anything is
        // forwarded.
        val scope = p1 as LazyListScope
        return conversationsListItems(
            firstList, secondList, text, firstState, secondState, thirdState, fourthState,
            firstMap, secondMap, callback, fifthState, firstStateMap, secondStateMap,
            firstFlag, secondFlag, context, stateList, thirdStateMap, thirdMap, scope,
        )
    }
}
