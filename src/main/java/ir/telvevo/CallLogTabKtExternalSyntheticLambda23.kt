/*
 * Pairs a MutableState with a one-argument function. When called with no arguments, it passes both
 * to one of ten lambda bodies, from CallLogTabKt to PrivacyActivityKt, chosen by classId.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

class CallLogTabKtExternalSyntheticLambda23(
    @JvmField val classId: Byte,
    @JvmField val calls: MutableState<*>?,
    @JvmField val query: Function1<*, *>?
) : Function0<Any?> {

    /**
     * The two-argument constructor fixes classId to 8, which routes to PhotoEditorScreenKt; any
     * other body needs the primary constructor with an explicit classId.
     */
    constructor(state: MutableState<*>?, function: Function1<*, *>?) : this(8, state, function)

    // Runs the lambda body selected by classId.
    override fun invoke(): Any? {
        val state = calls
        val function = query
        // Every branch gets the same pair, state then function. Only 0 to 8 are matched, and any
        // other value reaches PrivacyActivityKt.
        return when (classId.toInt()) {
            0 -> CallLogTabKt.`$r8$lambda$aBVN05pL_1cZ98eXO8OkbLIdGhM`(state, function)
            1 -> CallActivityKt.`$r8$lambda$wMlxniL_lykKyKaPBIfi1U0zkkw`(state, function)
            2 -> CallLogTabKt.`$r8$lambda$oeUzm_L6mMVS8kYgOQrse5nK8nM`(state, function)
            3 -> ChatActivityKt.`$r8$lambda$WRaCwJly0IqNroFtZARxZlZ8Kxo`(state, function)
            4 -> ChatActivityKt.`$r8$lambda$py0LjOnarEXX1fil_EGqX1eYKbU`(state, function)
            5 -> ChatActivityKt.`$r8$lambda$bFFtSW7iz7hArH0jp2AgEpp8OLI`(state, function)
            6 -> ConversationsActivityKt.`$r8$lambda$s9ZN12oXna1fpD9hcmIAG32tb6o`(state, function)
            7 -> GroupSettingsActivityKt.`$r8$lambda$_eOlqZGhv8VYgT9c2jBqQls8KBU`(state, function)
            8 -> PhotoEditorScreenKt.`$r8$lambda$9CMiZSgYVCtRrVZH1TG9LQ2MoyI`(state, function)
            else -> PrivacyActivityKt.`$r8$lambda$Gg7U3f3u1ulZSC_LlrZcqx5qu3M`(state, function)
        }
    }
}
