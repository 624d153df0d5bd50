/*
 * Packs a SharedPreferences and a MutableState into a no-argument callback that, when run, passes
 * both to one of nine static functions on several screens, the one fixed by the id byte given at
 * construction, and returns the callee's result as is.
 */
package ir.telvevo

import android.content.SharedPreferences
import androidx.compose.runtime.MutableState

class `StatusTabKt$$ExternalSyntheticLambda2`(@JvmField val `f$0`: SharedPreferences, @JvmField val `f$1`: MutableState<*>, @JvmField val `$r8$classId`: Byte) : Function0<Any?> {
    /**
     * Ids 0 to 7 each pick one target; any other byte, negatives included, takes the else branch
     * to the UserProfileActivityKt target instead of failing.
     */
    override fun invoke(): Any? = when (`$r8$classId`.toInt()) {
        0 -> StatusTabKt.`$r8$lambda$TJh1_LaQpF8PyTqqvHKb86QIpTM`(`f$0`, `f$1`)
        1 -> ConversationsActivityKt.`$r8$lambda$MaNuoGa3s2OlY_PQlpEri23Eneg`(`f$0`, `f$1`)
        2 -> ConversationsActivityKt.`$r8$lambda$6Bxxx738qFqe4WfWU6Ko10ljpd0`(`f$0`, `f$1`)
        3 -> ConversationsActivityKt.`$r8$lambda$MVYsXGbwBV39MD0AWGcaXnJ2v7U`(`f$0`, `f$1`)
        4 -> ConversationsActivityKt.`$r8$lambda$KCFOi8pf676ABfy3_nfpzV2iJoQ`(`f$0`, `f$1`)
        5 -> MediaPreviewActivityKt.`$r8$lambda$pzyYYgsTwgXRmFoHnC7XY6Wy_Ss`(`f$0`, `f$1`)
        6 -> UpdateActivity.`$r8$lambda$gJaPsEvNT5vfU_1pJdHD5Qo0y2M`(`f$0`, `f$1`)
        7 -> UserProfileActivityKt.`$r8$lambda$lJxBRtbNum5JhL2W4DWmHY_iz70`(`f$0`, `f$1`)
        else -> UserProfileActivityKt.`$r8$lambda$a25ShBnFSmqDFOfSa3A6mmNAwgs`(`f$0`, `f$1`)
    }
}
