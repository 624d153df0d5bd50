/*
 * Wraps a Context and a MutableState into a no-argument function object. When invoked, it calls
 * one of twenty-four top-level functions chosen by the tag classId2 and returns that function's
 * result. The tag comes straight from the caller, so one class serves many screens that all need
 * the same pair of captured values.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState

class StatusTabLambda73 : Function0<Any?> {
    val classId2: Byte
    val context: Context
    val state: MutableState<*>
    /**
     * The tag is not range-checked. Values 0 to 22 pick their own branch, while any other byte,
     * such as 23 or a negative value, falls through to the UserProfileActivityKt call.
     */
    constructor(context: Context, state: MutableState<*>, classId: Byte) { this.classId2 = classId
        this.context = context
        this.state = state }
    override fun invoke(): Any? {
        // Both captured values are forwarded unchanged, so any write a target makes to the
        // MutableState is seen by every holder of that same state object.
        return when (this.classId2.toInt()) {
            0 -> StatusTabKt.`$r8$lambda$BMQ86VfK7iV2XCXRAwlMAWdOiEA`(context, state)
            1 -> ChatActivityKt.`$r8$lambda$SAiSy6LUvZKPiJY1U00UCz_VY70`(context, state)
            2 -> ChatActivityKt.`$r8$lambda$tnHAeSQ69rHIkYcs_AU39QMC4Hw`(context, state)
            3 -> ChatActivityKt.`$r8$lambda$z7zpvP6VEHNTccGDsb8erWLQ4w8`(context, state)
            4 -> ChatActivityKt.`$r8$lambda$I159PSWaSdiRWsr0_q6glSR_zGs`(context, state)
            5 -> ChatActivityKt.`$r8$lambda$TlbQIlSvs78_9Zu2xxs8h0NF_BY`(context, state)
            6 -> ConversationsActivityKt.`$r8$lambda$bW0TMT0MzDH1BXnxxxFETAVCcTk`(context, state)
            7 -> ConversationsActivityKt.`$r8$lambda$wIK7KcrtN_mXR3Gid1merFQP7j8`(context, state)
            8 -> CreateBusinessActivityKt.`$r8$lambda$c_PIOBLmx6h4GSLkBhqvDJFaC9g`(context, state)
            9 -> CreateGroupActivityKt.`$r8$lambda$CJikQM6d7tboFsmIS85fgX8f3OY`(context, state)
            10 -> LoginActivityKt.`$r8$lambda$UkJpUfoJ6BOy3eDXDfxeJevQVTk`(context, state)
            11 -> LoginActivityKt.`$r8$lambda$CiEikIjY_spP3BlSjuHuSfnzOlI`(context, state)
            12 -> LoginActivityKt.`$r8$lambda$ZSeltzIgQhh6kCqizJJ9_DxglWM`(context, state)
            13 -> MyBrushActivityKt.`$r8$lambda$wS8Yq_P20CVkgw_Sx2r4Suv5EzU`(context, state)
            14 -> MyBrushActivityKt.`$r8$lambda$Q1C01j4dVPwmBY7VS64dQ2vPhvs`(context, state)
            15 -> MyDaroyarActivityKt.`$r8$lambda$JhlaT8jgUYnDwfZS0Ui33lKIzCI`(context, state)
            16 -> MyDaroyarActivityKt.`$r8$lambda$I2W_0QbcbvfaVvkIfooO2TvZ0IU`(context, state)
            17 -> MyGuardActivityKt.`$r8$lambda$JLbE62WxLR_PGdGTIKHb8jk1vbo`(context, state)
            18 -> MyGuardActivityKt.`$r8$lambda$0IUgGVUtA_h_gnlxIAugxEWKENQ`(context, state)
            19 -> MyNobatActivityKt.`$r8$lambda$j8b_Q0sICgGuF7dmfzKAOq7kS4Q`(context, state)
            20 -> MyNobatActivityKt.`$r8$lambda$o9S9I1T6kG6Fg03PKb29QE2tofo`(context, state)
            21 -> ReferralStatsActivityKt.`$r8$lambda$X8k_62qsBdSvok4VHDaeYb8MCL8`(context, state)
            22 -> ShareReceiverActivityKt.`$r8$lambda$NUwe_87ccnSG7w95YPv34ZQIp4s`(context, state)
            else -> UserProfileActivityKt.`$r8$lambda$s4UYWeLWXtM0umV3o9EYUgQPYNU`(context, state)
        }
    }
}
