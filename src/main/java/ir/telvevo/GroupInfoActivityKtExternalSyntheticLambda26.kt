/*
 * Serves as a two-argument composable body. Invoke receives a Composer and an Int, casts them, and
 * forwards them with the captured scope, context, two strings and state to one of five content
 * functions. classId values 0 to 3 each pick a fixed function, and every other value falls through
 * to santralInfoContent. The cast of p2 to Int needs a non-null boxed integer, and a null would
 * throw.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class GroupInfoActivityKtExternalSyntheticLambda26(
    val scope: CoroutineScope,
    val context: Context,
    val text: String,
    val subtitle: String,
    val state: MutableState<*>,
    // Selects which lambda body this function forwards to.
    val classId: Byte
) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? = when (classId.toInt()) {
        0 -> groupInfoContent(scope, context, text, subtitle, state.uncheckedCast(), p1 as Composer, p2 as Int)
        1 -> channelInfoContent(scope, context, text, subtitle, state.uncheckedCast(), p1 as Composer, p2 as Int)
        2 -> channelInfoContent2(scope, context, text, subtitle, state.uncheckedCast(), p1 as Composer, p2 as Int)
        3 -> groupInfoContent2(scope, context, text, subtitle, state.uncheckedCast(), p1 as Composer, p2 as Int)
        else -> santralInfoContent(scope, context, text, subtitle, state.uncheckedCast(), p1 as Composer, p2 as Int)
    }
}
