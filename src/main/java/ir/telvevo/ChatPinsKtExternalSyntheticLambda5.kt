/*
 * Captures a single Long and a selector and acts as a two-argument composable lambda. It forwards
 * that Long, with the cast composer and changed flags, to one of fifteen targets chosen by
 * classId. The Long is a primitive field, so it stays unboxed between calls.
 */
package ir.telvevo

import androidx.compose.runtime.Composer

class ChatPinsKtExternalSyntheticLambda5(
    @JvmField val value: Long,
    @JvmField val classId: Byte
) : Function2<Any?, Any?, Any?> {

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as Composer
        val intValue = changedArg as Int
        // For example, classId 9 reaches the target in ComposableSingletons$ChatActivityKt, while
        // its neighbours 8 and 10 go to ChatActivityKt and ConversationsActivityKt.
        return when (classId.toInt()) {
            0 -> ChatPinsKt.`$r8$lambda$qvelFEPWO72HQJUqSBEQp6Xlusg`(value, composer, intValue)
            1 -> ChatActivityKt.`$r8$lambda$9r_eSLUT_LfIA0Zdb3ETwbMrdnU`(value, composer, intValue)
            2 -> ChatActivityKt.`$r8$lambda$DHCnWijzLjbbKf716NlZhS1P_sY`(value, composer, intValue)
            3 -> ChatActivityKt.`$r8$lambda$vWSFfisHdCydmvy3MGvGS__yEuA`(value, composer, intValue)
            4 -> ChatActivityKt.`$r8$lambda$bN1U_u3Q1YXNQqbGFMGlAk_y_0k`(value, composer, intValue)
            5 -> ChatActivityKt.`$r8$lambda$pCq6o4DxmNHRdqDmdBb01bV7ZUo`(value, composer, intValue)
            6 -> ChatActivityKt.`$r8$lambda$n_29fgW2JOPljd6rebW6YfDe6Ic`(value, composer, intValue)
            7 -> ChatActivityKt.`$r8$lambda$LQ7ckD9idUAw2_wATmNY3wxNJyY`(value, composer, intValue)
            8 -> ChatActivityKt.`$r8$lambda$oyjU6QAL7VDQBKWqWEsJR9N1K_8`(value, composer, intValue)
            9 -> `ComposableSingletons$ChatActivityKt`.`$r8$lambda$5kqR4HywV4s9xR_HEElCLUVovdk`(value, composer, intValue)
            10 -> ConversationsActivityKt.`$r8$lambda$DouFjB_sc4oxotwpAPTSM2j2nvY`(value, composer, intValue)
            11 -> ConversationsActivityKt.`$r8$lambda$jSpxohuIOrIKQh_R_RlNNv1uNz8`(value, composer, intValue)
            12 -> LinkCardEditorKt.`$r8$lambda$Pf_Z_szgPpxI5ma792JCGO0ArCk`(value, composer, intValue)
            // Values of 14 and above, as well as negative ones, go to the StatusTabKt target
            // below.
            13 -> LoginActivityKt.`$r8$lambda$h1AxxD2x1b6PJIgwHGheHV2eAgo`(value, composer, intValue)
            else -> StatusTabKt.`$r8$lambda$DyMgwtRcZSF7X1IZdkjY0_qXDVg`(value, composer, intValue)
        }
    }
}
