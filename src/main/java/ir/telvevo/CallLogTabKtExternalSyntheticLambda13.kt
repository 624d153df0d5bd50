/*
 * Wraps a single MutableState. When called with a Composer and an Int, it hands all three to one
 * of thirty lambda bodies spread over CallLogTabKt, AppLockCardKt, BackupRestoreActivityKt,
 * BlockedUsersActivityKt, CallActivityKt, ChannelInfoActivityKt and ChatActivityKt. classId, given
 * at construction, is the only thing that selects the target, so one instance always runs the same
 * body.
 */
package ir.telvevo

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

class CallLogTabKtExternalSyntheticLambda13(
    @JvmField val state: MutableState<*>?,
    @JvmField val classId: Byte
) : Function2<Any?, Any?, Any?> {
    // Runs the lambda body selected by classId.
    override fun invoke(o: Any?, o2: Any?): Any? {
        // The Int is unboxed through a non-null cast, so a null second argument throws before the
        // state is used.
        val composer = o as Composer?
        val intValue = o2 as Int
        // The field is read once into a local, and that same reference goes to whichever branch
        // runs.
        val state = this.state
        // Values 0 through 28 are matched explicitly. 29 and every other Byte value, negatives
        // included, fall to the last ChatActivityKt body; for example, classId 14 reaches a
        // BackupRestoreActivityKt body.
        return when (classId.toInt()) {
            0 -> CallLogTabKt.`$r8$lambda$eUZrX1hO1jDjDznJieSF0WJoxHQ`(state, composer, intValue)
            // Branches 1 to 3 target AppLockCardKt.
            1 -> AppLockCardKt.`$r8$lambda$d6fXjkYBElkdqHoHa2FFS1IPFGU`(state, composer, intValue)
            2 -> AppLockCardKt.`$r8$lambda$3OHDbmq3KYXhxN03zpXHlzdcGQw`(state, composer, intValue)
            3 -> AppLockCardKt.`$r8$lambda$uqIHuFad8P03h2xmv1buoAZ1dKA`(state, composer, intValue)
            // Branches 4 to 15, twelve in all, target BackupRestoreActivityKt.
            4 -> BackupRestoreActivityKt.`$r8$lambda$MxkyTMhs4ZZLQQNZkvme5Ducie0`(state, composer, intValue)
            5 -> BackupRestoreActivityKt.`$r8$lambda$e2uGwcIfC0dyMHYsnLPFDCLS0QQ`(state, composer, intValue)
            6 -> BackupRestoreActivityKt.`$r8$lambda$TpPHAKGMq8UmAAUqrELAP0JBopQ`(state, composer, intValue)
            7 -> BackupRestoreActivityKt.`$r8$lambda$1947O6BYOlIguExa8Kg_0LzFQKo`(state, composer, intValue)
            8 -> BackupRestoreActivityKt.`$r8$lambda$tk1hV9mU4Ewyv0wGBZO1Q4cOWfY`(state, composer, intValue)
            9 -> BackupRestoreActivityKt.`$r8$lambda$0sfTT0EzYmGSczBlykZrCnAM4c4`(state, composer, intValue)
            10 -> BackupRestoreActivityKt.`$r8$lambda$ON499801goAoL764hIOFIA2opTw`(state, composer, intValue)
            11 -> BackupRestoreActivityKt.`$r8$lambda$viZqPHq5sRvFWNUQ8Aa2AZNJ8Lk`(state, composer, intValue)
            12 -> BackupRestoreActivityKt.`$r8$lambda$Wx3jfGqOJ2XH7QpQ1nIOuddBEpc`(state, composer, intValue)
            13 -> BackupRestoreActivityKt.`$r8$lambda$ZJvTGSpPyGTXa84CvPW2PMyXqvM`(state, composer, intValue)
            14 -> BackupRestoreActivityKt.`$r8$lambda$H6in1UyE6GxPVu7Cy9YeWZi8EwA`(state, composer, intValue)
            15 -> BackupRestoreActivityKt.`$r8$lambda$To5Tw_Lr5QNb_sr2NFwGQpWTulw`(state, composer, intValue)
            // Branch 16 is the only BlockedUsersActivityKt target.
            16 -> BlockedUsersActivityKt.`$r8$lambda$_fTjEoAedEnMB5qTX6FlX5FOm3w`(state, composer, intValue)
            // Branches 17 and 18 target CallActivityKt.
            17 -> CallActivityKt.`$r8$lambda$CzFquzGfmZhwWLgJR_xHMtlTd9I`(state, composer, intValue)
            18 -> CallActivityKt.`$r8$lambda$RDY_33DpVhVBBLQBKQ19uvE4NrU`(state, composer, intValue)
            // Branches 19 to 23 target ChannelInfoActivityKt.
            19 -> ChannelInfoActivityKt.`$r8$lambda$_BgsWyJi_bADunBvsJhJDgVO_sM`(state, composer, intValue)
            20 -> ChannelInfoActivityKt.`$r8$lambda$tPGJqpQZ5X3MTR_jG85PZOBKQrY`(state, composer, intValue)
            21 -> ChannelInfoActivityKt.`$r8$lambda$eYpDLoFI1T4nyiCksxWqvZNTVw8`(state, composer, intValue)
            22 -> ChannelInfoActivityKt.`$r8$lambda$SxeRt6HmF6O7oXEOVZPEIHTyYeA`(state, composer, intValue)
            23 -> ChannelInfoActivityKt.`$r8$lambda$Ymk2nIAhWKwxvP4LKT8t2MW4g1g`(state, composer, intValue)
            // Branches 24 to 28, plus the fallback, give ChatActivityKt six bodies.
            24 -> ChatActivityKt.`$r8$lambda$ulsS0TdE_egFxuYDDUuQFzLBcMc`(state, composer, intValue)
            25 -> ChatActivityKt.`$r8$lambda$7KxnfPFPZDNc8VyN6h1L4GyO54g`(state, composer, intValue)
            26 -> ChatActivityKt.`$r8$lambda$VThmpFBgCjC8UH9VGFyHdcq_lio`(state, composer, intValue)
            27 -> ChatActivityKt.`$r8$lambda$uT0vixj3FTbzsqumlgdXwB_2UQ0`(state, composer, intValue)
            28 -> ChatActivityKt.`$r8$lambda$exLTJpcYU5LujjnNlaaiUzqia_8`(state, composer, intValue)
            else -> ChatActivityKt.`$r8$lambda$_BuXZrptaLUgxTurwA2mogXtdWc`(state, composer, intValue)
        }
    }
}
