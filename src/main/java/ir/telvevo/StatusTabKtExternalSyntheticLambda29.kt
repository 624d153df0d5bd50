/*
 * Wraps fifteen different one-argument callbacks in one Function1 class. Each constructor stores
 * up to four captured values in f$0 to f$3 and sets `$r8$classId`. invoke casts the stored values
 * back to concrete types and forwards them, with the call's argument, to the target function that
 * the id selects. The slots are untyped, so each constructor must fill the slots that its matching
 * branch reads. A wrong slot or id only fails when invoke runs, as a cast failure.
 */
package ir.telvevo

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import androidx.activity.ComponentActivity
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import ir.telvevo.core.database.AppDatabase
import java.io.File
import kotlin.jvm.internal.Ref.BooleanRef
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

class `StatusTabKt$$ExternalSyntheticLambda29` : Function1<Any?, Any?> {
    /**
     * Selects the branch of invoke. Ids 0 to 13 each name a target, and any other value falls
     * through to the WebSessionsActivityKt branch.
     */
    @JvmField val `$r8$classId`: Byte
    /**
     * The meaning of f$0 to f$3 differs for each id, which is why they are typed Any? and cast
     * again in invoke.
     */
    @JvmField val `f$0`: Any?
    @JvmField val `f$1`: Any?
    @JvmField val `f$2`: Any?
    @JvmField val `f$3`: Any?

    constructor(context: Context, firstState: MutableState<*>, secondState: MutableState<*>, thirdState: MutableState<*>) {
        // Branch 12 reads (f$1, f$3, f$0, f$2), so the StoryViewerActivityKt target receives
        // (context, firstState, secondState, thirdState), the same order as the parameters.
        this.`$r8$classId` = 12
        this.`f$1` = context
        this.`f$3` = firstState
        this.`f$0` = secondState
        this.`f$2` = thirdState
    }

    constructor(firstState: MutableState<*>, firstAction: Function0<*>, secondAction: Function0<*>, secondState: MutableState<*>) {
        // Branch 3 reads (f$3, f$0, f$1, f$2), which restores the parameter order (firstState,
        // firstAction, secondAction, secondState) before the DisposableEffectScope argument.
        this.`$r8$classId` = 3
        this.`f$3` = firstState
        this.`f$0` = firstAction
        this.`f$1` = secondAction
        this.`f$2` = secondState
    }

    constructor(list: SnapshotStateList<*>, firstState: MutableState<*>, secondState: MutableState<*>, text: String) {
        // Id 14 has no branch of its own, so it lands in else. That branch reads (f$0, f$1, f$3,
        // f$2), so the target receives (list, text, firstState, secondState): text moves to second
        // place.
        this.`$r8$classId` = 14
        this.`f$0` = list
        this.`f$1` = text
        this.`f$3` = firstState
        this.`f$2` = secondState
    }

    constructor(first: Any?, second: Any?, state: MutableState<*>, fourth: Any?, classId: Byte) {
        // The id comes from the caller. With id 2, branch 2 reads (f$1, f$0, f$3, f$2), so
        // ChatActivityKt receives (first, second, state, fourth) with first cast to Context and
        // second cast to ManagedActivityResultLauncher.
        this.`$r8$classId` = classId
        this.`f$1` = first
        this.`f$0` = second
        this.`f$3` = state
        this.`f$2` = fourth
    }

