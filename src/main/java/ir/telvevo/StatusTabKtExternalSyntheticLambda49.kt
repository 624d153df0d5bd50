/*
 * Wraps one list and two mutable states in a one-argument function whose target is fixed by
 * classId when the object is built. Each call casts its argument to the type its branch expects: a
 * String for branch 0 and a LazyListScope for the others. It then passes the argument on with the
 * three captured values and returns that function's result.
 */
package ir.telvevo

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

/** Dispatches to one of several lambdas over a list and two states, selected by [classId]. */
public class StatusTabKtExternalSyntheticLambda49(
    @JvmField val list: SnapshotStateList<*>,
    @JvmField val firstState: MutableState<*>,
    @JvmField val secondState: MutableState<*>,
    @JvmField val classId: Byte
) : Function1<Any?, Any?> {
    public override fun invoke(p: Any?): Any? {
        when (this.classId.toInt()) {
            0 -> {
                return StatusTabKt.onStatusTextChanged(this.list, this.firstState, this.secondState, p as String)
            }
            1 -> {
                return CreateGroupActivityKt.groupMemberListContent(this.list, this.firstState, this.secondState, p as LazyListScope)
            }
            2 -> {
                return CreateGroupActivityKt.groupContactListContent(this.list, this.firstState, this.secondState, p as LazyListScope)
            }
            3 -> {
                return CreateSantralActivityKt.santralMemberListContent(this.list, this.firstState, this.secondState, p as LazyListScope)
            }
            else -> {
                // Any classId other than 0 to 3 reaches this branch and builds the santral contact
                // list.
                return CreateSantralActivityKt.santralContactListContent(this.list, this.firstState, this.secondState, p as LazyListScope)
            }
        }
    }
}
