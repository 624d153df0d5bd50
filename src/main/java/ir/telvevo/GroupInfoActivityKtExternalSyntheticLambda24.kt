/*
 * Turns a one-argument callback into a call to groupInfoPick for classId 0, channelInfoPick for 1,
 * or santralInfoPick for any other value. The incoming argument is cast to a nullable Uri, so null
 * reaches the handler as null, while a non-Uri value throws ClassCastException. The captured
 * scope, context, strings and two states pass through unchanged.
 */
package ir.telvevo

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class GroupInfoActivityKtExternalSyntheticLambda24(
    val scope: CoroutineScope,
    val context: Context,
    val text: String,
    val subtitle: String,
    val state: MutableState<*>,
    val state1: MutableState<*>,
    // Selects which lambda body this function forwards to.
    val classId: Byte
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (classId.toInt()) {
        0 -> groupInfoPick(scope, context, text, subtitle, state.uncheckedCast(), state1.uncheckedCast(), p1 as Uri?)
        1 -> channelInfoPick(scope, context, text, subtitle, state.uncheckedCast(), state1.uncheckedCast(), p1 as Uri?)
        else -> santralInfoPick(scope, context, text, subtitle, state.uncheckedCast(), state1.uncheckedCast(), p1 as Uri?)
    }
}
