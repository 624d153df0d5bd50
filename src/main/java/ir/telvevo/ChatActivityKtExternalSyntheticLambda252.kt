/*
 * Keeps a String and, when invoked with no arguments, hands it to one of four handlers:
 * chatLambda43, ChatScreen50Part.chatScreenLambda, chatLambda44, or chatLambda45 for any id above
 * 2 or below 0.
 */
package ir.telvevo

public final class ChatActivityKtExternalSyntheticLambda252 : Function0<Any?> {
    // Selects which handler the call is forwarded to
    @JvmField val classId: Byte
    @JvmField val text: String

    public constructor(text: String, classId: Byte) {
        this.classId = classId
        this.text = text
    }

    public final override fun invoke(): Any? {
        when (classId.toInt()) {
            0 -> return ChatActivityKt.chatLambda43(text)
            1 -> return ChatScreen50Part.chatScreenLambda(text)
            2 -> return ChatActivityKt.chatLambda44(text)
            else -> return ChatActivityKt.chatLambda45(text)
        }
    }
}
