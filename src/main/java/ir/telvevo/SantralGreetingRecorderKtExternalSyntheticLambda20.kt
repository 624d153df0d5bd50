/*
 * Captures three Int values and one Long, and forwards them with the Composer and Int of each call
 * to a single function.
 */
package ir.telvevo

import androidx.compose.runtime.Composer

class `SantralGreetingRecorderKt$$ExternalSyntheticLambda20`(l: Long, i: Int, i1: Int, i2: Int) : Function2<Any?, Any?, Any?> {
    /**
     * The constructor takes the Long first, but it is stored as `f$2` and passed third.
     */
    @JvmField val `f$0`: Int = i
    @JvmField val `f$1`: Int = i1
    @JvmField val `f$2`: Long = l
    @JvmField val `f$3`: Int = i2

    override fun invoke(o: Any?, o1: Any?): Any? {
        return SantralGreetingRecorderKt.`$r8$lambda$HHmWoJ__oLUmpydJwe94uCMqtPc`(`f$0`, `f$1`, `f$2`, `f$3`, o as Composer, o1 as Int)
    }
}
