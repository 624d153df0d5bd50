/*
 * Captures six values and forwards them, with a Composer and an Int, to one of two top-level
 * functions; each constructor fixes which one. value2 always holds the Boolean and value5 always
 * holds a MutableState, so both pass through without casts. value0, value1, value3 and value4 hold
 * different kinds in the two layouts.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope

class ChatActivityKtExternalSyntheticLambda138 : Function2<Any?, Any?, Any?> {
    // Selects which lambda body this instance forwards to.
    val classId: Byte

    val value0: Any

    val value1: Any

    val value2: Boolean

    val value3: Any

    val value4: Any

    val value5: MutableState<*>

    constructor(scope: CoroutineScope, context: Context, z: Boolean, s: String, s1: String, state: MutableState<*>) {
        classId = 0.toByte()
        value0 = scope
        value1 = context
        value2 = z
        value3 = s
        value4 = s1
        value5 = state
    }

    /**
     * For classId 1 the two states go to value5 and then value4, and the else branch reads them in
     * that order. The target therefore receives (z, list, list1, function, state, state1).
     */
    constructor(z: Boolean, list: List<*>, list1: SnapshotStateList<*>, function: Function1<*, *>, state: MutableState<*>, state1: MutableState<*>) {
        classId = 1.toByte()
        value2 = z
        value0 = list
        value1 = list1
        value3 = function
        value5 = state
        value4 = state1
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (classId.toInt()) {
            0 -> {
                val scope = this.value0 as CoroutineScope
                val context = this.value1 as Context
                val s = this.value3 as String
                val s1 = this.value4 as String
                val composer = p1 as Composer
                val stats = p2 as Int
                return lambdamW589rqmAo4iLWXezftPrpbVTUI(scope, context, this.value2, s, s1, this.value5, composer, stats)
            }

            else -> {
                // Serves classId 1, the only other value any constructor sets.
                val list = this.value0 as List<*>
                val list1 = this.value1 as SnapshotStateList<*>
                val function = this.value3 as Function1<*, *>
                val state = this.value4 as MutableState<*>
                val composer = p1 as Composer
                val stats = p2 as Int
                return lambdaH0MdTLynWbMOybYrkT311fQvefM(this.value2, list, list1, function, this.value5, state, composer, stats)
            }
        }
    }
}
