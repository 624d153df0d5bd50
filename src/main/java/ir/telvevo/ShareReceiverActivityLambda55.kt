/*
 * Packages a list of string pairs, an index and two string states as a LazyListScope receiver
 * function, so that a lazy list builder emits its items through shareReceiverLazyItems.
 */
package ir.telvevo

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

private class ShareReceiverActivityLambda55(private val items: List<Pair<String, String>>, private val index: Int, private val firstState: MutableState<String>, private val secondState: MutableState<String>) : Function1<LazyListScope, Unit> {
    override operator fun invoke(scope: LazyListScope) {
        shareReceiverLazyItems(items, index, firstState, secondState, scope)
    }
}
