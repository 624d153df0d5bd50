package ir.telvevo.whiteboard

import androidx.activity.compose.ManagedActivityResultLauncher

/**
 * Closure holding an activity result launcher; [classId] picks which of two lambdas runs.
 */
class WhiteboardLambda8(
    private val p0: ManagedActivityResultLauncher<*, *>,
    classId: Byte
) : () -> Any? {
    private val classId: Int = classId.toInt()

    /**
     * Only 0 runs lambdaBody8A; every other id, including a negative one, runs 8B.
     */
    override fun invoke(): Any? = when (classId) {
        0 -> lambdaBody8A(p0)
        else -> lambdaBody8B(p0)
    }
}
