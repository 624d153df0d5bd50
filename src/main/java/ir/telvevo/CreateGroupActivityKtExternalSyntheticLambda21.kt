/*
 * Captures a list, four MutableState references, a SnapshotStateList and a Context. On invoke it
 * hands all seven, with the received LazyListScope, to a list-building lambda. Tag 0 routes to the
 * create-group target and any other tag to the CreateSantralActivityKt one. Both take the same
 * seven values in the same order.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

// Shared lambda dispatcher; $r8$classId selects which target is called.
public final class CreateGroupActivityKtExternalSyntheticLambda21 : Function1<Any?, Any?> {
    @JvmField val `$r8$classId`: Byte
    @JvmField val `f$0`: List<*>
    @JvmField val `f$1`: MutableState<*>
    @JvmField val `f$2`: SnapshotStateList<*>
    @JvmField val `f$3`: MutableState<*>
    @JvmField val `f$4`: Context
    @JvmField val `f$5`: MutableState<*>
    @JvmField val `f$6`: MutableState<*>

    /**
     * Each argument lands in the slot matching its position, so `f$2` holds the SnapshotStateList
     * and `f$4` the Context. invoke forwards the slots by position, so callers must keep this
     * order.
     */
    constructor(
        list: List<*>,
        state: MutableState<*>,
        selected: SnapshotStateList<*>,
        secondState: MutableState<*>,
        context: Context,
        thirdState: MutableState<*>,
        fourthState: MutableState<*>,
        classId: Byte
    ) {
        this.`$r8$classId` = classId
        this.`f$0` = list
        this.`f$1` = state
        this.`f$2` = selected
        this.`f$3` = secondState
        this.`f$4` = context
        this.`f$5` = thirdState
        this.`f$6` = fourthState
    }

    /**
     * The single argument is cast to LazyListScope before either branch runs.
     */
    override fun invoke(p1: Any?): Any? {
        return when (`$r8$classId`.toInt()) {
            0 -> CreateGroupActivityKt.`$r8$lambda$D_XdatPlPZGPMYXuseYjleVuCKE`(
                    `f$0`, `f$1`, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`, p1 as LazyListScope)
            else -> CreateSantralActivityKt.`$r8$lambda$M0qKCt0pyJ5ze_CCs2sO7R8qHUk`(
                    `f$0`, `f$1`, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`, p1 as LazyListScope)
        }
    }
}
