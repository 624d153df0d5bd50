package ir.telvevo.whiteboard

import android.content.Context
import androidx.compose.runtime.MutableState

/**
 * Closure shared by two zero-argument lambdas of the whiteboard screen; [classId] picks the body.
 */
class WhiteboardLambda16(
    private val p0: Context, private val p1: String, private val p2: MutableState<*>,
    private val p3: MutableState<*>, classId: Byte
) : () -> Any? {
    /**
     * The Byte is widened to Int. Only 0 selects lambdaBody16A; every other value selects B.
     */
    private val classId: Int = classId.toInt()

    override fun invoke(): Any? = when (classId) {
        0 -> lambdaBody16A(p0, p1, p2, p3)
        else -> lambdaBody16B(p0, p1, p2, p3)
    }
}
