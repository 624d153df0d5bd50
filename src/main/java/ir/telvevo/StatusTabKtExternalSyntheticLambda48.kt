/*
 * A two-argument callback that shares one class across twelve targets in several screens. Up to
 * four captured values are kept in untyped slots f$0 to f$3. invoke casts the composer to Composer
 * and changed to Int, then forwards the slots and those two values to the function chosen by
 * `$r8$classId`. The constructor used decides which slot each value lands in, and the branch
 * decides the order in which slots reach the target. The two must agree, or the call fails with a
 * cast error.
 */
package ir.telvevo

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import androidx.compose.foundation.pager.DefaultPagerState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import ir.telvevo.core.database.AppDatabase
import kotlinx.coroutines.CoroutineScope

class `StatusTabKt$$ExternalSyntheticLambda48` : Function2<Any?, Any?, Any?> {
    @JvmField val `$r8$classId`: Byte
    @JvmField val `f$0`: Any?
    @JvmField val `f$1`: Any?
    @JvmField val `f$2`: Any?
    @JvmField val `f$3`: Any?

    constructor(snapshotStateList: SnapshotStateList<*>, coroutineScope: CoroutineScope, mutableState: MutableState<*>, database: AppDatabase) {
        // Branch 3 reads (f$0, f$3, f$1, f$2), so CallLogTabKt receives (coroutineScope, database,
        // snapshotStateList, mutableState), which is not the constructor's parameter order.
        this.`$r8$classId` = 3
        this.`f$0` = coroutineScope
        this.`f$3` = database
        this.`f$1` = snapshotStateList
        this.`f$2` = mutableState
    }

    constructor(first: Any?, firstState: MutableState<*>, secondState: MutableState<*>, thirdState: MutableState<*>, classId: Byte) {
        // Branches 5, 6 and 10 read (f$0, f$2, f$3, f$1), so each receives (first, firstState,
        // secondState, thirdState) in parameter order. With id 6, for example, first must be a
        // PagerState.
        this.`$r8$classId` = classId
        this.`f$0` = first
        this.`f$2` = firstState
        this.`f$3` = secondState
        this.`f$1` = thirdState
    }

    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, classId: Byte) {
        // Slots are filled in parameter order, for branches that read f$0 to f$3 straight through.
        // With id 0, for example, StatusTabKt receives (first as Uri, second as SnapshotStateList,
        // third and fourth as MutableState).
        this.`$r8$classId` = classId
        this.`f$0` = first
        this.`f$1` = second
        this.`f$2` = third
        this.`f$3` = fourth
    }

    /**
     * Ids 0 to 10 each name a target, and any other id reaches the UssdDialogKt branch, which
     * casts f$0 to UssdState.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? {
        return when (this.`$r8$classId`.toInt()) {
            0 -> StatusTabKt.`$r8$lambda$PhaGJmGa16_C0tHZDPmDq3ZuW_g`(this.`f$0` as Uri, this.`f$1` as SnapshotStateList<*>, this.`f$2` as MutableState<*>, this.`f$3` as MutableState<*>, composer as Composer, changed as Int)
            1 -> MediaPreviewActivityKt.`$r8$lambda$y9Qo5jxDDRiZtMD6r58WLY9wH3Y`(this.`f$0` as DefaultPagerState, this.`f$1` as UriInfo, this.`f$2` as MutableState<*>, this.`f$3` as Function0<*>, composer as Composer, changed as Int)
            2 -> AboutBioActivityKt.`$r8$lambda$l3KI0N634Gd3Vt0n_HAsWdrERjg`(this.`f$0` as Context, this.`f$1` as CoroutineScope, this.`f$2` as MutableState<*>, this.`f$3` as MutableState<*>, composer as Composer, changed as Int)
            3 -> CallLogTabKt.`$r8$lambda$jqBWRG68W_dydAE6ZsFvtdAAFpo`(this.`f$0` as CoroutineScope, this.`f$3` as AppDatabase, this.`f$1` as SnapshotStateList<*>, this.`f$2` as MutableState<*>, composer as Composer, changed as Int)
            4 -> ChatActivityKt.`$r8$lambda$yvZHE07NpqRsygb9O6D6vU2eC_o`(this.`f$0` as ChatMessage, this.`f$1` as SharedPreferences, this.`f$2` as String, this.`f$3` as Function0<*>, composer as Composer, changed as Int)
            5 -> ConversationsActivityKt.`$r8$lambda$1ecic6o_hGx99uy_creiblIFw9U`(this.`f$0` as Context, this.`f$2` as MutableState<*>, this.`f$3` as MutableState<*>, this.`f$1` as MutableState<*>, composer as Composer, changed as Int)
            6 -> MediaPreviewActivityKt.`$r8$lambda$iIYRa2Y6D1FXlbGo5gpSbwXfvEM`(this.`f$0` as PagerState, this.`f$2` as MutableState<*>, this.`f$3` as MutableState<*>, this.`f$1` as MutableState<*>, composer as Composer, changed as Int)
            7 -> MiniAppsExploreKt.`$r8$lambda$dhwcVj00cI14JHz7PZgGYEYYNSc`(this.`f$0` as List<*>, this.`f$1` as String, this.`f$2` as Function1<*, *>, this.`f$3` as Map<*, *>, composer as Composer, changed as Int)
            8 -> ShareReceiverActivity.`$r8$lambda$2idaXSsliYt7xO_0VxC0SAx0u9g`(this.`f$0` as String, this.`f$1` as ArrayList<*>, this.`f$2` as String, this.`f$3` as ShareReceiverActivity, composer as Composer, changed as Int)
            9 -> SharedMediaKt.`$r8$lambda$jh8g0DACyYqKCj1jtifyH4bAcp0`(this.`f$0` as ArrayList<*>, this.`f$1` as DefaultPagerState, this.`f$2` as CoroutineScope, this.`f$3` as SharedMediaSet, composer as Composer, changed as Int)
            10 -> UserSelectionActivityKt.`$r8$lambda$EeXIxWqkgiuF9x0mE_0c_uwb1EM`(this.`f$0` as Function3<*, *, *, *>, this.`f$2` as MutableState<*>, this.`f$3` as MutableState<*>, this.`f$1` as MutableState<*>, composer as Composer, changed as Int)
            else -> UssdDialogKt.`$r8$lambda$2FvCSoEepSCELbjdgbooxbwukY8`(this.`f$0` as UssdState, this.`f$1` as Function0<*>, this.`f$2` as String, this.`f$3` as Function0<*>, composer as Composer, changed as Int)
        }
    }
}
