/*
 * Observes lifecycle events and forwards each one, with its owner, the stored scope, context,
 * mobile string and two states, to one of three targets picked by classId.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope

class GroupTabLambda30(
    private val context: Context,
    private val scope: CoroutineScope,
    private val mobile: String,
    private val state: MutableState<Any?>,
    private val state1: MutableState<Any?>,
    private val classId: Byte
) : LifecycleEventObserver {
    /**
     * Every event is forwarded unfiltered, so the target decides which to act on; classId above 1
     * uses the last branch.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (classId.toInt()) {
            0 -> r8Lambda75izOJVNLb1Ogrst58cM94fujIc(scope, context, mobile, state, state1, source, event)
            1 -> r8LambdaT3h23XnEQDxif6_ADssbqi5m08c(scope, context, mobile, state, state1, source, event)
            else -> r8LambdaT6HzKDGRc76frLRMkiu3lzAITtY(scope, context, mobile, state, state1, source, event)
        }
    }
}
