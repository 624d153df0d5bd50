/*
 * Bundles a no-argument callback with a selector byte so one class can act as a two-argument
 * composable content lambda for many screens. When invoked, the composer and changed-flags
 * arguments arrive untyped and are cast. The stored callback and both values are then forwarded to
 * exactly one of thirty target functions, picked by classId. Instances hold no mutable state, and
 * the selector is fixed at construction, so a given object always routes to the same target.
 */
package ir.telvevo

import androidx.compose.runtime.Composer

/**
 * Holds the callback to forward and the selector. JvmField exposes both as plain fields, so
 * callers read them without accessors.
 */
class ChatPinsKtExternalSyntheticLambda0(
    @JvmField val function: Function0<Unit>,
    @JvmField val classId: Byte
) : Function2<Any?, Any?, Any?> {

    /**
     * Receives the composer and the changed bitmask. A null or wrongly typed argument fails at the
     * casts with an exception before any target runs.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as Composer
        // The second argument is unboxed to Int and passed unchanged to whichever target is
        // chosen.
        val intValue = changedArg as Int
        // Picks the target from the selector's integer value. For example, classId 4 routes to the
        // first CallActivityKt function listed.
        return when (classId.toInt()) {
            0 -> ChatPinsKt.`$r8$lambda$KQHGYm3GU3i0bhYJYtAL_LOWmk0`(function, composer, intValue)
            1 -> AboutUsActivityKt.`$r8$lambda$gwjyHuP93ohiBuG9UhtaxkayM3I`(function, composer, intValue)
            2 -> AboutUsActivityKt.`$r8$lambda$xnhlYKoZNm5whl8ci7GKpYPW2OM`(function, composer, intValue)
            3 -> AppLockActivityKt.`$r8$lambda$c6Z_i_y9BXRh_1qM2CLxiYWOpDY`(function, composer, intValue)
            4 -> CallActivityKt.`$r8$lambda$_79Wldny9yBtzr0VV03VhBePC5s`(function, composer, intValue)
            5 -> CallActivityKt.`$r8$lambda$XHzNYR9d7VrIZ2Twz3Hb_yudQ5M`(function, composer, intValue)
            6 -> CallActivityKt.`$r8$lambda$BJRkOZorfFuWkSnjFv_GdNARXyI`(function, composer, intValue)
            7 -> ChannelInfoActivityKt.`$r8$lambda$ivd8xRFVpecl5sioSKIzakXzN1g`(function, composer, intValue)
            8 -> ChannelSearchActivityKt.`$r8$lambda$pSGtoPP7Su1OSFZK9xlA5yu82kI`(function, composer, intValue)
            9 -> ChannelSearchActivityKt.`$r8$lambda$_so8CISfvgEJO11wZ1LV6TBOs1U`(function, composer, intValue)
            10 -> ChannelSettingsActivityKt.`$r8$lambda$uOP8qpa0BAmaztuBcJz0bAjquCI`(function, composer, intValue)
            11 -> ChannelSettingsActivityKt.`$r8$lambda$vvh2waI5xINVaYgLYY040Exb90c`(function, composer, intValue)
            12 -> ChatActivityKt.`$r8$lambda$WJWwjUn0_cAKLmAZxLeFayvz4KY`(function, composer, intValue)
            13 -> ChatActivityKt.`$r8$lambda$G_0YQHrEICXsGa8tMY_B_l2Iit0`(function, composer, intValue)
            14 -> ChatActivityKt.`$r8$lambda$acjfdWZOR1VluQnr2zU7DTOUG5A`(function, composer, intValue)
            15 -> ChatActivityKt.`$r8$lambda$f0Stat9DQVHANNrFIl1wQcHtURg`(function, composer, intValue)
            16 -> ClassInfoActivityKt.`$r8$lambda$0IwC98lgmMGWK8LjxWQksp5D_9E`(function, composer, intValue)
            17 -> ClassSettingsActivityKt.`$r8$lambda$23aOcKl2_C4Fk3EVXVH5M_FD5tc`(function, composer, intValue)
            18 -> ClassSettingsActivityKt.`$r8$lambda$tBp55EC4kFYqRz8vYtfj08DlUNM`(function, composer, intValue)
            19 -> ConversationsActivityKt.`$r8$lambda$PgC21rwKKFR_m_zxawuAPYXMYHQ`(function, composer, intValue)
            20 -> ConversationsActivityKt.`$r8$lambda$itmXXX6RyhLyTJPMFozF0jARdEI`(function, composer, intValue)
            21 -> CreateBusinessActivityKt.`$r8$lambda$2ATtqsvn9t__4Gv5JjHuADDsBVg`(function, composer, intValue)
            22 -> CreateBusinessActivityKt.`$r8$lambda$DPwys_BD4gR7_ngdxuV6R4wlw_E`(function, composer, intValue)
            23 -> GroupInfoActivityKt.`$r8$lambda$_l6q_OQ58JI1HEt5ozJT_UlnOAg`(function, composer, intValue)
            24 -> GroupSettingsActivityKt.`$r8$lambda$8TRW9EoTAOmyTF807KxZF30bnmA`(function, composer, intValue)
            25 -> GroupSettingsActivityKt.`$r8$lambda$7qFv9w4mND19IK5Ih4Wb_7TvV8g`(function, composer, intValue)
            26 -> InstantMessageDialogKt.`$r8$lambda$CgXM_elPnNCOKixrVb0ZeYSfAns`(function, composer, intValue)
            27 -> LabelPrintActivityKt.`$r8$lambda$59GbmX0OPhAlww3yaMu_G80_z64`(function, composer, intValue)
            // Any value outside 0 to 28 falls through to the MediaPreviewActivityKt target below
            // instead of failing, including negative bytes, whose toInt stays negative.
            28 -> MediaPickerActivityKt.`$r8$lambda$ZTi_HAolE2EXPmhc_MFYJiyQqY4`(function, composer, intValue)
            else -> MediaPreviewActivityKt.`$r8$lambda$Ox6RmTOQxBoVQU2Dl8VV4Lcva6g`(function, composer, intValue)
        }
    }
}
