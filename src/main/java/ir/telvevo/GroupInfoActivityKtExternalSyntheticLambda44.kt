/*
 * Wraps a no-argument action that calls one of five action handlers chosen by classId: values 0 to
 * 3 pick fixed handlers, and every other value reaches santralInfoAction. Each handler gets the
 * same captured values, with context placed before scope in the argument order, and the handler's
 * result is returned.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class GroupInfoActivityKtExternalSyntheticLambda44(
    val scope: CoroutineScope,
    val context: Context,
    val text: String,
    val subtitle: String,
    val state: MutableState<*>,
    // Selects which lambda body this function forwards to.
    val classId: Byte
) : () -> Any? {
    override fun invoke(): Any? = when (classId.toInt()) {
        0 -> groupInfoAction(context, scope, text, subtitle, state.uncheckedCast())
        1 -> channelInfoAction(context, scope, text, subtitle, state.uncheckedCast())
        2 -> channelInfoAction2(context, scope, text, subtitle, state.uncheckedCast())
        3 -> groupInfoAction2(context, scope, text, subtitle, state.uncheckedCast())
        else -> santralInfoAction(context, scope, text, subtitle, state.uncheckedCast())
    }
}
