/*
 * Zero-argument action that dispatches to one of six handlers by classId, storing two untyped
 * slots and a flag. Only the LazyListState constructor fixes its id (2). The other two
 * constructors take classId from the caller, so the caller must pair the id with slot contents
 * that match the casts in invoke.
 */
package ir.telvevo

import android.content.Context

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

@Suppress("unchecked_cast")
class CallActivityLambda77 : Function0<Any?> {
    val classId: Byte
    val first: Any?
    val flag: Boolean
    val second: Any?

    constructor(state: LazyListState, list: List<*>, flag: Boolean) {
        this.classId = 2
        this.first = state
        this.second = list
        this.flag = flag
    }

    constructor(classId: Byte, first: Any?, second: Any?, flag: Boolean) {
        this.classId = classId
        this.flag = flag
        this.first = first
        this.second = second
    }

    /**
     * Puts the function in first, which matches ids 0 and 3, whose handlers cast first to a
     * function.
     */
    constructor(function: (Any?) -> Any?, flag: Boolean, second: Any?, classId: Byte) {
        this.classId = classId
        this.flag = flag
        this.first = function
        this.second = second
    }

    /**
     * Ids 0 to 4 map to fixed handlers, while 5 and any other value run onSantralSetupToggle with
     * both slots cast to MutableState.
     */
    override fun invoke(): Any? = when (classId.toInt()) {
        0 -> onCallToggle(first as (Any?) -> Any?, flag, second as CallActivity)

        1 -> onChatMessageAction(flag, first as ChatMessage, second as Context)

        2 -> scrollChatList(
            first as LazyListState,
            second as List<*>,
            flag
        )

        3 -> onFullscreenVideoToggle(
            first as (Any?) -> Any?,
            second as MutableState<*>,
            flag
        )

        4 -> onLoginAction(
            flag,
            first as Context,
            second as LoginViewModel
        )

        else -> onSantralSetupToggle(
            first as MutableState<*>,
            second as MutableState<*>,
            flag
        )
    }
}
