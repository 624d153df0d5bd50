/*
 * Wraps one MutableState and, when invoked with no arguments, passes it to one of thirty functions
 * chosen by the stored id and returns that function's result. No id is range-checked: ids above
 * 28, and negative ones, fall through to the last branch. Consecutive ids mostly point into the
 * same file.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

// R8-compressed lambda entry point.
class `CallLogTabKt$$ExternalSyntheticLambda9`(
    @JvmField val `f$0`: MutableState<*>,
    @JvmField val `$r8$classId`: Byte
) : Function0<Any?> {
    override fun invoke(): Any? {
        val mutableState = `f$0`
        return when (`$r8$classId`) {
            0.toByte() -> {
                CallLogTabKt.`$r8$lambda$5FdOS_J9i3xPx7TWmOneM4I5ED4`(mutableState)
            }
            // Ids 1 to 5 go to five separate functions in BackupRestoreActivityKt; the id alone
            // picks the function, so a caller must pass the id matching the function it wants.
            1.toByte() -> {
                BackupRestoreActivityKt.`$r8$lambda$dV3xkGGAPd5SLvuqoVw2gwXMWB4`(mutableState)
            }
            2.toByte() -> {
                BackupRestoreActivityKt.`$r8$lambda$Fnlq9RpeMhpgq85An6mSBNmaYUE`(mutableState)
            }
            3.toByte() -> {
                BackupRestoreActivityKt.`$r8$lambda$Dc_TLHBxPAUb6Rtwq3KcPxGyd9Q`(mutableState)
            }
            4.toByte() -> {
                BackupRestoreActivityKt.`$r8$lambda$FrORPBn2mV09J0Kl2v4BgoSU96o`(mutableState)
            }
            5.toByte() -> {
                BackupRestoreActivityKt.`$r8$lambda$jPQWpsRQGEs2y39ew7E745iw_iw`(mutableState)
            }
            6.toByte() -> {
                // Ids 6 and 7 target BlockedUsersActivityKt.
                BlockedUsersActivityKt.`$r8$lambda$jNKF89Pd0UpgZio7kxg2JnpmPFc`(mutableState)
            }
            7.toByte() -> {
                BlockedUsersActivityKt.`$r8$lambda$MhE_llhRxNJp4D0egvNK6Ztuf_I`(mutableState)
            }
            8.toByte() -> {
                // Ids 8 to 14 target seven functions in CallActivityKt.
                CallActivityKt.`$r8$lambda$yb3IpQqVeSvgI_kbCtBYtvYu8xE`(mutableState)
            }
            9.toByte() -> {
                CallActivityKt.`$r8$lambda$DqoxzsgVwCrId1ZtilJWZD_hq0Y`(mutableState)
            }
            10.toByte() -> {
                CallActivityKt.`$r8$lambda$VwnrGWBKtTJaLcjScJUVEGLfizg`(mutableState)
            }
            11.toByte() -> {
                CallActivityKt.`$r8$lambda$Q_SkS_n79eilHnkw972e2uHDFh8`(mutableState)
            }
            12.toByte() -> {
                CallActivityKt.`$r8$lambda$o81MotA8hc7i3BJlKBKr96PT0L8`(mutableState)
            }
            13.toByte() -> {
                CallActivityKt.`$r8$lambda$jAuP1ODDOckwLR32kTw_AW0fshU`(mutableState)
            }
            14.toByte() -> {
                CallActivityKt.`$r8$lambda$e6y4i4J4oe85iHgP8DYl0GzbLHc`(mutableState)
            }
            15.toByte() -> {
                // Ids 15 to 17 go back to CallLogTabKt, which id 0 also targets, so the ids for
                // that file are not contiguous.
                CallLogTabKt.`$r8$lambda$M_Ynf5DBXrcCYp1Bes3qyydhBE4`(mutableState)
            }
            16.toByte() -> {
                CallLogTabKt.`$r8$lambda$sLzbKEZoZzPxGd9WapnGzSLQmWs`(mutableState)
            }
            17.toByte() -> {
                CallLogTabKt.`$r8$lambda$YuF6_WEbjgDZvuOQSSCFf9Kg6mU`(mutableState)
            }
            18.toByte() -> {
                // From id 18 on, including the fallback, every branch targets
                // ChannelInfoActivityKt.
                ChannelInfoActivityKt.`$r8$lambda$ii3WcNnbjqx_ojOGvaRfMuR8K_U`(mutableState)
            }
            19.toByte() -> {
                ChannelInfoActivityKt.`$r8$lambda$8M7BSadlA29e9u22ltTa23EWH1Y`(mutableState)
            }
            20.toByte() -> {
                ChannelInfoActivityKt.`$r8$lambda$0GuVUXHsLZVllXCmCiRRlbapVRs`(mutableState)
            }
            21.toByte() -> {
                ChannelInfoActivityKt.`$r8$lambda$xKp81XxsbuhrBxgtpkbQEqjqn1o`(mutableState)
            }
            22.toByte() -> {
                ChannelInfoActivityKt.`$r8$lambda$rfNpSCqR1CTuqcLrCCBt3IpIOFQ`(mutableState)
            }
            23.toByte() -> {
                ChannelInfoActivityKt.`$r8$lambda$Qip5VCuVAtH16kwA0pJRLe98AKU`(mutableState)
            }
            24.toByte() -> {
                ChannelInfoActivityKt.`$r8$lambda$VGe_AJ9B4EY1F_WbN_ClALtGUkg`(mutableState)
            }
            25.toByte() -> {
                ChannelInfoActivityKt.`$r8$lambda$3AraFZwYQOuul_1gZzvF8jStCiM`(mutableState)
            }
            26.toByte() -> {
                ChannelInfoActivityKt.`$r8$lambda$3UHDbaNASnmyMyuk78iBAFtG2GI`(mutableState)
            }
            27.toByte() -> {
                ChannelInfoActivityKt.`$r8$lambda$q9ooi71j_d7I2h0_yQVFMzb9zdA`(mutableState)
            }
            28.toByte() -> {
                ChannelInfoActivityKt.`$r8$lambda$ZKbCBn2N48fjLunyZzAVhsWDROU`(mutableState)
            }
            else -> {
                // A new target needs its own branch placed before this one; otherwise its id
                // reaches this function.
                ChannelInfoActivityKt.`$r8$lambda$kJenioS5DRsm1ML_oFFNr5cdFns`(mutableState)
            }
        }
    }
}
