/*
 * Captures a CallActivity, a Modifier and two Ints for a composable callback. invoke adds the
 * incoming Composer and Int and passes all six to one of two CallActivityKt functions.
 */
package ir.telvevo

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

public class `CallActivityKt$$ExternalSyntheticLambda52` : Function2<Any?, Any?, Any?> {
    @JvmField val `$r8$classId`: Byte
    @JvmField val `f$0`: CallActivity?
    @JvmField val `f$1`: Modifier?
    @JvmField val `f$2`: Int
    @JvmField val `f$3`: Int

    constructor(callActivity: CallActivity?, modifier: Modifier?, i: Int, i2: Int, classId: Byte) {
        this.`$r8$classId` = classId
        this.`f$0` = callActivity
        this.`f$1` = modifier
        this.`f$2` = i
        this.`f$3` = i2
    }

    // The class id selects which captured lambda body runs.
    override fun invoke(first: Any?, second: Any?): Any? {
        // Selector 0 picks the first target and every other value picks the second. second is cast
        // to a non-null Int, so a null second argument throws here.
        return when (this.`$r8$classId`.toInt()) {
            0 -> CallActivityKt.`$r8$lambda$RPLqJ8O_Q86_spWFATRYcA8g9x0`(this.`f$0`, this.`f$1`, this.`f$2`, this.`f$3`, first as Composer?, second as Int)
            else -> CallActivityKt.`$r8$lambda$CwA1ok11ctUJrfbfk9EiEq74l_0`(this.`f$0`, this.`f$1`, this.`f$2`, this.`f$3`, first as Composer?, second as Int)
        }
    }
}
