/*
 * Captures one MutableState. When invoked with a single value, it casts that value to the type its
 * selected target expects and calls the target with the state. The caller's selector byte picks
 * among 29 numbered targets plus a fallback, spread across several activity files.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

// Dispatches to one of several state-updating lambda bodies, selected by $r8$classId.
class `LinkCardEditorKt$$ExternalSyntheticLambda5` : Function1<Any?, Any?> {
    /**
     * Most selectors expect a String. Selector 15 expects a VideoAutoAdvanceMode, 16 and 26 expect
     * a Boolean, and 17 expects an Int; a value of the wrong type throws ClassCastException.
     */
    @JvmField
    val `$r8$classId`: Byte

    @JvmField
    val `f$0`: MutableState<*>

    /**
     * Any b outside 0 to 28, negatives included, reaches the MediaPreviewActivityKt branch.
     */
    constructor(state: MutableState<*>, b: Byte) {
        `$r8$classId` = b
        `f$0` = state
    }

    override fun invoke(p1: Any?): Any? {
        // Every branch returns the target's result directly, so the Any? result carries whatever
        // that function returns.
        when (`$r8$classId`.toInt()) {
            0 -> return LinkCardEditorKt.`$r8$lambda$L7afCMhJlmjb5pDK6P86_a51vKM`(`f$0`, p1 as String)
            1 -> return CreateGroupActivityKt.`$r8$lambda$Z3tHaSNycMGk3R9vpY1D6is8ZzA`(`f$0`, p1 as String)
            2 -> return CreateGroupActivityKt.`$r8$lambda$L3k9K_yyO0hmza9H9qFU48dwaFU`(`f$0`, p1 as String)
            3 -> return CreateSantralActivityKt.`$r8$lambda$MMOAjuGHysnQFhzvlGJpUUwtNUY`(`f$0`, p1 as String)
            4 -> return CreateSantralActivityKt.`$r8$lambda$LUmiNFF5XHMeNwGfUCHyAYi8yDc`(`f$0`, p1 as String)
            5 -> return CreateSantralActivityKt.`$r8$lambda$DFLW3DfTNohzU9_2Zxx5JsjWjb4`(`f$0`, p1 as String)
            6 -> return CreateSantralActivityKt.`$r8$lambda$cr1B6c_OHZZfTEbR3206CSg6PCQ`(`f$0`, p1 as String)
            7 -> return DialerActivityKt.`$r8$lambda$3QMQOMjeV4bp6k8tu1JIJ0VnJXQ`(`f$0`, p1 as String)
            8 -> return EditProfileActivityKt.`$r8$lambda$hdwrtFAcNqXvMANrLKc1GBZCcFU`(`f$0`, p1 as String)
            9 -> return EditProfileActivityKt.`$r8$lambda$IS72PRTzO6vMtSoCs3xqY6z_3i0`(`f$0`, p1 as String)
            10 -> return EditProfileActivityKt.`$r8$lambda$cc2MkbxaaFCSdVz3dCgZwmEvhvw`(`f$0`, p1 as String)
            11 -> return EditProfileActivityKt.`$r8$lambda$TrDv3JWBZXRA5tvZHHLRlboS5aY`(`f$0`, p1 as String)
            12 -> return EditProfileActivityKt.`$r8$lambda$wTrqUlEpZqxXYSOoiXBigPmB1no`(`f$0`, p1 as String)
            13 -> return EditProfileActivityKt.`$r8$lambda$_vFeoX8_HZPPP0nUO7Tg_Ae8D9g`(`f$0`, p1 as String)
            14 -> return EditProfileActivityKt.`$r8$lambda$vTXtSxFMDNk3zcWsiPejLg_Nf6Y`(`f$0`, p1 as String)
            // This is the only branch whose argument is a VideoAutoAdvanceMode, and the state
            // still goes first.
            15 -> return FullscreenVideoActivityKt.`$r8$lambda$1mXMLeYck0LVe4SOEyvIIIDAdlU`(`f$0`, p1 as VideoAutoAdvanceMode)
            16 -> {
                val booleanValue = p1 as Boolean
                return FullscreenVideoActivityKt.`$r8$lambda$JMiSSF4nkA35TlydK3y_YzglNu0`(`f$0`, booleanValue)
            }
            // The argument order is reversed here, with the Int first and the state second, so
            // selector 17 with p1 = 3 calls the target with (3, f$0).
            17 -> return FullscreenVideoActivityKt.`$r8$lambda$mbIm38d2Y4YQJSH5xUiG7ztFIak`(p1 as Int, `f$0`)
            18 -> return GroupSettingsActivityKt.`$r8$lambda$FmdWp3U_LylNpzTxC_JLG_itJ48`(`f$0`, p1 as String)
            19 -> return GroupSettingsActivityKt.`$r8$lambda$CbFLie9aPCor5ei5TiYSAaOEG7s`(`f$0`, p1 as String)
            20 -> return GroupSettingsActivityKt.`$r8$lambda$sgRAclKTO0a4SnxqWgADofROrOU`(`f$0`, p1 as String)
            21 -> return InAppCameraActivityKt.`$r8$lambda$11HQ7E_UsUtmshv7V7q9iRUIQfo`(`f$0`, p1 as String)
            22 -> return LabelPrintActivityKt.`$r8$lambda$jwf0Y_TBmngMa_o8w8Eh9cfX560`(`f$0`, p1 as String)
            // Selectors 0 and 23 to 25 route back to LinkCardEditorKt, each with a String.
            23 -> return LinkCardEditorKt.`$r8$lambda$SrdBuFC6V98fl0w90iyQsvkYelo`(`f$0`, p1 as String)
            24 -> return LinkCardEditorKt.`$r8$lambda$_uxC_RIEs5SRmWRbO6XojdbpNYc`(`f$0`, p1 as String)
            25 -> return LinkCardEditorKt.`$r8$lambda$YEriTnvq_dVIiewYMQAKHlkVvCM`(`f$0`, p1 as String)
            // Like 16, this is a Boolean branch, and a null p1 fails the cast because the target
            // type is non-nullable.
            26 -> {
                val booleanValue = p1 as Boolean
                return LoginActivityKt.`$r8$lambda$qcrpkTlNarb1LsQA_WXc3CtLOA8`(`f$0`, booleanValue)
            }
            27 -> return LoginActivityKt.`$r8$lambda$xt_DK7ObVcgnRisJtkGYy_HnFtw`(`f$0`, p1 as String)
            28 -> return LoginActivityKt.`$r8$lambda$SXiFwYR2p1nM9T_M6Eooeqrkfl0`(`f$0`, p1 as String)
            else -> return MediaPreviewActivityKt.`$r8$lambda$AXQDSnpsqU3ba_vzvB8_OTeQ2TA`(`f$0`, p1 as String)
        }
    }
}
