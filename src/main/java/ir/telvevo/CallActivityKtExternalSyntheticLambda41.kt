/*
 * Holds ten captured values for one of two composable callbacks that take a Composer and an Int.
 * invoke forwards all ten values plus both call arguments to the target. Each constructor fixes
 * its own selector, so the types of the arguments, not a passed id, choose the branch.
 */
package ir.telvevo

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

public class `CallActivityKt$$ExternalSyntheticLambda41` : Function2<Any?, Any?, Any?> {
    @JvmField val `$r8$classId`: Byte
    @JvmField val `f$0`: Any?
    @JvmField val `f$1`: Function1<*, *>?
    @JvmField val `f$2`: Function0<*>?
    @JvmField val `f$3`: Any?
    @JvmField val `f$4`: Boolean
    @JvmField val `f$5`: Any?
    @JvmField val `f$6`: String?
    @JvmField val `f$7`: Any?
    @JvmField val `f$8`: Int
    @JvmField val `f$9`: Int

    /**
     * Sets selector 1 and fills slots out of order: str goes to f$6, str2 to f$5 and str3 to f$7.
     * Branch 1 reads them back in that same order, so the target gets the strings in the order
     * they were passed here.
     */
    constructor(componentActivity: ComponentActivity?, str: String?, str2: String?, str3: String?, z: Boolean, chatMessage: ChatMessage?, function0: Function0<*>?, function1: Function1<*, *>?, i: Int, i2: Int) {
        this.`$r8$classId` = 1
        this.`f$0` = componentActivity
        this.`f$6` = str
        this.`f$5` = str2
        this.`f$7` = str3
        this.`f$4` = z
        this.`f$3` = chatMessage
        this.`f$2` = function0
        this.`f$1` = function1
        this.`f$8` = i
        this.`f$9` = i2
    }

    /**
     * Sets selector 0 and fills the slots in argument order, which is the order branch 0 reads
     * them.
     */
    constructor(list: List<*>?, function1: Function1<*, *>?, function0: Function0<*>?, modifier: Modifier?, z: Boolean, function12: Function1<*, *>?, str: String?, function13: Function1<*, *>?, i: Int, i2: Int) {
        this.`$r8$classId` = 0
        this.`f$0` = list
        this.`f$1` = function1
        this.`f$2` = function0
        this.`f$3` = modifier
        this.`f$4` = z
        this.`f$5` = function12
        this.`f$6` = str
        this.`f$7` = function13
        this.`f$8` = i
        this.`f$9` = i2
    }

    // The class id selects which captured lambda body runs.
    override fun invoke(first: Any?, second: Any?): Any? {
        // second is cast to a non-null Int, so a null second argument throws here. f$8 and f$9 are
        // passed through unchanged.
        return when (this.`$r8$classId`.toInt()) {
            0 -> CallActivityKt.`$r8$lambda$54aH8O3nlS6pKPTAQjQGPSTb1K0`(this.`f$0` as List<*>?, this.`f$1`, this.`f$2`, this.`f$3` as Modifier?, this.`f$4`, this.`f$5` as Function1<*, *>?, this.`f$6`, this.`f$7` as Function1<*, *>?, this.`f$8`, this.`f$9`, first as Composer?, second as Int)
            else -> ChatActivityKt.`$r8$lambda$mSURVLR9Cc4lpWoD_x_p_DTasYU`(this.`f$0` as ComponentActivity?, this.`f$6`, this.`f$5` as String?, this.`f$7` as String?, this.`f$4`, this.`f$3` as ChatMessage?, this.`f$2`, this.`f$1`, this.`f$8`, this.`f$9`, first as Composer?, second as Int)
        }
    }
}
