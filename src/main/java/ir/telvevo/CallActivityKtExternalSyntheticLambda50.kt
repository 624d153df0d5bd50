/*
 * Wraps one captured Function1 as a two-argument callback. Selector 0 forwards two Strings. Any
 * other id treats the arguments as a Composer and an Int and passes them to a ChatActivityKt
 * function.
 */
package ir.telvevo

import androidx.compose.runtime.Composer

public class `CallActivityKt$$ExternalSyntheticLambda50` : Function2<Any?, Any?, Any?> {
    @JvmField val `$r8$classId`: Byte
    @JvmField val `f$0`: Function1<*, *>?

    constructor(function1: Function1<*, *>?, classId: Byte) {
        this.`$r8$classId` = classId
        this.`f$0` = function1
    }

    // The class id selects which captured lambda body runs.
    override fun invoke(first: Any?, second: Any?): Any? {
        return when (this.`$r8$classId`.toInt()) {
            0 -> CallActivityKt.`$r8$lambda$dDD0VUOKt9B0Nt1kQY6mDofhqKE`(this.`f$0`, first as String?, second as String?)
            else -> ChatActivityKt.`$r8$lambda$rsGcEH02m0t03dss74SXJx04j64`(this.`f$0`, first as Composer?, second as Int)
        }
    }
}
