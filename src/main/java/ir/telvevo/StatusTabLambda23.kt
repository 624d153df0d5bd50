/*
 * Binds a Context and a MutableState into a two-argument callback that takes a Composer and an Int
 * and forwards them, with both bound values, to one of ten static functions picked by the id byte.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

class `StatusTabKt$$ExternalSyntheticLambda23`(@JvmField val `f$0`: Context, @JvmField val `f$1`: MutableState<*>, @JvmField val `$r8$classId`: Byte) : Function2<Any?, Any?, Any?> {
    /**
     * Reorders its arguments and fixes id 8, so Lambda23(state, ctx) stores ctx in f$0 and state
     * in f$1, and invoke then calls the MyStoriesActivityKt target.
     */
    constructor(state: MutableState<*>, context: Context) : this(context, state, 8)

    /**
     * A p1 that is not a Composer, or a p2 that is not a boxed Int, fails its cast before any
     * target runs; ids outside 0 to 8 reach the ShareReceiverActivityKt target.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (`$r8$classId`.toInt()) {
        0 -> StatusTabKt.`$r8$lambda$QXg3WrXPXywLP__hd1TbF_rn0BQ`(`f$0`, `f$1`, p1 as Composer, p2 as Int)
        1 -> ChatActivityKt.`$r8$lambda$zGMOahqMas9T8bGNRFeExsek8z8`(`f$0`, `f$1`, p1 as Composer, p2 as Int)
        2 -> ChatActivityKt.`$r8$lambda$9S7CCVCUACjErmAKmlmX3urblaQ`(`f$0`, `f$1`, p1 as Composer, p2 as Int)
        3 -> ConversationsActivityKt.`$r8$lambda$TCxiHPEPiZrXb7wqcmuOoSF1f0c`(`f$0`, `f$1`, p1 as Composer, p2 as Int)
        4 -> MyBrushActivityKt.`$r8$lambda$i851pWntrKSMOggSEOtM3amVHlA`(`f$0`, `f$1`, p1 as Composer, p2 as Int)
        5 -> MyDaroyarActivityKt.`$r8$lambda$biJchCuiFX3soSigozPRiR9JX7c`(`f$0`, `f$1`, p1 as Composer, p2 as Int)
        6 -> MyGuardActivityKt.`$r8$lambda$StvEjBP3hgm_iLiqPqXwfKw2CoI`(`f$0`, `f$1`, p1 as Composer, p2 as Int)
        7 -> MyNobatActivityKt.`$r8$lambda$KXI86oJ_JzQffc8NvxRkBIE_v5c`(`f$0`, `f$1`, p1 as Composer, p2 as Int)
        8 -> MyStoriesActivityKt.`$r8$lambda$7V2hu9gGI1DHw3P0VNIAZ_N_LNU`(`f$0`, `f$1`, p1 as Composer, p2 as Int)
        else -> ShareReceiverActivityKt.`$r8$lambda$EoLFln2VnU5lPrSwNvhuXyuFZmY`(`f$0`, `f$1`, p1 as Composer, p2 as Int)
    }
}
