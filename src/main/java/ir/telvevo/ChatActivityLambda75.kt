package ir.telvevo

// classId selects which callback this instance forwards to; it follows the constructor used.
class ChatActivityLambda75 private constructor(
    val message: ChatMessage,
    val function: Function1<Any?, Unit>,
    val classId: Byte,
) : Function0<Any?> {
    /**
     * Putting message first selects case 1, the long-press handler.
     */
    constructor(message: ChatMessage, function: Function1<Any?, Unit>) : this(message, function, 1)

    /**
     * Putting function first selects case 0. Both constructors store the same fields, so only
     * classId differs.
     */
    constructor(function: Function1<Any?, Unit>, message: ChatMessage) : this(message, function, 0)

    override fun invoke(): Any? = when (classId.toInt()) {
        0 -> ChatActivityKt.onMessageAction(message, function)
        else -> ChatActivityKt.onMessageLongPress(message, function)
    }
}
