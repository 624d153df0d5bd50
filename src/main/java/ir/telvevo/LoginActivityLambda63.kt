/*
 * Binds an account, a context and a coroutine scope into a no-argument callback. It calls
 * loginAccountRemove when classId is 0 and conversationAccountRemove otherwise.
 */
package ir.telvevo

import android.content.Context
import kotlin.jvm.functions.Function0
import kotlinx.coroutines.CoroutineScope

class LoginActivityLambda63(
    val context: Context,
    val scope: CoroutineScope,
    val account: AccountEntry,
    val classId: Byte
) : Function0<Any?> {
    override fun invoke(): Any? = when (classId.toInt()) {
        0 -> loginAccountRemove(context, scope, account)
        else -> conversationAccountRemove(context, scope, account)
    }
}
