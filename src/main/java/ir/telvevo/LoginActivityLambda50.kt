/*
 * Binds the submit dependencies into a no-argument callback. Both branches get the same scope,
 * context, model and navigate function, plus the code, error, loading and password-visibility
 * states, so they share that UI state. classId 0 runs loginOnSubmitWithState, and any other value
 * runs loginOnSubmitAlt.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlinx.coroutines.CoroutineScope

class LoginActivityLambda50(
    val scope: CoroutineScope,
    val context: Context,
    val model: LoginViewModel,
    val navigate: Function1<String, Unit>,
    val verifyCode: MutableState<String>,
    val errorMsg: MutableState<String?>,
    val isLoading: MutableState<Boolean>,
    val showPassword: MutableState<Boolean>,
    val classId: Byte
) : Function0<Any?> {
    override fun invoke(): Any? = when (classId.toInt()) {
        0 -> loginOnSubmitWithState(scope, context, model, navigate, verifyCode, errorMsg, isLoading, showPassword)
        else -> loginOnSubmitAlt(scope, context, model, navigate, verifyCode, errorMsg, isLoading, showPassword)
    }
}
