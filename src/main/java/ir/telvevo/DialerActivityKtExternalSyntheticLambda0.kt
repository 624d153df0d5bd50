/*
 * Wraps one zero-argument function and a byte selector so that a single class can serve as
 * twenty-two different no-argument callbacks spread across several activity files. When invoked,
 * it reads the selector and passes the stored function, unchanged, to the one static helper
 * matching that selector. It returns whatever that helper returns. Both fields are vals, so an
 * instance keeps routing to the same helper for its whole life.
 */
package ir.telvevo

/**
 * The selector is a Byte, so it ranges from -128 to 127. Only 0 to 20 have their own branch.
 */
class `DialerActivityKt$$ExternalSyntheticLambda0`(
    @JvmField val `f$0`: Function0<*>,
    @JvmField val `$r8$classId`: Byte,
) : () -> Any? {

    // Runs the lambda body chosen by `$r8$classId`.
    override fun invoke(): Any? {
        val b = `$r8$classId`
        val function = `f$0`
        // Any selector outside 0..20, negative ones included, falls to the else branch. For
        // example, both 21 and -1 end up calling the UserInfoActivityKt helper.
        return when (b.toInt()) {
            0 -> DialerActivityKt.`$r8$lambda$biZM0vMtq6gCz36l2_5FOj3hU2s`(function)
            1 -> ClassSettingsActivityKt.`$r8$lambda$TMPWDVUH61AQqvfwue5UwaXetzU`(function)
            2 -> `ComposableSingletons$ChatActivityKt`.`$r8$lambda$IE2qai4SN5HfGaEunNdKdOYN_Vo`(function)
            3 -> ConversationsActivityKt.`$r8$lambda$pus21bKVdQziDfo2JhmM8G_tbTM`(function)
            4 -> CreateBusinessActivityKt.`$r8$lambda$H02jxLabcwIkKQzI9B9I0ke7xM0`(function)
            5 -> FullscreenVideoActivityKt.`$r8$lambda$3Pc57FF27qX3H6E_kbRjbvvDis8`(function)
            6 -> GroupInfoActivityKt.`$r8$lambda$XaWXMVK789xA2oCnUwM3rINJaBU`(function)
            7 -> GroupInfoActivityKt.`$r8$lambda$zOxTg_AqdrRS6W57ZRE4fygxuCQ`(function)
            8 -> GroupInfoActivityKt.`$r8$lambda$yWUkChZry3h_jI3a0_9q6vX9Zog`(function)
            9 -> GroupInfoActivityKt.`$r8$lambda$UnqXZrzSBw7PMgY1_wjnYbXiuYQ`(function)
            10 -> GroupInfoActivityKt.`$r8$lambda$gKYDsuPmVQU4GAjbC7E9JLrntB4`(function)
            11 -> GroupSettingsActivityKt.`$r8$lambda$spPwFmQM8BVaDu25JjHS4B_ImK8`(function)
            12 -> MiniAppsExploreKt.`$r8$lambda$wsUceF_cf5ZL81aBBA4UHO3Ugsg`(function)
            13 -> ReferralStatsActivityKt.`$r8$lambda$iEXlrl71mmTJUCy89vhrsK_qCYE`(function)
            14 -> SantralInfoActivityKt.`$r8$lambda$nDZ7Vaejn5XD9pW3gofgme0GMI4`(function)
            15 -> SantralInfoActivityKt.`$r8$lambda$_7NwYbJSqk1GSwwSZUfQiAvs2ak`(function)
            16 -> SantralInfoActivityKt.`$r8$lambda$3mydDLxK1lLJ_vWFfkiawueJ54g`(function)
            17 -> SantralInfoActivityKt.`$r8$lambda$xWV5RZWp7eIiVl1Qgi_6UNOTnIs`(function)
            18 -> SantralSettingsActivityKt.`$r8$lambda$0TyNIsKcb7i16_Fhjd0cGTdOkSA`(function)
            19 -> SantralSetupActivityKt.`$r8$lambda$SHFdBao6xXzS8Gt3sZ98RqnydbQ`(function)
            20 -> SantralSetupActivityKt.`$r8$lambda$YeCsgncktq5dZbcFfWqrwAojlgo`(function)
            else -> UserInfoActivityKt.`$r8$lambda$2h_LkmjL83NzsQDy7Sid7ZZ2NXA`(function)
        }
    }
}
