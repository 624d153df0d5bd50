/*
 * Captures a one-argument function and four MutableStates and, when invoked with no arguments,
 * passes all five in that order to a function in UpdateActivity for classId 0 or in ChatActivityKt
 * for any other value.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

// One class shared by several lambdas; classId selects the lambda body to run.
class `UpdateActivity$$ExternalSyntheticLambda27`(val action: (Any?) -> Any?, val state0: MutableState<*>, val state1: MutableState<*>, val state2: MutableState<*>, val state3: MutableState<*>, val classId: Byte) : () -> Any? {
    override fun invoke(): Any? {
        return when (classId) {
            0.toByte() -> UpdateActivity.`$r8$lambda$ISI3jIel_Pp4aOVaKMj4cXVA4kI`(
                action,
                state0,
                state1,
                state2,
                state3
            )
            else -> ChatActivityKt.`$r8$lambda$EceeZVnYVbOz2jLJvHR5JPMxxgM`(
                action,
                state0,
                state1,
                state2,
                state3
            )
        }
    }
}
