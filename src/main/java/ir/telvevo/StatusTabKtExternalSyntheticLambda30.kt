/*
 * A Boolean callback that passes its five captured values, in field order, and then the Boolean to
 * one of two StatusTabKt functions. Id 0 picks the first function and any other id picks the
 * second.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope

class `StatusTabKt$$ExternalSyntheticLambda30` : Function1<Any?, Any?> {
    @JvmField val `$r8$classId`: Byte
    @JvmField val `f$0`: MutableState<*>
    @JvmField val `f$1`: CoroutineScope
    @JvmField val `f$2`: MutableState<*>
    @JvmField val `f$3`: SnapshotStateList<*>
    @JvmField val `f$4`: MutableState<*>

    constructor(mutableState: MutableState<*>, coroutineScope: CoroutineScope, secondState: MutableState<*>, snapshotStateList: SnapshotStateList<*>, thirdState: MutableState<*>, classId: Byte) {
        this.`$r8$classId` = classId
        this.`f$0` = mutableState
        this.`f$1` = coroutineScope
        this.`f$2` = secondState
        this.`f$3` = snapshotStateList
        this.`f$4` = thirdState
    }

    override fun invoke(argument: Any?): Any? {
        // The cast happens before the branch is chosen, so a non-Boolean argument fails for both
        // ids alike.
        val booleanValue = argument as Boolean
        return when (this.`$r8$classId`.toInt()) {
            0 -> StatusTabKt.`$r8$lambda$bHaG9JO9m4DvknRgFN03y5gc3Pc`(this.`f$0`, this.`f$1`, this.`f$2`, this.`f$3`, this.`f$4`, booleanValue)
            else -> StatusTabKt.`$r8$lambda$ilXxnMFwZk4UCmTOneHOndZbKR4`(this.`f$0`, this.`f$1`, this.`f$2`, this.`f$3`, this.`f$4`, booleanValue)
        }
    }
}
