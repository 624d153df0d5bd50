/*
 * Routes many three-argument content callbacks through one Function3 class that captures a single
 * string and a selector byte. When it is invoked with a layout scope, a Composer and an Int, the
 * selector picks a top-level function. The string goes first, followed by the three arguments cast
 * to that function's types.
 */
package ir.telvevo

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer

class `SharedMediaKt$$ExternalSyntheticLambda39`(str: String?, b: Byte) : Function3<Any?, Any?, Any?, Any?> {
    @JvmField
    val `$r8$classId`: Byte = b
    @JvmField
    val `f$0`: String? = str

    override fun invoke(obj: Any?, obj2: Any?, obj3: Any?): Any? {
        val str = `f$0`
        // The scope type depends on the branch: branch 0 expects a grid item scope, 4 a column
        // scope, 5 a lazy item scope and every other branch a row scope. A scope of the wrong type
        // throws ClassCastException.
        return when (`$r8$classId`.toInt()) {
            // The Int is cast as nullable, so a null third argument is passed on rather than
            // rejected here.
            0 -> SharedMediaKt.`$r8$lambda$zB_t2h7T9xmFcg5Zkll1_jzN6D8`(str, obj as LazyGridItemScope?, obj2 as Composer?, obj3 as Int?)
            1 -> CallActivityKt.`$r8$lambda$rNAVFzysG9_DMinxK3Ov261o3Xs`(str, obj as RowScope?, obj2 as Composer?, obj3 as Int?)
            2 -> CallActivityKt.`$r8$lambda$lUIDi9uwuJBgyhQFO4mWyvcS_DA`(str, obj as RowScope?, obj2 as Composer?, obj3 as Int?)
            3 -> ChatActivityKt.`$r8$lambda$hdGSZUMymkSgtUlGzKePtCNg1G8`(str, obj as RowScope?, obj2 as Composer?, obj3 as Int?)
            4 -> ChatActivityKt.`$r8$lambda$___wr_5wvgnXLPkr1EJejC9D708`(str, obj as ColumnScope?, obj2 as Composer?, obj3 as Int?)
            5 -> ConversationsActivityKt.`$r8$lambda$lyiGkofICkA_w7aBnZv9xaeYYts`(str, obj as LazyItemScope?, obj2 as Composer?, obj3 as Int?)
            6 -> MiniAppsExploreKt.`$r8$lambda$Kd1JZKuTU8FR5gz51OacJ_N_rS8`(str, obj as RowScope?, obj2 as Composer?, obj3 as Int?)
            7 -> MiniAppsExploreKt.`$r8$lambda$0WuNSg8qjMVtq9f2MKY_HCmM9es`(str, obj as RowScope?, obj2 as Composer?, obj3 as Int?)
            8 -> MiniAppsExploreKt.`$r8$lambda$8zHstUtilZTBFnYyFOjSrAQI2Rc`(str, obj as RowScope?, obj2 as Composer?, obj3 as Int?)
            9 -> SantralSetupActivityKt.`$r8$lambda$4ONI6ZQAWMmKgEDxMUV2qwbpOyQ`(str, obj as RowScope?, obj2 as Composer?, obj3 as Int?)
            10 -> SantralSetupActivityKt.`$r8$lambda$ysytvGJOVG0HcpyCqfEc_ZBNxL4`(str, obj as RowScope?, obj2 as Composer?, obj3 as Int?)
            11 -> SantralTrunkKt.`$r8$lambda$YNjgYKs4TSxe1ejgUXkJgTPRN6c`(str, obj as RowScope?, obj2 as Composer?, obj3 as Int?)
            12 -> SettingsActivityKt.`$r8$lambda$itUMWRdXgYtwaarFJO7EiVKlrLY`(str, obj as RowScope?, obj2 as Composer?, obj3 as Int?)
            else -> UpdateActivity.`$r8$lambda$cubOsOhtlCT7Fw3AlTlrWtboPoA`(str, obj as RowScope?, obj2 as Composer?, obj3 as Int?)
        }
    }
}
