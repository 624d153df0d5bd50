/*
 * Captures one value and dispatches on classId to one of four single-argument bodies, casting the
 * capture to a state or a string as each body needs.
 */
package ir.telvevo.whiteboard

import android.content.Context
import androidx.compose.runtime.MutableState

/**
 * Closure shared by four single-argument lambdas; [classId] picks the body.
 */
class WhiteboardLambda4(
    private val p0: Any,
    classId: Byte
) : (Any?) -> Any? {
    private val classId: Int = classId.toInt()

    override fun invoke(arg: Any?): Any? = when (classId) {
        0 -> lambdaBody4A(p0 as MutableState<*>, arg as Float)
        1 -> lambdaBody4B(p0 as MutableState<*>, arg as Float)
        // Here the argument is cast to Context and the capture is passed second. Any classId other
        // than 0, 1 or 2 falls through to the stroke body.
        2 -> whiteboardRemoteVideoLambda(arg as Context, p0 as MutableState<*>)
        else -> lambdaBody4C(p0 as String, arg as Stroke2D)
    }
}
