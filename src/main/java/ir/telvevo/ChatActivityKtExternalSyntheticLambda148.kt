/*
 * Captures a Context, two MutableState values and a selector. As a no-argument function, it
 * forwards the three captured values in fixed order to one of sixteen static functions chosen by
 * the selector. Nothing arrives at call time, so everything a target needs must be supplied at
 * construction. The target's result is returned as is, and each call reruns the target with the
 * same captured objects.
 */
package ir.telvevo

import android.content.Context

import androidx.compose.runtime.MutableState

class `ChatActivityKt$$ExternalSyntheticLambda148`(
    context: Context?,
    firstState: MutableState<*>?,
    secondState: MutableState<*>?,
    classId: Byte
) : Function0<Any?> {
    /**
     * Values 0 to 14 name specific targets in several activity files. Any other value, such as 15
     * or -1, reaches the UserSelectionActivityKt function in the else branch.
     */
    @JvmField
    val `$r8$classId`: Byte = classId
    @JvmField
    val `f$0`: Context? = context
    @JvmField
    val `f$1`: MutableState<*>? = firstState
    @JvmField
    val `f$2`: MutableState<*>? = secondState

    /**
     * Unlike the two-argument classes here, no casts happen, so a call cannot fail on argument
     * types before the target runs.
     */
    override fun invoke(): Any? {
        return when (`$r8$classId`.toInt()) {
            0 -> ChatActivityKt.`$r8$lambda$lOyBWWafHea9eedmRPefDplJLCQ`(`f$0`, `f$1`, `f$2`)
            1 -> ConversationsActivityKt.`$r8$lambda$SvxpL1mgXe4bMKpxsQzhjrI26VM`(`f$0`, `f$1`, `f$2`)
            2 -> ConversationsActivityKt.`$r8$lambda$8VsndWKNBZa30lxL59j7vSvKwug`(`f$0`, `f$1`, `f$2`)
            3 -> ConversationsActivityKt.`$r8$lambda$yv_8tXyv6GsT2zVci_OtShgvlxg`(`f$0`, `f$1`, `f$2`)
            4 -> MyBrushActivityKt.`$r8$lambda$JLCpffiD500IZawD7FxIGZYURsY`(`f$0`, `f$1`, `f$2`)
            5 -> MyBrushActivityKt.`$r8$lambda$blxzqD_hCWxxS2svQDik0brMDQ8`(`f$0`, `f$1`, `f$2`)
            6 -> MyDaroyarActivityKt.`$r8$lambda$RdognAsQh5W9Yi4DKUohW6V71Js`(`f$0`, `f$1`, `f$2`)
            7 -> MyDaroyarActivityKt.`$r8$lambda$HbUnIK_cnXayn4XnMCkjpz9_tkE`(`f$0`, `f$1`, `f$2`)
            8 -> MyGuardActivityKt.`$r8$lambda$N6ywr_RY9NoI1yInn4r1wkdYNbA`(`f$0`, `f$1`, `f$2`)
            9 -> MyGuardActivityKt.`$r8$lambda$vmNF3Zydh2hQNb5VyHxICYH5ydg`(`f$0`, `f$1`, `f$2`)
            10 -> MyNobatActivityKt.`$r8$lambda$REryiLoHRU76fimNOs3YNiP1ZPc`(`f$0`, `f$1`, `f$2`)
            11 -> MyNobatActivityKt.`$r8$lambda$iQ6oKDDWBtkQmpAw0OqOB_M_c74`(`f$0`, `f$1`, `f$2`)
            12 -> UserSelectionActivityKt.`$r8$lambda$xl9UgZvNyki1Qp6XxESpTdkhsvQ`(`f$0`, `f$1`, `f$2`)
            13 -> UserSelectionActivityKt.`$r8$lambda$1bsAP0uUp8V_FTTm_C8LqsJ4iiQ`(`f$0`, `f$1`, `f$2`)
            14 -> UserSelectionActivityKt.`$r8$lambda$hWugpwBrp7eXk1vR79INCYD8PFk`(`f$0`, `f$1`, `f$2`)
            else -> UserSelectionActivityKt.`$r8$lambda$EebpGJcMQ4Kiojtdk2XmL_2LVr0`(`f$0`, `f$1`, `f$2`)
        }
    }
}
