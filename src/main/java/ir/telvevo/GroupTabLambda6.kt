/*
 * Feeds a lifecycle owner, scope, context, mobile string and two states, plus the
 * DisposableEffectScope it is invoked with, to one of three targets by classId.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope

class GroupTabLambda6(
    private val owner: LifecycleOwner,
    private val scope: CoroutineScope,
    private val context: Context,
    private val mobile: String,
    private val state: MutableState<Any?>,
    private val state1: MutableState<Any?>,
    private val classId: Byte
) : (Any?) -> Any? {
    /**
     * The argument must be a DisposableEffectScope or the cast throws; the target's return value
     * is passed back unchanged, and classId above 1 selects the last branch.
     */
    override fun invoke(effectScope: Any?): Any? = when (classId.toInt()) {
        0 -> r8LambdaXvEV_Ha6OLRcgYiVJgq6o42BDm0(owner, scope, context, mobile, state, state1, effectScope as DisposableEffectScope)
        1 -> r8LambdamnUOVXgRtM9NY12QmnDh1oNcqTc(owner, scope, context, mobile, state, state1, effectScope as DisposableEffectScope)
        else -> r8LambdarydzisKYqq7G6jwyRFYc3tjxpHQ(owner, scope, context, mobile, state, state1, effectScope as DisposableEffectScope)
    }
}
