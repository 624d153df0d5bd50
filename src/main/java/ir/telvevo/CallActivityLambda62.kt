/*
 * Callback that receives a SurfaceViewRenderer and, with the stored renderer and label, calls
 * bindRenderer when classId is 0 and rebindRenderer otherwise.
 */
package ir.telvevo

import ir.telvevo.call.AutoRotateRenderer

import org.webrtc.SurfaceViewRenderer

@Suppress("unchecked_cast")
class CallActivityLambda62(
    val renderer: AutoRotateRenderer,
    val label: String,
    val classId: Byte
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (classId.toInt()) {
        0 -> bindRenderer(renderer, label, p1 as SurfaceViewRenderer)
        else -> rebindRenderer(renderer, label, p1 as SurfaceViewRenderer)
    }
}
