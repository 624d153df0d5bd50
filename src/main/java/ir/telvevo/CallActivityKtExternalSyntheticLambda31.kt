/*
 * Holds up to three captured values and a selector byte, and turns them into a no-argument
 * callback that runs one of thirty bodies. Each constructor stores the selector and spreads its
 * arguments over f$0, f$1 and f$2. invoke switches on the selector, casts the slots back to the
 * types the chosen target takes, and calls a static function on CallActivityKt, ChatActivityKt or
 * another screen's holder. The fields are set once in a constructor and never changed, so invoke
 * can run any number of times with the same captured values.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.foundation.pager.DefaultPagerState
import androidx.compose.material3.DatePickerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.media3.exoplayer.ExoPlayer
import com.google.android.gms.location.FusedLocationProviderClient
import ir.telvevo.core.data.InstantMessage
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.RecentMediaEntity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

public class `CallActivityKt$$ExternalSyntheticLambda31` : Function0<Any?> {
    /**
     * Selector read by invoke: ids 0 to 28 pick a named branch, and any other value, negatives
     * included, falls to the final branch.
     */
    @JvmField val `$r8$classId`: Byte
    /**
     * The slots are typed Any? so one class can carry values of any type, and each branch casts
     * them back. A value of the wrong type in a slot throws ClassCastException only when invoke
     * runs, not at construction.
     */
    @JvmField val `f$0`: Any?
    @JvmField val `f$1`: Any?
    @JvmField val `f$2`: Any?

    constructor(classId: Byte, state: MutableState<*>?, first: Any?, second: Any?) {
        // Puts first in f$0, second in f$1 and state in f$2. This matches branch 0, which expects
        // a String in f$0, a Function1 in f$1 and the MutableState in f$2.
        this.`$r8$classId` = classId
        this.`f$0` = first
        this.`f$2` = state
        this.`f$1` = second
    }

    /**
     * Puts text in f$0 and the other two values in f$1 and f$2. This is the layout branches 4 and
     * 5 read, since both cast f$0 to String.
     */
    constructor(classId: Byte, first: Any?, second: Any?, text: String?) {
        this.`$r8$classId` = classId
        this.`f$1` = first
        this.`f$2` = second
        this.`f$0` = text
    }

    /**
     * Here the selector comes last. The function lands in f$1 and the state in f$2, where branch 3
     * reads a Function1 and a MutableState.
     */
    constructor(state: MutableState<*>?, first: Any?, function: Function<*>?, classId: Byte) {
        this.`$r8$classId` = classId
        this.`f$2` = state
        this.`f$0` = first
        this.`f$1` = function
    }

    /**
     * Fills f$0, f$1 and f$2 in argument order.
     */
    constructor(first: Any?, second: Any?, third: Any?, classId: Byte) {
        this.`$r8$classId` = classId
        this.`f$0` = first
        this.`f$1` = second
        this.`f$2` = third
    }

    /**
     * first goes to f$1 and second to f$0, the reverse of argument order. Callers of this overload
     * must pass values in the order the chosen branch reads f$1 and then f$0.
     */
    constructor(first: Any?, second: Any?, flag: Boolean, third: Any?, classId: Byte) {
        this.`$r8$classId` = classId
        this.`f$1` = first
        this.`f$0` = second
        this.`f$2` = third
    }

    // The class id selects which captured lambda body runs.
    override fun invoke(): Any? {
        // A branch does not always pass its slots in f$0, f$1, f$2 order. Branch 14, for example,
        // passes f$2, then f$0, then f$1. Every cast is to a nullable type, so a null slot reaches
        // the target as null instead of failing here.
        return when (this.`$r8$classId`.toInt()) {
            0 -> CallActivityKt.`$r8$lambda$nM3CRQMKK2xqfCuaSOcs_kckz20`(this.`f$0` as String?, this.`f$1` as Function1<*, *>?, this.`f$2` as MutableState<*>?)
            1 -> `MiniAppsExploreKt$MiniAppsExploreList$13$1`.`$r8$lambda$c2CTKnx32xxKX6iLg_Purzj0720`(this.`f$0` as List<*>?, this.`f$1` as Ref.FloatRef?, this.`f$2` as MutableState<*>?)
            2 -> CallActivityKt.`$r8$lambda$8GedhxqmVmpeKNgep7UnvPil4b8`(this.`f$0` as SoftwareKeyboardController?, this.`f$2` as MutableState<*>?, this.`f$1` as FocusRequester?)
            3 -> CallActivityKt.`$r8$lambda$IFMQLLVskm9uBQ9MiOG9RM6nVI0`(this.`f$1` as Function1<*, *>?, this.`f$0` as Function1<*, *>?, this.`f$2` as MutableState<*>?)
            4 -> CallActivityKt.`$r8$lambda$tIwT9kM5cNcBJXunRZjRDVzfnX0`(this.`f$1` as CallActivity?, this.`f$2` as Context?, this.`f$0` as String?)
            5 -> ChannelSearchActivityKt.`$r8$lambda$QoKIswIbrgcTf7_d6bPvk8WEo84`(this.`f$1` as Context?, this.`f$0` as String?, this.`f$2` as ChannelSection?)
            6 -> ChatActivityKt.`$r8$lambda$z_xWMYrVSX1q4K1g3pYFfR6qUdE`(this.`f$1` as Function1<*, *>?, this.`f$0` as RecentMediaEntity?, this.`f$2` as MutableState<*>?)
            7 -> ChatActivityKt.`$r8$lambda$Pt8_FqZVxCVwR19YWWBDdCtgMKM`(this.`f$0` as ChatMessage?, this.`f$2` as MutableState<*>?, this.`f$1` as MutableState<*>?)
            8 -> ChatActivityKt.`$r8$lambda$MtKsAVhwJhK73hHP0QT_ZVrnUHs`(this.`f$0` as CoroutineScope?, this.`f$1` as List<*>?, this.`f$2` as Context?)
            9 -> ChatActivityKt.`$r8$lambda$Az41niVnNB5lDjEumHHvIvsi_T0`(this.`f$0` as List<*>?, this.`f$1` as DefaultPagerState?, this.`f$2` as Context?)
            10 -> ChatActivityKt.`$r8$lambda$Hkyi8MFOo4xBpO0ybB84nImMDnM`(this.`f$0` as Context?, this.`f$1` as ChannelCardItem.Button?, this.`f$2` as ChannelCardAttachment?)
            11 -> ChatActivityKt.`$r8$lambda$B7t7SIz_1T7JDVU_ky8gfpSyVXE`(this.`f$1` as SnapshotStateList<*>?, this.`f$0` as String?, this.`f$2` as MutableState<*>?)
            12 -> ChatActivityKt.`$r8$lambda$S7kwtK8k8_cIgHSMczPjO7Qw3Kg`(this.`f$0` as Function0<*>?, this.`f$1` as FusedLocationProviderClient?, this.`f$2` as MutableState<*>?)
            13 -> ChatActivityKt.`$r8$lambda$EpG4z2zMkpE6ltx0rET0tTWvZSo`(this.`f$0` as ChatMessage?, this.`f$1` as Function0<*>?, this.`f$2` as Context?)
            14 -> ChatActivityKt.`$r8$lambda$_P_K3nmTpxvQoOpDIq0wTLGKF7M`(this.`f$2` as MutableState<*>?, this.`f$0` as MutableState<*>?, this.`f$1` as Function0<*>?)
            15 -> ChatActivityKt.`$r8$lambda$1R3wYp_IoAlHFQ18nmP1EQKJaSk`(this.`f$2` as MutableState<*>?, this.`f$0` as Function0<*>?, this.`f$1` as Function0<*>?)
            16 -> ChatActivityKt.`$r8$lambda$fL6mTACcOsHkJhNGY3msKCwHGig`(this.`f$0` as Context?, this.`f$1` as Function0<*>?, this.`f$2` as MutableState<*>?)
            17 -> ChatActivityKt.`$r8$lambda$ridrHEDOfDeHxHGEYRKG6G_qFXk`(this.`f$0` as Function2<*, *, *>?, this.`f$1` as List<*>?, this.`f$2` as List<*>?)
            18 -> ContactDetailsActivity.`$r8$lambda$p_63Ut1lFsDDKtLo4jQPqfLV_fg`(this.`f$1` as ArrayList<*>?, this.`f$2` as ContactDetailsActivity?, this.`f$0` as String?)
            19 -> ConversationsActivityKt.`$r8$lambda$i2nEmLrEJ3tdESBAwyWm_YiPPTk`(this.`f$0` as SnapshotStateList<*>?, this.`f$1` as CoroutineScope?, this.`f$2` as AppDatabase?)
            20 -> DialerActivityKt.`$r8$lambda$ssmmBTPZ_D3T_c9gdcUnPQKGsGI`(this.`f$0` as ClipboardManager?, this.`f$1` as Context?, this.`f$2` as MutableState<*>?)
            // f$2 is cast to Long?, so the captured number must already be a boxed Long; an Int
            // stored in that slot fails the cast when invoke runs.
            21 -> DownloadActivity.`$r8$lambda$xwxhet2WqWJwwLqrkZJ5cJSaRbE`(this.`f$1` as DownloadActivity?, this.`f$2` as Long?, this.`f$0` as String?)
            22 -> EditProfileActivityKt.`$r8$lambda$2WQKKUS_owA6FsBQtcrRnUqXY7g`(this.`f$0` as DatePickerState?, this.`f$2` as MutableState<*>?, this.`f$1` as MutableState<*>?)
            23 -> FullscreenVideoActivityKt.`$r8$lambda$l6GT7i7_5rY_fiW1mINy0FBxvdY`(this.`f$0` as ExoPlayer?, this.`f$2` as MutableState<*>?, this.`f$1` as MutableState<*>?)
            24 -> FullscreenVideoActivityKt.`$r8$lambda$I1uTLSMSRW8Cq7lcglwucV8nOBE`(this.`f$0` as ExoPlayer?, this.`f$1` as Context?, this.`f$2` as MutableState<*>?)
            25 -> InstantMessageDialogKt.`$r8$lambda$3o5z_gyjvnBWLzqptJByftqtWGo`(this.`f$0` as Context?, this.`f$1` as InstantMessage?, this.`f$2` as MutableState<*>?)
            26 -> PhotoEditorScreenKt.`$r8$lambda$Gry6OrYkJy3GPeA2zOQUWg3yGes`(this.`f$2` as MutableState<*>?, this.`f$0` as Context?, this.`f$1` as Function1<*, *>?)
            27 -> SantralGreetingRecorderKt.`$r8$lambda$xq2GNTDtDzmj0h5foE8fTkJOfLs`(this.`f$0` as GreetingTarget?, this.`f$2` as MutableState<*>?, this.`f$1` as MutableState<*>?)
            28 -> SantralSetupActivityKt.`$r8$lambda$Q8L7AdPrlqUUsYAd8twY_AOZhC4`(this.`f$0` as Context?, this.`f$1` as ManageableSantral?, this.`f$2` as Function0<*>?)
            else -> ShareReceiverActivityKt.`$r8$lambda$lsLz19eWkyq1vafu5FdVxUsqGDs`(this.`f$2` as MutableState<*>?, this.`f$1` as MutableState<*>?, this.`f$0` as String?)
        }
    }
}
