/*
 * Captures two Function0 values and a Function1. When called with an ActivityResult, it forwards
 * all three and the result to one of two top-level functions chosen by classId.
 */
package ir.telvevo

import androidx.activity.result.ActivityResult

class ChatActivityKtExternalSyntheticLambda14(
    val value0: Function0<*>,

    val value1: Function0<*>,

    val value2: Function1<*, *>,

    // Selects which lambda body this instance forwards to.
    val classId: Byte,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // The cast runs before the dispatch, so an argument that is not an ActivityResult throws
        // whatever classId holds.
        val result = p1 as ActivityResult
        when (classId.toInt()) {
            0 -> {
                return lambdaY1en6Fe6HyCImEFAl9hTQEiKuTI(this.value0, this.value1, this.value2, result)
            }

            else -> {
                return lambdafIvknvfUY_Tyj694QE2b_0qWzj8(this.value0, this.value1, this.value2, result)
            }
        }
    }
}
