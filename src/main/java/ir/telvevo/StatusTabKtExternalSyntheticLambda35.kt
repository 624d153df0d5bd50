/*
 * A no-argument callback with two constructors that fix the id themselves: 0 for the StatusTabKt
 * target and 1 for the WallpaperPickerActivityKt target. Only f$1 (an Int) and f$4 (a state) have
 * the same meaning in both; f$0, f$2 and f$3 hold different types depending on the constructor and
 * are cast again in invoke.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope

class `StatusTabKt$$ExternalSyntheticLambda35` : Function0<Any?> {
    @JvmField val `$r8$classId`: Byte
    @JvmField val `f$0`: Any?
    @JvmField val `f$1`: Int
    @JvmField val `f$2`: Any?
    @JvmField val `f$3`: Any?
    @JvmField val `f$4`: MutableState<*>

    constructor(snapshotStateList: SnapshotStateList<*>, i: Int, secondList: SnapshotStateList<*>, callback: Function1<*, *>, mutableState: MutableState<*>) {
        // Branch 0 reads f$0 to f$4 in order, so the target receives (snapshotStateList, i,
        // secondList, callback, mutableState).
        this.`$r8$classId` = 0
        this.`f$0` = snapshotStateList
        this.`f$1` = i
        this.`f$2` = secondList
        this.`f$3` = callback
        this.`f$4` = mutableState
    }

    constructor(i: Int, coroutineScope: CoroutineScope, mutableState: MutableState<*>, context: Context, text: String) {
        // Id 1 falls to else, which reads (f$1, f$0, f$4, f$2, f$3), so the target receives (i,
        // coroutineScope, mutableState, context, text) in parameter order.
        this.`$r8$classId` = 1
        this.`f$1` = i
        this.`f$0` = coroutineScope
        this.`f$4` = mutableState
        this.`f$2` = context
        this.`f$3` = text
    }

    override fun invoke(): Any? {
        return when (this.`$r8$classId`.toInt()) {
            0 -> StatusTabKt.`$r8$lambda$Qda8Kby7dbRRP5yqy8lCnDbsU_Q`(this.`f$0` as SnapshotStateList<*>, this.`f$1`, this.`f$2` as SnapshotStateList<*>, this.`f$3` as Function1<*, *>, this.`f$4`)
            else -> WallpaperPickerActivityKt.`$r8$lambda$JktpNKFegAf7FGi2XvCsX9W21jQ`(this.`f$1`, this.`f$0` as CoroutineScope, this.`f$4`, this.`f$2` as Context, this.`f$3` as String)
        }
    }
}