    constructor(first: Any?, second: Any?, third: Any?, state: MutableState<*>, classId: Byte) {
        // With id 9, branch 9 reads (f$1, f$0, f$2, f$3), so PhotoEditorScreenKt receives (first
        // as Context, second as Uri, third as ImageView, state).
        this.`$r8$classId` = classId
        this.`f$1` = first
        this.`f$0` = second
        this.`f$2` = third
        this.`f$3` = state
    }

    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, classId: Byte) {
        // Slots are filled in parameter order. With id 10, branch 10 reads f$0 to f$3 in order, so
        // SantralGreetingRecorderKt receives the four values as Strings, followed by the
        // JSONObject argument.
        this.`$r8$classId` = classId
        this.`f$0` = first
        this.`f$1` = second
        this.`f$2` = third
        this.`f$3` = fourth
    }

    constructor(callback: Function1<*, *>, file: File, context: Context, item: SharedMediaItem) {
        // Branch 11 reads (f$0, f$2, f$1, f$3), giving SharedMediaKt (callback, file, context,
        // item) followed by the Boolean argument.
        this.`$r8$classId` = 11
        this.`f$0` = callback
        this.`f$2` = file
        this.`f$1` = context
        this.`f$3` = item
    }

    constructor(coroutineScope: CoroutineScope, state: MutableState<*>, third: Any?, fourth: Any?, classId: Byte) {
        // The scope always lands in f$0 and the state in f$3. With id 0, branch 0 reads f$1 as
        // Context and f$2 as SnapshotStateMap. With id 1, it reads f$1 as MutableState and f$2 as
        // PagerState.
        this.`$r8$classId` = classId
        this.`f$0` = coroutineScope
        this.`f$3` = state
        this.`f$1` = third
        this.`f$2` = fourth
    }

    override fun invoke(argument: Any?): Any? {
        // The argument is cast to a different type in each branch (Uri, List,
        // DisposableEffectScope, Long, String and so on). The target's result is returned as is.
        return when (this.`$r8$classId`.toInt()) {
            0 -> StatusTabKt.`$r8$lambda$_nkzY17J_Tf6pJp8rN0PsnOEg7c`(this.`f$0` as CoroutineScope, this.`f$1` as Context, this.`f$2` as SnapshotStateMap<*, *>, this.`f$3` as MutableState<*>, argument as Uri)
            1 -> `FullscreenVideoActivityKt$FullscreenVideoScreen$1$1`.`$r8$lambda$ERwhio7aYVb9yyUkAr1HG4hO7P4`(this.`f$0` as CoroutineScope, this.`f$3` as MutableState<*>, this.`f$1` as MutableState<*>, this.`f$2` as PagerState, argument as List<*>)
            2 -> ChatActivityKt.`$r8$lambda$65ie_IOpLjDS7QW3NoxRPC9SLbc`(this.`f$1` as Context, this.`f$0` as ManagedActivityResultLauncher<*, *>, this.`f$3` as MutableState<*>, this.`f$2` as Function0<*>, argument as List<*>)
            3 -> ChatActivityKt.`$r8$lambda$WypVJMdk8P2Hh0TxMfA1KvA1aDI`(this.`f$3` as MutableState<*>, this.`f$0` as Function0<*>, this.`f$1` as Function0<*>, this.`f$2` as MutableState<*>, argument as DisposableEffectScope)
            4 -> ChatActivityKt.`$r8$lambda$bPRFdMDlvB2q54wlQrIB00kQJSU`(this.`f$0` as Function1<*, *>, this.`f$1` as ComponentActivity, this.`f$2` as ManagedActivityResultLauncher<*, *>, this.`f$3` as String, argument as List<*>)
            5 -> ContactsActivity.`$r8$lambda$irnDmgb8jbxYxfISAhaJO8jP3aE`(this.`f$0` as ContactsActivity, this.`f$1` as String, this.`f$2` as String, this.`f$3` as String, argument as LazyListScope)
            6 -> ConversationsActivityKt.`$r8$lambda$41WFq_lAK4ueNlbsdDg38BlOQVo`(this.`f$1` as SnapshotStateList<*>, this.`f$0` as CoroutineScope, this.`f$3` as MutableState<*>, this.`f$2` as AppDatabase, argument as Long)
            7 -> {
                val coroutineScope = this.`f$0` as CoroutineScope
                val mutableState = this.`f$3` as MutableState<*>
                val context = this.`f$1` as Context
                // Here the call argument goes fourth, between the context and the Function0 taken
                // from f$2, not last as in the other branches.
                ConversationsActivityKt.`$r8$lambda$DQ0r8u0_v5t_gUH9ACSK0iO0eiM`(coroutineScope, mutableState, context, argument as String, this.`f$2` as Function0<*>)
            }
            8 -> ConversationsActivityKt.`$r8$lambda$RLCeGjb7uVhYjGFT2HXwHPZqO7Y`(this.`f$1` as BooleanRef, this.`f$0` as CoroutineScope, this.`f$2` as SwipeToDismissBoxState, this.`f$3` as MutableState<*>, argument as SwipeToDismissBoxValue)
            9 -> PhotoEditorScreenKt.`$r8$lambda$pdfwWbPtyn68hs4kdXAebEnw7_U`(this.`f$1` as Context, this.`f$0` as Uri, this.`f$2` as ImageView, this.`f$3` as MutableState<*>, argument as DisposableEffectScope)
            10 -> SantralGreetingRecorderKt.`$r8$lambda$18Wh7rOS4AFcEHMjiRdUK62TRE0`(this.`f$0` as String, this.`f$1` as String, this.`f$2` as String, this.`f$3` as String, argument as JSONObject)
            11 -> SharedMediaKt.`$r8$lambda$ptdRyfGgTP_LkMGLjcV9xp3OOuQ`(this.`f$0` as Function1<*, *>, this.`f$2` as File, this.`f$1` as Context, this.`f$3` as SharedMediaItem, argument as Boolean)
            12 -> StoryViewerActivityKt.`$r8$lambda$u5u8bt0M9mSZt4kwcUlVIDv8rL8`(this.`f$1` as Context, this.`f$3` as MutableState<*>, this.`f$0` as MutableState<*>, this.`f$2` as MutableState<*>, argument as DisposableEffectScope)
            13 -> WallpaperPickerActivityKt.`$r8$lambda$AJ08oKXlSkafxTDRm47swQMqZcg`(this.`f$0` as CoroutineScope, this.`f$1` as Context, this.`f$2` as String, this.`f$3` as MutableState<*>, argument as Uri)
            else -> WebSessionsActivityKt.`$r8$lambda$dFW_WLv4Uklwf88JNJAT4aV2wwo`(this.`f$0` as SnapshotStateList<*>, this.`f$1` as String, this.`f$3` as MutableState<*>, this.`f$2` as MutableState<*>, argument as LazyListScope)
        }
    }
}
