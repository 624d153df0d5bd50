/*
 * Zero-argument callback that passes its text and function to one of two targets: classId 0 picks
 * the first, and any other value picks the second.
 */
package ir.telvevo

class MiniAppsExploreLambda2(private val classId: Byte, private val text: String, private val function: Function1<Any?, Any?>) : Function0<Any?> {
    override fun invoke(): Any? = when (classId.toInt()) {
        0 -> r8Lambda_WVLyYLIGB9vWiGZ4aKYaU1I1Go(text, function)
        else -> r8Lambda_aOQrVF5eLG6ptx2Ei4XSXk_Yg_8(text, function)
    }
}
