/*
 * Bundles a coroutine scope, context, mobile string and three states into a no-argument function
 * that hands them to one of three targets picked by the stored classId.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class GroupTabLambda14(
    private val scope: CoroutineScope,
    private val channels: MutableState<Any?>,
    private val context: Context,
    private val mobile: String,
    private val isLoading: MutableState<Any?>,
    private val extra: MutableState<Any?>,
    private val classId: Byte
) : () -> Any? {
    /**
     * Values other than 0 and 1 all fall to the last branch, and the target's result is returned
     * unchanged.
     */
    override fun invoke(): Any? = when (classId.toInt()) {
        0 -> r8LambdagFS9iXdB5l08_WdZnfH4zJvCPrg(mobile, scope, channels, isLoading, context, extra)
        1 -> r8LambdaSUkJGx76DxGcubf6nfGoEH1wi0Q(mobile, scope, channels, isLoading, context, extra)
        else -> r8LambdaU5rNgBqTeVoUL2ApiuhYJEKuZ3g(mobile, scope, channels, isLoading, context, extra)
    }
    /**
     * Fixes classId at 1, so objects built this way always call the second target.
     */
    constructor(mobile: String, scope: CoroutineScope, channels: MutableState<Any?>, isLoading: MutableState<Any?>, context: Context, extra: MutableState<Any?>) : this(scope, channels, context, mobile, isLoading, extra, 1)
}
