/*
 * Holds a Boolean and a Byte selector, both fixed at construction. It acts as a two-argument
 * function taking a Composer and an Int. On each call, the when in invoke picks one of twenty-five
 * static functions in several activity files from the selector. It forwards the stored Boolean
 * first, then both call arguments, and returns whatever the target returns.
 */
package ir.telvevo

import androidx.compose.runtime.Composer

class `ChatActivityKt$$ExternalSyntheticLambda140`(classId: Byte, flag: Boolean) : Function2<Any?, Any?, Any?> {
    /**
     * Selects the branch in invoke. Values 0 through 23 map to specific targets, and every other
     * value, including negative bytes, falls to the VoiceRecorderActivityKt function in the else
     * branch.
     */
    @JvmField
    val `$r8$classId`: Byte = classId
    /**
     * This class never reads the flag itself; it is passed unchanged as the first argument to
     * whichever target the selector picks.
     */
    @JvmField
    val `f$0`: Boolean = flag

    /**
     * For example, selector 5 with a Composer and 0 calls the ChannelInfoActivityKt target with
     * the flag, that Composer and 0.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val classId = `$r8$classId`
        val flag = `f$0`
        return when (classId.toInt()) {
            // Every branch casts p1 to a nullable Composer but p2 to a non-null Int, so a null or
            // non-Int second argument throws before the target runs.
            0 -> ChatActivityKt.`$r8$lambda$JmRY7r3kcmSQrGB_Dn3JoSq5ILQ`(flag, p1 as Composer?, p2 as Int)
            1 -> BackupRestoreActivity.`$r8$lambda$jcWBYBw8AGaD8myrJ8LZuQJEwkY`(flag, p1 as Composer?, p2 as Int)
            2 -> BackupRestoreActivity.`$r8$lambda$_fVrsjIGLnP59lgUFEpaLu87mlk`(flag, p1 as Composer?, p2 as Int)
            3 -> BackupRestoreActivity.`$r8$lambda$GYX_PtehtKDrAjsZ34CF6LcEqA4`(flag, p1 as Composer?, p2 as Int)
            4 -> BackupRestoreActivity.`$r8$lambda$dpXwcBJ2nllWgt4ETtk_46lAvio`(flag, p1 as Composer?, p2 as Int)
            5 -> ChannelInfoActivityKt.`$r8$lambda$xOnNH82OW__q49Gqiovanp2wP_A`(flag, p1 as Composer?, p2 as Int)
            6 -> ChatActivityKt.`$r8$lambda$a5gZs7UDZuAGyEuzBRggJWlMYiY`(flag, p1 as Composer?, p2 as Int)
            7 -> ChatActivityKt.`$r8$lambda$8AVy6mjgtn7qScLZeRIZRKbjGuo`(flag, p1 as Composer?, p2 as Int)
            8 -> ChatActivityKt.`$r8$lambda$Coj_E5_SW2tlZPiEUtKnhTI6YeU`(flag, p1 as Composer?, p2 as Int)
            9 -> ChatActivityKt.`$r8$lambda$jLCTtk5_Fockg0_Lx_u9_ayj6cs`(flag, p1 as Composer?, p2 as Int)
            10 -> ChatActivityKt.`$r8$lambda$e3dzdkBmst_4VM3lwQ88659jRvc`(flag, p1 as Composer?, p2 as Int)
            11 -> ConversationsActivityKt.`$r8$lambda$h29QMFx3kbh2FOFWitpXEwsi0xw`(flag, p1 as Composer?, p2 as Int)
            12 -> CreateBusinessActivityKt.`$r8$lambda$odEJ_hCAWxUO_PWF1MNTeC_ZCWk`(flag, p1 as Composer?, p2 as Int)
            13 -> FullscreenVideoActivityKt.`$r8$lambda$_xHpt8AzQoWvDNJVal3SRexynwA`(flag, p1 as Composer?, p2 as Int)
            14 -> GroupInfoActivityKt.`$r8$lambda$c072rf6RiAl0_ghgoqZ3GUfImYo`(flag, p1 as Composer?, p2 as Int)
            15 -> GroupInfoActivityKt.`$r8$lambda$mm92PGMwENKxm4zKECzzsxntJvA`(flag, p1 as Composer?, p2 as Int)
            16 -> MiniAppsExploreKt.`$r8$lambda$gZH2Su9aqevUQuwQ85KvoKXIo94`(flag, p1 as Composer?, p2 as Int)
            17 -> SantralInfoActivityKt.`$r8$lambda$ZBe3bjq2ahX7QDzH54ps5hCDeSA`(flag, p1 as Composer?, p2 as Int)
            18 -> SantralInfoActivityKt.`$r8$lambda$dWj4P5EJA6N0YD7eB68SRTMvD6Q`(flag, p1 as Composer?, p2 as Int)
            19 -> SantralSetupActivityKt.`$r8$lambda$wTkDZjTcPfcvH_6fKnkEDu7PYX4`(flag, p1 as Composer?, p2 as Int)
            20 -> ShareReceiverActivityKt.`$r8$lambda$gOPv810WupIz2G08Zx7tDfV_wFU`(flag, p1 as Composer?, p2 as Int)
            21 -> UserProfileActivityKt.`$r8$lambda$WB2jJLnGTJUnG9lapC1_6sp2b1A`(flag, p1 as Composer?, p2 as Int)
            22 -> UserSelectionActivityKt.`$r8$lambda$AWAut_QvXKM_Zzl5LnO7PTK7LZw`(flag, p1 as Composer?, p2 as Int)
            23 -> VoiceRecorderActivityKt.`$r8$lambda$ec4FtsqQxsD2gNzVu_n7QUfufnA`(flag, p1 as Composer?, p2 as Int)
            else -> VoiceRecorderActivityKt.`$r8$lambda$DHnbXHOeS6D_n9dZahDcqJ52S4U`(flag, p1 as Composer?, p2 as Int)
        }
    }
}
