/*
 * Binds a single MutableState into a two-argument callback taking a Composer and an Int, and
 * forwards all three to one of thirty static functions across many screens, chosen by the id byte
 * fixed at construction. Only the primary constructor exists, so each caller must pass the id that
 * matches the intended target.
 */
package ir.telvevo

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

class `StatusTabKt$$ExternalSyntheticLambda24`(@JvmField val `f$0`: MutableState<*>, @JvmField val `$r8$classId`: Byte) : Function2<Any?, Any?, Any?> {
    /**
     * Ids 0 to 28 map one-to-one; any other value, negatives included, reaches the
     * UserProfileActivityKt target in the else branch, so a wrong id silently runs a different
     * screen's function rather than failing.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (`$r8$classId`.toInt()) {
        0 -> StatusTabKt.`$r8$lambda$gv7KZ6Jnn_t_PvsxamhRIwqZUdI`(`f$0`, p1 as Composer, p2 as Int)
        1 -> MyStoriesActivityKt.`$r8$lambda$CYbcp8WF_BlXQn9FJCtMh175zcM`(`f$0`, p1 as Composer, p2 as Int)
        2 -> MyStoriesActivityKt.`$r8$lambda$ae_9XJGXamUXyV2_68uRtZfTeIM`(`f$0`, p1 as Composer, p2 as Int)
        3 -> PrivacyActivityKt.`$r8$lambda$davZp2O5acqO_EyTYl0_IqxwOzg`(`f$0`, p1 as Composer, p2 as Int)
        4 -> PrivacyActivityKt.`$r8$lambda$eKaBp8K4eMa1ittN0P08qdrpleY`(`f$0`, p1 as Composer, p2 as Int)
        5 -> ReferralStatsActivityKt.`$r8$lambda$yYCKuzDzdRMG9GGq5poIiOZptNY`(`f$0`, p1 as Composer, p2 as Int)
        6 -> SantralGreetingRecorderKt.`$r8$lambda$BlYIROo3a2PXExu4xvUTGJ_ZodM`(`f$0`, p1 as Composer, p2 as Int)
        7 -> SantralGreetingRecorderKt.`$r8$lambda$84lCgFLw6W7Nyyp4wThaVZqI86I`(`f$0`, p1 as Composer, p2 as Int)
        8 -> SantralInfoActivityKt.`$r8$lambda$9wGFipiuefSALnFyJHteuvYsiI0`(`f$0`, p1 as Composer, p2 as Int)
        9 -> SantralInfoActivityKt.`$r8$lambda$6urOZCtuJ_HLKSxIeBl0yfEHhUM`(`f$0`, p1 as Composer, p2 as Int)
        10 -> SantralSettingsActivityKt.`$r8$lambda$EBmzBmKo4XB8BLN2g6r9Wrxui4Y`(`f$0`, p1 as Composer, p2 as Int)
        // Ids 11 through 14 all go to SantralSetupActivityKt but to four different functions, so
        // swapping two of these ids changes behaviour without any type error.
        11 -> SantralSetupActivityKt.`$r8$lambda$MYJRbNckCl9ywUgAVcJoqRlAt4c`(`f$0`, p1 as Composer, p2 as Int)
        12 -> SantralSetupActivityKt.`$r8$lambda$DPNAJKWc4x8s2D5Ro4ll3RGgGLQ`(`f$0`, p1 as Composer, p2 as Int)
        13 -> SantralSetupActivityKt.`$r8$lambda$y522mpMrxMshqXEOMDPCjnXfVv0`(`f$0`, p1 as Composer, p2 as Int)
        14 -> SantralSetupActivityKt.`$r8$lambda$W8nCYes33C1hYyWsyicN9iWxulM`(`f$0`, p1 as Composer, p2 as Int)
        // Likewise ids 15 through 18 share SantralTrunkKt, and ids 19 through 22 share
        // ShareReceiverActivityKt.
        15 -> SantralTrunkKt.`$r8$lambda$I6_1lEbPqYhGYWvNSJ0GjzfKoMY`(`f$0`, p1 as Composer, p2 as Int)
        16 -> SantralTrunkKt.`$r8$lambda$JQkPsdH3FuSgsdIiophLrsa9Tt0`(`f$0`, p1 as Composer, p2 as Int)
        17 -> SantralTrunkKt.`$r8$lambda$oYDWhrgP0arnUGe_DKO6GdlcZwI`(`f$0`, p1 as Composer, p2 as Int)
        18 -> SantralTrunkKt.`$r8$lambda$m_9b9UTPqL14W7NqZZzmLyvIou4`(`f$0`, p1 as Composer, p2 as Int)
        19 -> ShareReceiverActivityKt.`$r8$lambda$UNe_BcIYN_Cnim9un_11qWmooMg`(`f$0`, p1 as Composer, p2 as Int)
        20 -> ShareReceiverActivityKt.`$r8$lambda$milzWTy3x1uZdq31Ek_kWNlYOM4`(`f$0`, p1 as Composer, p2 as Int)
        21 -> ShareReceiverActivityKt.`$r8$lambda$JLYLxUKavry0SNAJBeMurfav3hQ`(`f$0`, p1 as Composer, p2 as Int)
        22 -> ShareReceiverActivityKt.`$r8$lambda$FyevCIcibF0kLq8OFt9Pp1LHcKE`(`f$0`, p1 as Composer, p2 as Int)
        // StatusTabKt is reached from id 23 as well as id 0, so targets of one class do not sit in
        // a single id range.
        23 -> StatusTabKt.`$r8$lambda$MHPuNv0Jeul9ZW_R2q2bismkXg0`(`f$0`, p1 as Composer, p2 as Int)
        24 -> StoryViewerActivityKt.`$r8$lambda$s88mXfOPvBPxI0tgcBf1ndsEAgQ`(`f$0`, p1 as Composer, p2 as Int)
        25 -> StoryViewerActivityKt.`$r8$lambda$A5LWwFo8sCUcEoYfR1sMO6AMfQY`(`f$0`, p1 as Composer, p2 as Int)
        26 -> UnifiedFullscreenImageKt.`$r8$lambda$L_tCuvXlVgdQm6T2O4KEk8dvNHw`(`f$0`, p1 as Composer, p2 as Int)
        // Ids 27 and 28 both target UpdateActivity; 28 is the last explicit id.
        27 -> UpdateActivity.`$r8$lambda$Y4Ee1ZNFTgOWIkXnUybXwJWmj8s`(`f$0`, p1 as Composer, p2 as Int)
        28 -> UpdateActivity.`$r8$lambda$lT76sVXgH2OP0gRRgZQQcV01p18`(`f$0`, p1 as Composer, p2 as Int)
        else -> UserProfileActivityKt.`$r8$lambda$dXsTdpZaKj0wmvx5em8FuwwE_YI`(`f$0`, p1 as Composer, p2 as Int)
    }
}
