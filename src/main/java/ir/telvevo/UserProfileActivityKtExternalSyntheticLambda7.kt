/*
 * Wraps one captured MutableState as a no-argument callback that runs one of seven functions
 * chosen by classId and returns that function's result.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

class UserProfileActivityKtExternalSyntheticLambda7(
    val state: MutableState<*>,
    val classId: Byte
) : Function0<Any?> {

    override fun invoke(): Any? {
        // Values 0 to 5 each pick their own target; 6 or any other value, including a negative
        // byte, falls through to the last one.
        when (classId.toInt()) {
            0 -> return `UserProfileActivity$onCreate$lambda$34$lambda$33$lambda$2$lambda$0`(state)
            1 -> return `UserProfileActivity$onCreate$lambda$34$lambda$33$lambda$2$lambda$1`(state)
            2 -> return `UserProfileActivity$onCreate$lambda$34$lambda$33$lambda$2$lambda$12`(state)
            3 -> return `UserProfileActivity$onCreate$lambda$34$lambda$33$lambda$4$lambda$3`(state)
            4 -> return `UserProfileActivity$onCreate$lambda$34$lambda$33$lambda$8$lambda$5`(state)
            5 -> return `UserProfileActivity$onCreate$lambda$34$lambda$33$lambda$8$lambda$6`(state)
            else -> return `UserProfileActivity$onCreate$lambda$34$lambda$33$lambda$8$lambda$7`(state)
        }
    }
}
