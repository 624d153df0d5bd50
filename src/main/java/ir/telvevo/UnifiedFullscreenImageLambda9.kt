/*
 * Zero-argument function object that keeps a scope, state, bitmap, context, file value and index
 * plus one extra value, and forwards them to one of three functions picked by classId. The extra
 * value is a callback for classIds 0 and 1. It is a second MutableState for classId 2, which the
 * first constructor sets.
 */
package ir.telvevo

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class UnifiedFullscreenImageLambda9 private constructor(
    private val classId: Byte,
    private val extra: Any?,
    private val scope: CoroutineScope,
    private val state: MutableState<*>,
    private val bitmap: Bitmap,
    private val context: Context,
    private val payload: Any?,
    private val index: Int
) : () -> Any? {
    constructor(
        scope: CoroutineScope,
        state: MutableState<*>,
        state1: MutableState<*>,
        bitmap: Bitmap,
        context: Context,
        o: Any?,
        i: Int
    ) : this(
        classId = 2,
        extra = state1,
        scope = scope,
        state = state,
        bitmap = bitmap,
        context = context,
        payload = o,
        index = i
    )

    /**
     * The caller supplies classId here. A value of 0 routes to unifiedFullscreenImageLambdaFive
     * and 1 routes to unifiedFullscreenImageLambdaSix.
     */
    constructor(
        function: (Any?, Any?) -> Unit,
        scope: CoroutineScope,
        state: MutableState<*>,
        bitmap: Bitmap,
        context: Context,
        o: Any?,
        i: Int,
        classId: Byte
    ) : this(classId, function, scope, state, bitmap, context, o, i)

    /**
     * The named arguments file and message carry payload and index, and each branch casts extra to
     * the type it expects.
     */
    override fun invoke() = when (classId.toInt()) {
       0-> unifiedFullscreenImageLambdaFive(
           function = extra as (Any?, Any?) -> Unit, scope, state, bitmap, context, file = payload, message = index
       )
       1-> unifiedFullscreenImageLambdaSix(
           function = extra as (Any?, Any?) -> Unit, scope, state, bitmap, context, file = payload, message = index
       )
       else-> unifiedFullscreenImageLambdaSeven(
           scope, state, state1 = extra as MutableState<*>, bitmap, context, file = payload, message = index
       )
   }
}
