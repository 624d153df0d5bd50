/*
 * Wraps a SnapshotStateList and a MutableState into a one-argument callback: classId 0 passes them
 * with a ContactPhone list to updateStatusContacts, and any other id passes them with a
 * LazyListScope to classMemberListItems.
 */
package ir.telvevo

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

class StatusTabLambda13(
    private val arg0: SnapshotStateList<*>,
    private val arg1: MutableState<*>,
    private val classId: Byte
) : (Any?) -> Any? {

    override operator fun invoke(p0: Any?): Any? {
        return when(classId.toInt()) {
            0 -> {
                updateStatusContacts(arg0, arg1, p0 as List<ir.telvevo.ContactPhone?>)
            }
            else -> {
                classMemberListItems(arg0, arg1, p0 as LazyListScope)
            }
        }

    }

}
