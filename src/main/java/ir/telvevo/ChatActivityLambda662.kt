/*
 * Adapts createCoordinateView to a one-argument Context callback, passing both doubles, then the
 * context, then the state.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState

class ChatActivityLambda662(
    val first: Double,
    val second: Double,
    val third: MutableState<Boolean>,
) : Function1<Context, Any?> {
    override fun invoke(context: Context): Any? =
        ChatActivityKt.createCoordinateView(first, second, context, third)
}
