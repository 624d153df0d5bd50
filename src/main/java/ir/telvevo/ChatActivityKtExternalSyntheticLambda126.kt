/*
 * Captures a CoroutineScope, a Context, two Strings and two MutableStates. When called, it
 * forwards all six in one fixed order, plus a Composer and an Int, to one of three top-level
 * functions selected by classId. Both constructors fill the same slots; only the way classId is
 * set differs.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class ChatActivityKtExternalSyntheticLambda126 : Function2<Any?, Any?, Any?> {
    // Selects which lambda body this instance forwards to.
    val classId: Byte

    val value1: CoroutineScope

    val value2: Context

    val value3: String

    val value4: String

    val value5: MutableState<*>

    val value6: MutableState<*>

    /**
     * The parameter order here puts s before context, but they still land in value3 and value2, so
     * the target's argument order is the same as for the other constructor.
     */
    constructor(scope: CoroutineScope, s: String, context: Context, s1: String, state: MutableState<*>, state1: MutableState<*>) {
        classId = 2.toByte()
        value1 = scope
        value3 = s
        value2 = context
        value4 = s1
        value5 = state
        value6 = state1
    }

    /**
     * Any b other than 0 or 1 acts like classId 2, because invoke sends it to the else branch.
     */
    constructor(scope: CoroutineScope, context: Context, s: String, s1: String, state: MutableState<*>, state1: MutableState<*>, b: Byte) {
        classId = b
        value1 = scope
        value2 = context
        value3 = s
        value4 = s1
        value5 = state
        value6 = state1
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (classId.toInt()) {
            0 -> {
                val composer = p1 as Composer
                val stats = p2 as Int
                return lambda_cErhyAjj3tQ7afrI_j4zWdrAIU(this.value1, this.value2, this.value3, this.value4, this.value5, this.value6, composer, stats)
            }

            1 -> {
                val composer = p1 as Composer
                val stats = p2 as Int
                return lambdaCGRDy_hJ4H5NhJ_3IMBtA3mS8bw(this.value1, this.value2, this.value3, this.value4, this.value5, this.value6, composer, stats)
            }

            else -> {
                val composer = p1 as Composer
                val stats = p2 as Int
                return lambdaTuR82gk_aCgv_rl1JLaE37Vy_oY(this.value1, this.value2, this.value3, this.value4, this.value5, this.value6, composer, stats)
            }
        }
    }
}
