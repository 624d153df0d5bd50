/*
 * Acts as the one-argument body of a disposable effect. It expects a DisposableEffectScope and
 * forwards it, with the captured lifecycle owner, coroutine scope, context, two strings and three
 * states, to groupInfoEffect for classId 0 or santralInfoEffect for any other tag.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope

class GroupInfoActivityKtExternalSyntheticLambda32(
    val owner: LifecycleOwner,
    val scope: CoroutineScope,
    val state: MutableState<*>,
    val context: Context,
    val text: String,
    val subtitle: String,
    val state1: MutableState<*>,
    val state2: MutableState<*>,
    // Selects which lambda body this function forwards to.
    val classId: Byte
) : (Any?) -> Any? {
    /**
     * Whatever the chosen handler returns becomes this function's result without change.
     */
    override fun invoke(p1: Any?): Any? = when (classId.toInt()) {
        0 -> groupInfoEffect(owner, scope, state.uncheckedCast(), context, text, subtitle, state1.uncheckedCast(), state2.uncheckedCast(),
            p1 as DisposableEffectScope
        )

        else -> santralInfoEffect(owner, scope, state.uncheckedCast(), context, text, subtitle, state1.uncheckedCast(), state2.uncheckedCast(),
            p1 as DisposableEffectScope
        )
    }
}
