/*
 * One-argument callback holding a Long; classId 1 hands an Int arg and the Long to
 * StatusTabUploadStatusFile2, while other ids draw with the arg as a DrawScope.
 */
package ir.telvevo

import androidx.compose.ui.graphics.drawscope.DrawScope

class MiniAppsExploreLambda21(private val value: Long, private val classId: Byte) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? = when (classId.toInt()) {
        0 -> r8Lambda_ZzpA4qhkENztIDo1Ujf5Piv9FoA(value, arg as DrawScope)
        1 -> StatusTabUploadStatusFile2.r8Lambda_v56EmNvKDaweijxl_VG3lgJsy2Q(arg as Int, value)
        2 -> r8Lambda_XRPBX0cwzczl_APbFEfad9NZqeI(value, arg as DrawScope)
        else -> r8Lambda_E3KYyJwFpLP2OJOR6rHd_BLSRk(value, arg as DrawScope)
    }
}
