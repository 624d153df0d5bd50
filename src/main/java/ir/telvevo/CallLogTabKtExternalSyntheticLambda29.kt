/*
 * Wraps a one-argument function and, when called, passes it to one of five lambda bodies across
 * CallLogTabKt, ChatActivityKt, ConversationsActivityKt and LinkCardEditorKt, chosen by classId.
 */
package ir.telvevo

class CallLogTabKtExternalSyntheticLambda29(
    @JvmField val function: Function1<*, *>?,
    @JvmField val classId: Byte
) : Function0<Any?> {
    // Runs the lambda body selected by classId.
    override fun invoke(): Any? {
        val function = this.function
        // Branches 2 and 3 both target ConversationsActivityKt; values below 0 or above 3 reach
        // LinkCardEditorKt.
        return when (classId.toInt()) {
            0 -> CallLogTabKt.`$r8$lambda$T0G6lDtkroN4DYWCDV1MjVZs2ic`(function)
            1 -> ChatActivityKt.`$r8$lambda$TwFWqshBnydm8C2XIu_ffuOc2N8`(function)
            2 -> ConversationsActivityKt.`$r8$lambda$TQrXVsv6_dQZpIQZMeiPE6_dYt8`(function)
            3 -> ConversationsActivityKt.`$r8$lambda$vB4Tu6jrvwQf__MnI2mufs5mVIg`(function)
            else -> LinkCardEditorKt.`$r8$lambda$XJnHjJqoPJDNkVuUXtM_Ea0G__w`(function)
        }
    }
}
