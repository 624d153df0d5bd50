/*
 * Routes two-argument composable calls to a body chosen by a fixed Byte id. Ids 0 through 28 each
 * name one method, and every other value goes to a fallback method. The targets are spread over
 * ComposableSingletonsMenuExploreKt and several other ComposableSingletons objects. Each instance
 * keeps the same id for its whole life, and composableLambdaInstance wraps it as the content of a
 * shared lambda.
 */
package ir.telvevo

import androidx.compose.runtime.Composer

// Shared dispatcher: classId selects which composable lambda body runs.
class ComposableSingletonsMenuExploreKtExternalSyntheticLambda0(val classId: Byte) : (Composer, Int) -> Any? {

    override fun invoke(composer: Composer, changed: Int): Any? {
        // classId is a Byte from -128 to 127, and toInt keeps the sign, so any value outside
        // 0..28, such as 29 or -1, takes the else branch.
        return when (classId.toInt()) {
            // Ids 0 to 3 are the four that ComposableSingletonsMenuExploreKt's two-argument fields
            // create, each routing back to its matching public method there.
            0 -> ComposableSingletonsMenuExploreKt.loadingIndicator(composer, changed)
            1 -> ComposableSingletonsMenuExploreKt.searchNoResultText(composer, changed)
            2 -> ComposableSingletonsMenuExploreKt.searchMinCharsText(composer, changed)
            3 -> ComposableSingletonsMenuExploreKt.emptyMenuText(composer, changed)
            // From id 4 on, consecutive ids fall in runs per object: 4 to 7 for
            // ComposableSingletonsMiniAppsExploreKt, then MyBanoo, MyBrush, MyBusinesses,
            // MyDaroyar, MyGuard, MyNobat and MyStories.
            4 -> ComposableSingletonsMiniAppsExploreKt.r8LambdaQ2XBW9Mkm8kMcsewlvrJcTl1U5c(composer, changed)
            5 -> ComposableSingletonsMiniAppsExploreKt.r8LambdaTuD8A_QWcqS3ZGpDp8Ika3zLpj8(composer, changed)
            6 -> ComposableSingletonsMiniAppsExploreKt.r8LambdaCXRkhc3C_VjqjHcCQK1VNSQCYLs(composer, changed)
            7 -> ComposableSingletonsMiniAppsExploreKt.r8Lambda4szPk3ATq_wRiJqQ123pQOmUGOk(composer, changed)
            8 -> ComposableSingletonsMyBanooActivityKt.r8LambdaBQOBwWS5xNFrfZ6a_bHZ9boyAtc(composer, changed)
            9 -> ComposableSingletonsMyBrushActivityKt.r8LambdaudEbgt2IGgdHAldsCCSb8NEgAh8(composer, changed)
            10 -> ComposableSingletonsMyBrushActivityKt.r8Lambda5t8oMWg7A1chdZmUmof5lgl5xy4(composer, changed)
            11 -> ComposableSingletonsMyBrushActivityKt.r8LambdaSONteX9GAraPIEqnARkZQ9wWNYM(composer, changed)
            12 -> ComposableSingletonsMyBusinessesActivityKt.r8LambdaVrMdfXf9N6qf2q5xBBqTJzAMBH4(composer, changed)
            13 -> ComposableSingletonsMyBusinessesActivityKt.r8LambdaNVJoaJeo0zpE8w_5WFA4x0CSedc(composer, changed)
            14 -> ComposableSingletonsMyBusinessesActivityKt.r8Lambdavu7L_igx0OvYuQrIK_ORnKZZkXw(composer, changed)
            15 -> ComposableSingletonsMyBusinessesActivityKt.r8Lambda4QN_Pjg_Vy3jK8ClOtB1IeYjhXo(composer, changed)
            16 -> ComposableSingletonsMyDaroyarActivityKt.r8LambdaMJP8FK5k7npNhf8naVKG7cBIJ_c(composer, changed)
            17 -> ComposableSingletonsMyDaroyarActivityKt.r8LambdawRatHTfxeOLuepjDNLOeW7FNBb4(composer, changed)
            18 -> ComposableSingletonsMyDaroyarActivityKt.r8Lambda3m9_Pssgt1CbkhEOA6E0f_aJ36Y(composer, changed)
            19 -> ComposableSingletonsMyGuardActivityKt.r8LambdaCnpmgBoom63GfBz6Grd_kKwF8F0(composer, changed)
            20 -> ComposableSingletonsMyGuardActivityKt.r8LambdarBvmtIqifOQtljXsqOJ2_M67kvg(composer, changed)
            21 -> ComposableSingletonsMyGuardActivityKt.r8Lambdad_W8smUDOW2ultP7eOJ36vRJBBs(composer, changed)
            22 -> ComposableSingletonsMyNobatActivityKt.r8LambdalSgXsSZ0i6LeFMh1JKj_sHg1CXM(composer, changed)
            23 -> ComposableSingletonsMyNobatActivityKt.r8LambdalFH57z_na8StKfqRoavQ6I9y2hA(composer, changed)
            24 -> ComposableSingletonsMyNobatActivityKt.r8Lambda_J0TYC9eu4POMilLZZ271LpoO74(composer, changed)
            // ComposableSingletonsMyStoriesActivityKt receives ids 25 to 28 and also the else
            // branch, so an unlisted id lands in that object.
            25 -> ComposableSingletonsMyStoriesActivityKt.r8LambdaNSRwunYCZ2hCBrC1Gj_G02ApzPw(composer, changed)
            26 -> ComposableSingletonsMyStoriesActivityKt.r8LambdaPCsfGkfvJyWSstpPV8VQQhs3G28(composer, changed)
            27 -> ComposableSingletonsMyStoriesActivityKt.r8LambdaYrXnuJWV_eR64Xh5E4DngJvlRMc(composer, changed)
            28 -> ComposableSingletonsMyStoriesActivityKt.r8Lambdaorg0WMDU2_1J3h3LuR5fwGpRTvw(composer, changed)
            else -> ComposableSingletonsMyStoriesActivityKt.r8LambdawWYxmyiIz0iFqXJzgS_ZRX5psrg(composer, changed)
        }
    }
}
