/*
 * Routes three-argument composable calls, which carry a scope before the composer, to a body
 * chosen by a fixed Byte id. The scope comes in as Any? and each branch casts it to the type its
 * target expects. That is RowScope in every case except id 8, which casts to LazyItemScope. The
 * composer and changed flags pass through unchanged, and the target's result is returned.
 */
package ir.telvevo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

// Shared dispatcher for scoped composable lambdas: classId selects which body runs.
class ComposableSingletonsMenuExploreKtExternalSyntheticLambda4(val classId: Byte) : (Any?, Composer, Int) -> Any? {

    /**
     * scope must already be the right type for the chosen id; a null scope or a mismatched scope
     * fails the cast before the target runs.
     */
    override fun invoke(scope: Any?, composer: Composer, changed: Int): Any? {
        return when (classId.toInt()) {
            // Id 0 is the only one that ComposableSingletonsMenuExploreKt creates, for its
            // button-label field; the label body receives the cast RowScope.
            0 -> ComposableSingletonsMenuExploreKt.viewMenuButtonLabel(scope as RowScope, composer, changed)
            // Ids from 1 on go to other objects in runs per object, such as 1 and 2 for
            // ComposableSingletonsMediaPickerActivityKt and 3 and 4 for
            // ComposableSingletonsMediaPreviewActivityKt.
            1 -> ComposableSingletonsMediaPickerActivityKt.r8Lambda3Hps6W5jJvCijqfC4Y5OGtLcZtI(scope as RowScope, composer, changed)
            2 -> ComposableSingletonsMediaPickerActivityKt.r8LambdaxMpVnBNWiSMEigzPM_tKGHPb2y8(scope as RowScope, composer, changed)
            3 -> ComposableSingletonsMediaPreviewActivityKt.r8LambdaNDZSzCJQetSPm_m3UzIMup2QmRI(scope as RowScope, composer, changed)
            4 -> ComposableSingletonsMediaPreviewActivityKt.r8LambdaxTYCAy3Qh_pRESj_VAUX2BHhfxE(scope as RowScope, composer, changed)
            5 -> ComposableSingletonsMessageRequestBannerKt.r8LambdahMz8KTNg9FkUsfHke4cbPFwZKlM(scope as RowScope, composer, changed)
            6 -> ComposableSingletonsMessageRequestBannerKt.r8LambdaBpV3cMaI8YiO1wPM51mMlSfq_0Y(scope as RowScope, composer, changed)
            7 -> ComposableSingletonsMiniAppsExploreKt.r8LambdaR7VcCTvbkKlaBa7LYNyIXbnzZ4s(scope as RowScope, composer, changed)
            // Id 8 is the one branch that casts to LazyItemScope, so a lambda created with id 8
            // must be invoked from a lazy list item, not from a Row.
            8 -> ComposableSingletonsMiniAppsExploreKt.r8Lambda23WoqXm_CnO6ywxH5tzUs0xPSks(scope as LazyItemScope, composer, changed)
            9 -> ComposableSingletonsMyBanooActivityKt.r8Lambda6L1g6uDmgHzMgzS7wctiFAplYmQ(scope as RowScope, composer, changed)
            10 -> ComposableSingletonsMyBrushActivityKt.r8LambdaI91jTHBu_rsFraiiJVOhYt8DwaI(scope as RowScope, composer, changed)
            11 -> ComposableSingletonsMyBrushActivityKt.r8Lambdam0OAEhp1N5UbNMpcJy_6PLfXHao(scope as RowScope, composer, changed)
            12 -> ComposableSingletonsMyBrushActivityKt.r8LambdaUi7IodV8zp1t3bIFnVRFjsbFMLo(scope as RowScope, composer, changed)
            13 -> ComposableSingletonsMyBusinessesActivityKt.r8LambdaSf_3t6zZnYuIu4HepTKTOAO0oyE(scope as RowScope, composer, changed)
            14 -> ComposableSingletonsMyBusinessesActivityKt.r8Lambda33iCej6sceBZfSfFXUmNsFiMLQs(scope as RowScope, composer, changed)
            15 -> ComposableSingletonsMyBusinessesActivityKt.r8LambdaDoBgVRsgvoyk02V82nddcGGzrL8(scope as RowScope, composer, changed)
            16 -> ComposableSingletonsMyDaroyarActivityKt.r8Lambdawo__eVPGhQFP9nlCg5kQmKj1zII(scope as RowScope, composer, changed)
            17 -> ComposableSingletonsMyDaroyarActivityKt.r8LambdaCV2olWp4enqQDLCPO1Wxt9WV2Wk(scope as RowScope, composer, changed)
            18 -> ComposableSingletonsMyDaroyarActivityKt.r8LambdaBypSq2Ft7BW5H3HIxJT42GMpM_k(scope as RowScope, composer, changed)
            // Ids 19 to 21 belong to ComposableSingletonsMyGuardActivityKt and 22 to 24 to
            // ComposableSingletonsMyNobatActivityKt, each casting the scope to RowScope.
            19 -> ComposableSingletonsMyGuardActivityKt.r8Lambdaskas678R3LdEFgvxr2Jn3dKHTSU(scope as RowScope, composer, changed)
            20 -> ComposableSingletonsMyGuardActivityKt.r8LambdaIydTS6ukjH7HhQgvJKyQOWfHplI(scope as RowScope, composer, changed)
            21 -> ComposableSingletonsMyGuardActivityKt.r8LambdazAre_jr2XTmLltVuIdROiE_htNw(scope as RowScope, composer, changed)
            22 -> ComposableSingletonsMyNobatActivityKt.r8LambdaGIJ3RoXHfkDHXAgIpuLbdmFvdH8(scope as RowScope, composer, changed)
            23 -> ComposableSingletonsMyNobatActivityKt.r8LambdauCrZteJawxdvj7XG92fIsja_vqg(scope as RowScope, composer, changed)
            24 -> ComposableSingletonsMyNobatActivityKt.r8LambdaHUaKWHdW_3gKnDL0PvQ911YR6Vc(scope as RowScope, composer, changed)
            25 -> ComposableSingletonsMyStoriesActivityKt.r8LambdafUD2lkB7sOWag23jP8WW0ftfCcE(scope as RowScope, composer, changed)
            26 -> ComposableSingletonsMyStoriesActivityKt.r8Lambda6zJjf0QNCqmp1lYsEugEjXn96Sw(scope as RowScope, composer, changed)
            27 -> ComposableSingletonsPhotoEditorScreenKt.r8LambdahXMlw77UlMNCN4VsDz1PLpytDFw(scope as RowScope, composer, changed)
            // Any id outside 0..28, including negative Byte values such as -1, falls to the else
            // branch and reaches ComposableSingletonsPrivacyActivityKt with a RowScope cast.
            28 -> ComposableSingletonsPhotoEditorScreenKt.r8LambdaZkg_w3lTIW1oEyJLAau5VyB4l1s(scope as RowScope, composer, changed)
            else -> ComposableSingletonsPrivacyActivityKt.r8LambdasLVSXSbxVEvTviu0PTkXImby4kQ(scope as RowScope, composer, changed)
        }
    }
}
