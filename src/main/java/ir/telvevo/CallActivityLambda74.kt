/*
 * Zero-argument action that runs one of four handlers, chosen by the classId that each constructor
 * fixes. Every constructor fills the same slots (first, second, third and state) but with
 * different kinds of object, so invoke must cast each slot back according to classId. This mapping
 * is set only in the constructors and read only in invoke. A slot whose cast does not match the id
 * throws ClassCastException when the action runs.
 */
package ir.telvevo

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController

import kotlinx.coroutines.CoroutineScope

@Suppress("unchecked_cast")
class CallActivityLambda74 : Function0<Any?> {
    val classId: Byte
    val first: Any?
    val flag: Boolean
    val second: Any?
    val state: MutableState<*>
    val third: Any?

    constructor(
        activity: CallActivity,
        flag: Boolean,
        function: (Any?) -> Any?,
        state: MutableState<*>,
        secondState: MutableState<*>
    ) {
        this.classId = 0
        this.first = activity
        this.flag = flag
        this.second = function
        this.state = state
        this.third = secondState
    }

    constructor(
        flag: Boolean,
        context: Context,
        scope: CoroutineScope,
        entry: AccountEntry,
        state: MutableState<*>
    ) {
        this.classId = 3
        this.flag = flag
        this.first = context
        this.second = scope
        this.third = entry
        this.state = state
    }

    constructor(
        flag: Boolean,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        thirdState: MutableState<*>,
        fourthState: MutableState<*>
    ) {
        // Id 2 stores the four states out of order: firstState goes to state, secondState to
        // third, thirdState to first and fourthState to second. invoke passes them back as state,
        // third, first and second, so the handler receives them in constructor order.
        this.classId = 2
        this.flag = flag
        this.state = firstState
        this.third = secondState
        this.first = thirdState
        this.second = fourthState
    }

    constructor(
        flag: Boolean,
        requester: FocusRequester,
        controller: SoftwareKeyboardController?,
        state: MutableState<*>,
        secondState: MutableState<*>
    ) {
        this.classId = 1
        this.flag = flag
        this.first = requester
        this.second = controller
        this.state = state
        this.third = secondState
    }

    /**
     * Id 3 reaches onAccountEntryClick through the else branch. Only the four constructors set
     * classId, so it is always 0 to 3.
     */
    override fun invoke(): Any? = when (classId.toInt()) {
        0 -> onCallActionClick(
            first as CallActivity,
            flag,
            second as (Any?) -> Any?,
            state,
            third as MutableState<*>
        )

        1 -> toggleChatInputFocus(
            flag,
            first as FocusRequester,
            second as SoftwareKeyboardController?,
            state,
            third as MutableState<*>
        )

        2 -> onConversationsToggle(
            flag,
            state,
            third as MutableState<*>,
            first as MutableState<*>,
            second as MutableState<*>
        )

        else -> onAccountEntryClick(
            flag,
            first as Context,
            second as CoroutineScope,
            third as AccountEntry,
            state
        )
    }
}
