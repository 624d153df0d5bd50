/*
 * Turns a LoginViewModel handler into a one-argument callback. classId 0 expects a Boolean, while
 * 1, 2 and any higher value expect a String.
 */
package ir.telvevo

import kotlin.jvm.functions.Function1

class LoginActivityLambda27(
    val model: LoginViewModel,
    val classId: Byte
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? = when (classId.toInt()) {
        0 -> onRememberChanged(model, value as Boolean)
        1 -> onInput(model, value as String)
        2 -> onPhoneChanged(model, value as String)
        else -> onPasswordChanged(model, value as String)
    }
}
