/*
 * Wraps one MutableState and a byte code so the pair can be handed around as a no-argument
 * function. Each call to invoke forwards the stored state to exactly one of thirty functions
 * spread over UpdateActivity, StoryViewerActivityKt, UnifiedFullscreenImageKt, UserInfoActivityKt
 * and UserProfileActivityKt. The classId given at construction never changes, so every call on one
 * instance reaches the same target, and the target's return value is passed back unchanged.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

// One class shared by several lambdas; classId selects the lambda body to run.
class `UpdateActivity$$ExternalSyntheticLambda11`(val state: MutableState<*>, val classId: Byte) : () -> Any? {
    /**
     * No work happens here beyond dispatch: the captured state is handed over as is, and whatever
     * the chosen function returns, including null or Unit, becomes the result.
     */
    override fun invoke(): Any? {
        // Codes 0 through 28 each have their own branch. Any other byte, such as 29, 127 or any
        // negative value, falls through to the final else branch in UserProfileActivityKt, so an
        // unknown code still runs a function instead of failing.
        return when (classId) {
            0.toByte() -> UpdateActivity.`$r8$lambda$6H4oZ_BRlkeikByl6bYsyC2NylU`(
                state
            )
            1.toByte() -> StoryViewerActivityKt.`$r8$lambda$cddhvTnPWN7XMjOjnr9a_E9_KnE`(
                state
            )
            2.toByte() -> StoryViewerActivityKt.`$r8$lambda$s1nkEX1WwGmr0X3PPWrOlj7__gc`(
                state
            )
            3.toByte() -> StoryViewerActivityKt.`$r8$lambda$pn9MdwtjijoAg3z09NEAmyPYS24`(
                state
            )
            4.toByte() -> StoryViewerActivityKt.`$r8$lambda$SZ4dwZbjXfbZMOMy4TSlxTLW_x4`(
                state
            )
            5.toByte() -> StoryViewerActivityKt.`$r8$lambda$_xDyJmAMhg8kNSAEbj9RuUQGChY`(
                state
            )
            6.toByte() -> StoryViewerActivityKt.`$r8$lambda$6y81OM4Qxr1nBLQRPf1i3uL_czM`(
                state
            )
            7.toByte() -> StoryViewerActivityKt.`$r8$lambda$_my80N_o_wSzkxbWkOB_twSdpH4`(
                state
            )
            8.toByte() -> StoryViewerActivityKt.`$r8$lambda$7YN7UhayIIr0pkZqcAnKnRlBV1I`(
                state
            )
            // Codes 9 to 11 go to UnifiedFullscreenImageKt; for example an instance built with
            // classId 10 calls the second of these three functions each time it is invoked.
            9.toByte() -> UnifiedFullscreenImageKt.`$r8$lambda$OUXyYBHhjnVI7Qi7L9yoJF0MuEo`(
                state
            )
            10.toByte() -> UnifiedFullscreenImageKt.`$r8$lambda$iaUINL8DJdOGdds5fJO_C_M0ZwU`(
                state
            )
            11.toByte() -> UnifiedFullscreenImageKt.`$r8$lambda$A53B5g0hkrez3KaJUFKQfyO0kB0`(
                state
            )
            12.toByte() -> UpdateActivity.`$r8$lambda$Ynw49OQ8xOV_95rW0O8F4uKPEj8`(
                state
            )
            13.toByte() -> UpdateActivity.`$r8$lambda$Jx56uEzNfPdQasPZkqunay55zxE`(
                state
            )
            14.toByte() -> UserInfoActivityKt.`$r8$lambda$F0p9OuKMnbfVfIPK_oZ0rQK_tK4`(
                state
            )
            15.toByte() -> UserInfoActivityKt.`$r8$lambda$1hP_UhEoAPFB3ITVo_iy0uuxpMM`(
                state
            )
            // Codes 16 through 28 and the else branch all target UserProfileActivityKt, so
            // fourteen of the thirty entries belong to that file.
            16.toByte() -> UserProfileActivityKt.`$r8$lambda$z52y09L3xlwxBdlELQ5mAU91X8g`(
                state
            )
            17.toByte() -> UserProfileActivityKt.`$r8$lambda$XB3ueKFQ4EIOOnr18Y25IoAvkpc`(
                state
            )
            18.toByte() -> UserProfileActivityKt.`$r8$lambda$YCxS5dL_mYVGR2XjInCuwJLCMPs`(
                state
            )
            19.toByte() -> UserProfileActivityKt.`$r8$lambda$4nrLBQwaMFQOuyYziNpiXtDyy7M`(
                state
            )
            20.toByte() -> UserProfileActivityKt.`$r8$lambda$o_uRxRr2QP_pY6GIHuSA4x8hafg`(
                state
            )
            21.toByte() -> UserProfileActivityKt.`$r8$lambda$rOLPOeQnTmGw8D50WVpzBthHOv8`(
                state
            )
            22.toByte() -> UserProfileActivityKt.`$r8$lambda$9b3IbrYaNJqxYq0Kbj3_Uu4AqKM`(
                state
            )
            23.toByte() -> UserProfileActivityKt.`$r8$lambda$U0000H9obnzkUjcJNJkmpNqO4gc`(
                state
            )
            24.toByte() -> UserProfileActivityKt.`$r8$lambda$FHyhLGJzLE56G32_kgBaDbr4RUM`(
                state
            )
            25.toByte() -> UserProfileActivityKt.`$r8$lambda$lDXSgbxEHuDTCgCyHLYGU5Ovmu0`(
                state
            )
            26.toByte() -> UserProfileActivityKt.`$r8$lambda$7pLg8YfznGDZtzbwk3o5Bm49dB0`(
                state
            )
            27.toByte() -> UserProfileActivityKt.`$r8$lambda$1gQU_wAChSw4KEEQuelud78mVUI`(
                state
            )
            28.toByte() -> UserProfileActivityKt.`$r8$lambda$ipCwZlPoGSIRlkqopQ_mQY3VQCo`(
                state
            )
            else -> UserProfileActivityKt.`$r8$lambda$cBrWMUtWuKWAc2l97wELtxpOqaQ`(
                state
            )
        }
    }
}
