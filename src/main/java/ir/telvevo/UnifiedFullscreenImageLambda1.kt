/*
 * Zero-argument function object that holds a scope, state, bitmap, context, file value and index,
 * and passes them on to one of two functions chosen by classId when it is invoked.
 */
package ir.telvevo

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class UnifiedFullscreenImageLambda1(
    private val scope: CoroutineScope,
    private val state: MutableState<*>,
    private val bitmap: Bitmap,
    private val context: Context,
    private val o: Any?,
    private val i: Int,
    private val classId: Byte
) : () -> Any? {
    /**
     * classId 0 selects unifiedFullscreenImageLambdaOne, and every other value, negatives
     * included, goes to unifiedFullscreenImageLambdaTwo.
     */
    override fun invoke(): Any? = when (classId.toInt()) {
        0 -> unifiedFullscreenImageLambdaOne(
        scope = scope,
        state = state,
        bitmap = bitmap,
        context = context,
        file = o,
        message = i
    )
        else -> unifiedFullscreenImageLambdaTwo(
        scope = scope,
        state = state,
        bitmap = bitmap,
        context = context,
        file = o,
        message = i
    )
    }
}
