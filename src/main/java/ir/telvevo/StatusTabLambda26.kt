/*
 * Binds a coroutine scope, two MutableStates and a SnapshotStateList into a one-argument callback
 * for two StatusTabKt functions: id 0 receives the argument as a List, and any other id receives
 * it as a Uri.
 */
package ir.telvevo

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope

class `StatusTabKt$$ExternalSyntheticLambda26`(@JvmField val `f$0`: CoroutineScope, @JvmField val `f$1`: MutableState<*>, @JvmField val `f$2`: SnapshotStateList<*>, @JvmField val `f$3`: MutableState<*>, @JvmField val `$r8$classId`: Byte) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (`$r8$classId`.toInt()) {
        // Both targets get the four bound values in the same order; only the cast of p1 differs.
        0 -> StatusTabKt.`$r8$lambda$MyKmNRpokb8_r1I38ZAIHpI6BDo`(`f$0`, `f$1`, `f$2`, `f$3`, p1 as List<*>)
        else -> StatusTabKt.`$r8$lambda$8D66eFqgWmFzBQ0tA229_UzwiSo`(`f$0`, `f$1`, `f$2`, `f$3`, p1 as Uri)
    }
}
