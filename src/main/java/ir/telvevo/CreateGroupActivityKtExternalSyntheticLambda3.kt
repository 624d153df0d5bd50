/*
 * Captures four Strings, two Booleans and two Ints and, on invoke, passes all eight plus the
 * Composer and Int it receives to one of two composable bodies. Slots are forwarded in declaration
 * order, so the constructor's parameter order is the order the target sees. Tag 0 selects the
 * create-group body, and every other tag selects the CreateSantralActivityKt body.
 */
package ir.telvevo

import androidx.compose.runtime.Composer

// Shared lambda dispatcher; $r8$classId selects which target is called.
public final class CreateGroupActivityKtExternalSyntheticLambda3 : Function2<Any?, Any?, Any?> {
    @JvmField val `$r8$classId`: Byte
    @JvmField val `f$0`: String
    @JvmField val `f$1`: String
    @JvmField val `f$2`: String
    @JvmField val `f$3`: String
    @JvmField val `f$4`: Boolean
    @JvmField val `f$5`: Boolean
    @JvmField val `f$6`: Int
    @JvmField val `f$7`: Int

    /**
     * Swapping two same-typed arguments, such as two of the Strings or the two Ints, still
     * compiles but hands the target values in the wrong roles.
     */
    constructor(
        first: String,
        second: String,
        third: String,
        fourth: String,
        flag: Boolean,
        otherFlag: Boolean,
        value: Int,
        otherValue: Int,
        classId: Byte
    ) {
        this.`$r8$classId` = classId
        this.`f$0` = first
        this.`f$1` = second
        this.`f$2` = third
        this.`f$3` = fourth
        this.`f$4` = flag
        this.`f$5` = otherFlag
        this.`f$6` = value
        this.`f$7` = otherValue
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (`$r8$classId`.toInt()) {
            0 -> CreateGroupActivityKt.`$r8$lambda$CoeQMqnpQDnzJCsLMGrkC9cMuqg`(
                    `f$0`, `f$1`, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`, `f$7`, p1 as Composer, p2 as Int)
            else -> CreateSantralActivityKt.`$r8$lambda$6WEL8qRmyJpBsPHfl_7HFuFAMpU`(
                    `f$0`, `f$1`, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`, `f$7`, p1 as Composer, p2 as Int)
        }
    }
}
