/*
 * Captures a single Int and acts as a no-argument factory. Depending on `$r8$classId`, it computes
 * a Float through SharedMediaKt or ChatActivityKt, builds a list or grid scroll state, or calls
 * one of two OnpTelecom methods.
 */
package ir.telvevo

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import ir.telvevo.call.OnpTelecom

class `SharedMediaKt$$ExternalSyntheticLambda20`(
    index: Int,
    classId: Byte
) : Function0<Any?> {
    @JvmField val `$r8$classId`: Byte = classId
    @JvmField val `f$0`: Int = index

    override fun invoke(): Any? {
        val classId = `$r8$classId`
        val index = `f$0`
        val value: Float
        // $r8$classId selects which lambda body this instance stands for
        when (classId.toInt()) {
            0 -> value = SharedMediaKt.`$r8$lambda$kQ5xo7zVnRsdVaWST00yRpcdU34`(index)
            // Creates the state already positioned at the captured item with a zero scroll offset.
            // For example, an index of 5 yields a list that first shows item 5 at its top edge.
            1 -> return LazyListState(index, 0)
            2 -> return LazyGridState(index, 0)
            3 -> value = ChatActivityKt.`$r8$lambda$Uuc8_dPBgmP5CJpMCPAshg6156w`(index)
            4 -> return OnpTelecom.`$r8$lambda$xMZZdT_3HtchoUXCLJynXl_JQ18`(index)
            else -> return OnpTelecom.`$r8$lambda$ZjZzW3VYtJ4yW5EAdfiRl5j_sBg`(index)
        }
        return value
    }
}
