/*
 * Holds a Context, two MutableState values and a byte selector as a no-argument function object,
 * so callbacks from several screens can share one class. Each invoke passes the three captured
 * values, unchanged and in constructor order, to one of seventeen target functions picked by the
 * selector. It returns whatever that target returns.
 */
package ir.telvevo

import android.content.Context

import androidx.compose.runtime.MutableState

/**
 * The state objects are stored by reference, not copied, so a target writes to the same
 * MutableState instances that were passed to the constructor.
 */
class `AppLockCardKt$$ExternalSyntheticLambda18`(
    @JvmField val `f$0`: Context,
    @JvmField val `f$1`: MutableState<*>,
    @JvmField val `f$2`: MutableState<*>,
    @JvmField val `$r8$classId`: Byte
) : Function0<Any?> {

    // Dispatches to the lambda body selected by $r8$classId.
    override fun invoke(): Any? {
        // Values 0 to 15 map to named targets, and any other byte, for example 16 or -1, runs the
        // last UserSelectionActivityKt target.
        return when (`$r8$classId`.toInt()) {
            0 -> AppLockCardKt.`$r8$lambda$weLwVCB8DREHUInj8cbJ1ndecRo`(`f$0`, `f$1`, `f$2`)
            1 -> ChatActivityKt.`$r8$lambda$xfHab4as888huxSIhFf1HgeftQo`(`f$0`, `f$1`, `f$2`)
            2 -> ConversationsActivityKt.`$r8$lambda$lisF91SMXsOdb_u5afnqe61jeK0`(`f$0`, `f$1`, `f$2`)
            3 -> ConversationsActivityKt.`$r8$lambda$S5P3JJm8VF4Vq2NdJ42WNCZcxFk`(`f$0`, `f$1`, `f$2`)
            4 -> ConversationsActivityKt.`$r8$lambda$7LDPbfqOu0A_qK9ROsG_ykDSxLo`(`f$0`, `f$1`, `f$2`)
            5 -> MyBrushActivityKt.`$r8$lambda$JLCpffiD500IZawD7FxIGZYURsY`(`f$0`, `f$1`, `f$2`)
            6 -> MyBrushActivityKt.`$r8$lambda$blxzqD_hCWxxS2svQDik0brMDQ8`(`f$0`, `f$1`, `f$2`)
            7 -> MyDaroyarActivityKt.`$r8$lambda$RdognAsQh5W9Yi4DKUohW6V71Js`(`f$0`, `f$1`, `f$2`)
            8 -> MyDaroyarActivityKt.`$r8$lambda$HbUnIK_cnXayn4XnMCkjpz9_tkE`(`f$0`, `f$1`, `f$2`)
            9 -> MyGuardActivityKt.`$r8$lambda$N6ywr_RY9NoI1yInn4r1wkdYNbA`(`f$0`, `f$1`, `f$2`)
            10 -> MyGuardActivityKt.`$r8$lambda$vmNF3Zydh2hQNb5VyHxICYH5ydg`(`f$0`, `f$1`, `f$2`)
            11 -> MyNobatActivityKt.`$r8$lambda$REryiLoHRU76fimNOs3YNiP1ZPc`(`f$0`, `f$1`, `f$2`)
            12 -> MyNobatActivityKt.`$r8$lambda$iQ6oKDDWBtkQmpAw0OqOB_M_c74`(`f$0`, `f$1`, `f$2`)
            13 -> UserSelectionActivityKt.`$r8$lambda$_pVKQDh_YPc8IZZ5mMnfXw_LgEs`(`f$0`, `f$1`, `f$2`)
            14 -> UserSelectionActivityKt.`$r8$lambda$ujtWqiCWS_rQu6t60vtQAnYkwl0`(`f$0`, `f$1`, `f$2`)
            15 -> UserSelectionActivityKt.`$r8$lambda$de9x8A21MuoWNc73rafhfgtZtO8`(`f$0`, `f$1`, `f$2`)
            else -> UserSelectionActivityKt.`$r8$lambda$ehDfKiVd0xof_cEjrCp6ZDrTcUc`(`f$0`, `f$1`, `f$2`)
        }
    }
}
