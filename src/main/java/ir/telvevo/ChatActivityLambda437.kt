/*
 * Binds a Long to a callback as a no-argument action; classId 1 calls the callback directly with
 * the value, and the other ids hand both to helper functions.
 */
package ir.telvevo

class ChatActivityLambda437(val callback: Function1<Long, Unit>, val value: Long, val classId: Byte) : Function0<Any?> {
  public override operator fun invoke(): Any? {
    when (classId) {
      (0).toByte() -> return chatCallbackA(callback, value)
      (1).toByte() -> {
        callback.invoke(value)
        return Unit
      }
      (2).toByte() -> return chatCallbackB(callback, value)
      (3).toByte() -> return conversationCallbackA(callback, value)
      else -> return conversationCallbackB(callback, value)
    }
  }
}
