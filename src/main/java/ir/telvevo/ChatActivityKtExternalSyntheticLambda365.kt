/*
 * Wraps one of seven no-argument request starters that run on the captured CoroutineScope. Every
 * branch gets the same six values in the same order. The three constructors differ only in
 * parameter order and in how classId is set: fixed at 4, passed in, or fixed at 0. invoke maps
 * classIds 0 to 5 to named starters and sends any other value to startSantralRequest.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function0
import kotlinx.coroutines.CoroutineScope

// Holds the captured values of several request-launching lambdas; classId selects which body runs.
class ChatActivityKtExternalSyntheticLambda365 : Function0<Any?> {
    @JvmField val classId: Byte
    @JvmField val scope: CoroutineScope
    @JvmField val context: Context
    @JvmField val firstText: String
    @JvmField val secondText: String
    @JvmField val firstState: MutableState<*>
    @JvmField val secondState: MutableState<*>

    /**
     * Takes scope, both states, firstText, context and secondText in that order; the types at each
     * position keep it apart from the other six-argument constructor.
     */
    constructor(
        scope: CoroutineScope,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        firstText: String,
        context: Context,
        secondText: String
    ) {
        classId = 4
        this.scope = scope
        this.firstState = firstState
        this.secondState = secondState
        this.firstText = firstText
        this.context = context
        this.secondText = secondText
    }

    /**
     * The only constructor that can yield classIds 1, 2, 3, 5 or anything outside 0 to 5; for
     * example, classId 5 runs startGroupRequest and classId 9 runs startSantralRequest.
     */
    constructor(
        scope: CoroutineScope,
        context: Context,
        firstText: String,
        secondText: String,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        classId: Byte
    ) {
        this.classId = classId
        this.scope = scope
        this.context = context
        this.firstText = firstText
        this.secondText = secondText
        this.firstState = firstState
        this.secondState = secondState
    }

    /**
     * Same types as the first constructor but ordered scope, firstText, context, secondText, then
     * both states; it always yields classId 0.
     */
    constructor(
        scope: CoroutineScope,
        firstText: String,
        context: Context,
        secondText: String,
        firstState: MutableState<*>,
        secondState: MutableState<*>
    ) {
        classId = 0
        this.scope = scope
        this.firstText = firstText
        this.context = context
        this.secondText = secondText
        this.firstState = firstState
        this.secondState = secondState
    }

    override fun invoke(): Any? {
        return when (classId.toInt()) {
            0 -> startChatRequest(scope, context, firstText, secondText, firstState, secondState)
            1 -> startChannelRequest(scope, context, firstText, secondText, firstState, secondState)
            2 -> startChannelUpdate(scope, context, firstText, secondText, firstState, secondState)
            3 -> startChatUpdate(scope, context, firstText, secondText, firstState, secondState)
            4 -> startChatRefresh(scope, context, firstText, secondText, firstState, secondState)
            5 -> startGroupRequest(scope, context, firstText, secondText, firstState, secondState)
            else -> startSantralRequest(scope, context, firstText, secondText, firstState, secondState)
        }
    }
}
