/*
 * Shared two-argument Compose function used by content in several activities and composable files.
 * It stores two captured values, first and second, plus a classId, and on invoke passes them with
 * the Composer and an Int to one of sixteen static functions. Each branch casts first and second
 * to the exact types its target takes, so a caller must pair each classId with values of matching
 * types or the cast throws.
 */
package ir.telvevo

import android.content.Context
import android.graphics.Bitmap

import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.text.AnnotatedString

/**
 * first and second are kept untyped so one class can carry the differing argument pairs of every
 * branch below.
 */
class CallActivityExternalSyntheticLambda4(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val classId: Byte
) : Function2<Any?, Any?, Any?> {

    /**
     * This constructor stores the ColorScheme as first and the Track as second, then fixes classId
     * to 10. For example, Track t and scheme s give first = s, second = t, and branch 10 swaps
     * them back into the track, scheme order NowPlayingBarKt expects.
     */
    constructor(track: NowPlayingState.Track, scheme: ColorScheme) : this(scheme, track, 10)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Every branch casts p1 to Composer and p2 to Int; classId 15, or any value not listed,
        // including negative ones, falls through to the UssdDialogKt branch.
        return when (classId.toInt()) {
            0 -> CallActivity.`$r8$lambda$omYlzO_WfyeBZrRCKmXYyKT8xa0`(first as ColorScheme, second as CallActivity, p1 as Composer, p2 as Int)
            1 -> ChatActivityKt.`$r8$lambda$nVpZHjsOTodBL4Za66KqSfr44mQ`(first as Function0<*>, second as Function0<*>, p1 as Composer, p2 as Int)
            2 -> ChatActivityKt.`$r8$lambda$hPdLyrcXRZqeetQHtO2LaQW2EaA`(first as MutableState<*>, second as SmartHomeAction, p1 as Composer, p2 as Int)
            3 -> ChatActivityKt.`$r8$lambda$GJ24U7Ep87Rdsm_g4xLGPaFnxZg`(first as SmartHomeRow, second as MutableState<*>, p1 as Composer, p2 as Int)
            // This is the one branch that passes second uncast, so any value, null included, is
            // handed on as it is.
            4 -> CreateBusinessActivityKt.`$r8$lambda$PjiEi66w48Q0ggCnBt6EXyQv_1Y`(first as MutableState<*>, second, p1 as Composer, p2 as Int)
            5 -> CreateClassActivityKt.`$r8$lambda$H4KBjdOo46oQ6GxiCo5ouTBphT0`(first as MutableState<*>, second as SnapshotStateList<*>, p1 as Composer, p2 as Int)
            6 -> InstantMessageDialogKt.`$r8$lambda$ZMFsZcfqQHdzR9KXSppJfFYYUc4`(first as AnnotatedString, second as Context, p1 as Composer, p2 as Int)
            7 -> LoginActivityKt.`$r8$lambda$HFpPUgpMY09LjMtNaky40Cj9TWs`(first as LoginViewModel, second as MutableState<*>, p1 as Composer, p2 as Int)
            8 -> MediaPickerActivityKt.`$r8$lambda$vMO26jIjYIX4r8vgOLyF1hxxrKo`(first as SnapshotStateList<*>, second as Function0<*>, p1 as Composer, p2 as Int)
            9 -> MediaPickerActivityKt.`$r8$lambda$1fwE16y0WgZSYvN2aVSXQjkfc3s`(first as SnapshotStateList<*>, second as Function1<*, *>, p1 as Composer, p2 as Int)
            // Unlike the other branches, this one reads second before first, matching the swap
            // made by the secondary constructor.
            10 -> NowPlayingBarKt.`$r8$lambda$jRCDgFneb3y7sWkTKRoPuRjgR28`(second as NowPlayingState.Track, first as ColorScheme, p1 as Composer, p2 as Int)
            11 -> ReferralStatsActivityKt.`$r8$lambda$4meRy9SAQN_v6uXDADTkWddIkzg`(first as Bitmap, second as MutableState<*>, p1 as Composer, p2 as Int)
            12 -> SharedMediaKt.`$r8$lambda$aPUpaW_3pA9psH85BNfDXBq_Smw`(first as SharedMediaKind, second as SharedMediaSet, p1 as Composer, p2 as Int)
            13 -> UpdateActivity.`$r8$lambda$S_IFR0iW21T4D1jkWt0NQ0HJQPE`(first as UpdateActivity, second as Context, p1 as Composer, p2 as Int)
            14 -> UserSelectionActivityKt.`$r8$lambda$iVPIbxffCHny5bATORlogsmBp1k`(first as UserInfo, second as String, p1 as Composer, p2 as Int)
            else -> UssdDialogKt.`$r8$lambda$dNb7CH0B5oXj_gM9jzOKIxafP20`(first as UssdState, second as Function0<*>, p1 as Composer, p2 as Int)
        }
    }
}
