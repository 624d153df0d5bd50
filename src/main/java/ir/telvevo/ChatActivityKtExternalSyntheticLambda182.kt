/*
 * Binds a CoroutineScope, a Context and a ChatMessage into a no-argument callback. It calls
 * launchMessageAction, launchMessageAlternateAction or launchMessageDefaultAction depending on
 * classId.
 */
package ir.telvevo

import android.content.Context
import kotlinx.coroutines.CoroutineScope

class ChatActivityKtExternalSyntheticLambda182 : Function0<Any?> {
    val classId: Byte
    val scope: CoroutineScope
    val message: ChatMessage
    val context: Context

    /**
     * The three-argument form fixes classId to 2, which falls through to the default action
     * branch.
     */
    constructor(coroutineScope: CoroutineScope, context: Context, chatMessage: ChatMessage) {
        this.classId = 2
        this.scope = coroutineScope
        this.message = chatMessage
        this.context = context
    }

    /**
     * The four-argument form lets the caller pick the branch: 0 or 1 select the first two actions,
     * and any other byte the default one.
     */
    constructor(coroutineScope: CoroutineScope, context: Context, chatMessage: ChatMessage, b: Byte) {
        this.classId = b
        this.scope = coroutineScope
        this.context = context
        this.message = chatMessage
    }

    override fun invoke(): Any? {
        // classId selects which captured lambda body runs
        return when (classId.toInt()) {
            0 -> launchMessageAction(scope, context, message)
            1 -> launchMessageAlternateAction(scope, context, message)
            else -> launchMessageDefaultAction(scope, context, message)
        }
    }
}
