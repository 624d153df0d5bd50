package ir.telvevo

import android.content.Context

// classId selects which callback this instance forwards to.
class ChatActivityLambda80(
    val first: Context,
    val second: ChatMessage,
    val classId: Byte,
) : Function0<Any?> {
    /**
     * Only id 0 opens the message; any other id shares it.
     */
    override fun invoke(): Any? = when (classId.toInt()) {
        0 -> ChatActivityKt.openMessage(first, second)
        else -> ChatActivityKt.shareMessage(first, second)
    }
}
