/*
 * Holds back one of ten actions until it is called with no arguments; each gets the stored text,
 * coroutine scope, first state, context and second state in that order. Two constructors fix
 * classId at 2 and 3. The third takes classId from the caller and is the only way to reach the
 * other eight actions.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class ChatActivityKtExternalSyntheticLambda427 : Function0<Any?> {
    // Selects which of the shared lambda bodies this instance runs.
    val classId: Byte
    val text: String
    val scope: CoroutineScope
    val firstState: MutableState<*>
    val context: Context
    val secondState: MutableState<*>

    constructor(scope: CoroutineScope, context: Context, text: String, firstState: MutableState<*>, secondState: MutableState<*>) {
        // Fixed at 2, so invoke runs classInfoActivityAction.
        this.classId = 2
        this.scope = scope
        this.context = context
        this.text = text
        this.firstState = firstState
        this.secondState = secondState
    }

    override fun invoke(): Any? {
        // Values 0 to 8 each have their own branch; 9 and any other byte, including negative ones,
        // run privacyAction9.
        return when (classId.toInt()) {
            0 -> chatActivityAction1(text, scope, firstState, context, secondState)
            1 -> chatActivityAction0(text, scope, firstState, context, secondState)
            2 -> classInfoActivityAction(text, scope, firstState, context, secondState)
            3 -> messageRequestBannerAction(text, scope, firstState, context, secondState)
            4 -> privacyAction4(text, scope, firstState, context, secondState)
            5 -> privacyAction5(text, scope, firstState, context, secondState)
            6 -> privacyAction6(text, scope, firstState, context, secondState)
            7 -> privacyAction7(text, scope, firstState, context, secondState)
            8 -> privacyAction8(text, scope, firstState, context, secondState)
            else -> privacyAction9(text, scope, firstState, context, secondState)
        }
    }

    /**
     * classId is taken as given, so a value outside 0 to 9 quietly falls to the else branch
     * instead of failing.
     */
    constructor(context: Context, scope: CoroutineScope, text: String, firstState: MutableState<*>, secondState: MutableState<*>, classId: Byte) {
        this.classId = classId
        this.text = text
        this.scope = scope
        this.firstState = firstState
        this.context = context
        this.secondState = secondState
    }

    constructor(scope: CoroutineScope, firstState: MutableState<*>, context: Context, text: String, secondState: MutableState<*>) {
        // Fixed at 3, so invoke runs messageRequestBannerAction. Unlike the other constructors,
        // this one takes firstState before context.
        this.classId = 3
        this.scope = scope
        this.firstState = firstState
        this.context = context
        this.text = text
        this.secondState = secondState
    }
}
