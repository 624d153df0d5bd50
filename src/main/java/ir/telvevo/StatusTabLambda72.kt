/*
 * Packs the values captured by one of three Compose content blocks into a single three-argument
 * function object. On each call it forwards those values, plus the call's receiver scope, Composer
 * and Int, to the top-level function that the tag classId2 selects. Each constructor fixes the tag
 * and fills the same fields. So the constructor used decides both what the untyped extra1, extra4
 * and extra6 hold and which branch of invoke runs.
 */
package ir.telvevo

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import ir.telvevo.core.database.AppDatabase
import kotlinx.coroutines.CoroutineScope

class StatusTabLambda72 : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Sets tag 1, the branch that receives a PaddingValues scope; extra1 and extra6 hold Strings
     * and extra4 the result launcher, matching the casts made in that branch.
     */
    constructor(value: String, value2: ManagedActivityResultLauncher<*, *>, value3: CoroutineScope, value4: Context, value5: String, value6: MutableState<*>, value7: MutableState<*>, value8: MutableState<*>, value9: MutableState<*>, value10: MutableState<*>, value11: MutableState<*>) { this.classId2 = 1
        this.extra1 = value
        this.extra4 = value2
        this.scope = value3
        this.context = value4
        this.extra6 = value5
        this.state3 = value6
        this.state5 = value7
        this.state7 = value8
        this.state8 = value9
        this.state9 = value10
        this.state10 = value11 }

    /**
     * Sets tag 2, which invoke reaches through its else branch. Here all three extra fields hold
     * MutableStates, and state3 through state10 and then extra1, extra4 and extra6 are passed on
     * in the order the constructor took them.
     */
    constructor(value: Context, value2: CoroutineScope, value3: MutableState<*>, value4: MutableState<*>, value5: MutableState<*>, value6: MutableState<*>, value7: MutableState<*>, value8: MutableState<*>, value9: MutableState<*>, value10: MutableState<*>, value11: MutableState<*>) { this.classId2 = 2
        this.context = value
        this.scope = value2
        this.state3 = value3
        this.state5 = value4
        this.state7 = value5
        this.state8 = value6
        this.state9 = value7
        this.state10 = value8
        this.extra1 = value9
        this.extra4 = value10
        this.extra6 = value11 }

    /**
     * Sets tag 0, the LazyItemScope branch; extra1 holds the database, extra4 the snapshot map and
     * extra6 the snapshot list.
     */
    constructor(value: CoroutineScope, value2: AppDatabase, value3: Context, value4: MutableState<*>, value5: SnapshotStateMap<*, *>, value6: MutableState<*>, value7: SnapshotStateList<*>, value8: MutableState<*>, value9: MutableState<*>, value10: MutableState<*>, value11: MutableState<*>) { this.classId2 = 0
        this.scope = value
        this.extra1 = value2
        this.context = value3
        this.state3 = value4
        this.extra4 = value5
        this.state5 = value6
        this.extra6 = value7
        this.state7 = value8
        this.state8 = value9
        this.state9 = value10
        this.state10 = value11 }

    val scope: CoroutineScope
    val classId2: Byte
    val state9: MutableState<*>
    val state8: MutableState<*>
    val state7: MutableState<*>
    val context: Context
    val state10: MutableState<*>
    val state3: MutableState<*>
    val state5: MutableState<*>
    /**
     * Typed Any? because the extra fields carry different types per tag. Each constructor pairs
     * its tag with matching values, so the casts in the selected branch line up with what was
     * stored.
     */
    val extra4: Any?
    val extra6: Any?
    val extra1: Any?
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // p1, p2 and p3 are cast to the branch's scope type, Composer and Int, so passing anything
        // else, or a null third argument, throws ClassCastException or NullPointerException.
        return when (this.classId2.toInt()) {
            0 -> StatusTabKt.`$r8$lambda$vL86NkI_212KBtQVtABLkhf2xRs`(scope, extra1 as AppDatabase, context, state3, extra4 as SnapshotStateMap<*, *>, state5, extra6 as SnapshotStateList<*>, state7, state8, state9, state10, p1 as LazyItemScope, p2 as Composer, p3 as Int)
            1 -> ClassInfoActivityKt.`$r8$lambda$XRrwG8KrGtpsLxtRfK1bLiXyhJA`(extra1 as String, extra4 as ManagedActivityResultLauncher<*, *>, scope, context, extra6 as String, state3, state5, state7, state8, state9, state10, p1 as PaddingValues, p2 as Composer, p3 as Int)
            else -> GroupJoinActivityKt.`$r8$lambda$uz4elAH7YnseBH99JQq_O_bfnmo`(context, scope, state3, state5, state7, state8, state9, state10, extra1 as MutableState<*>, extra4 as MutableState<*>, extra6 as MutableState<*>, p1 as ColumnScope, p2 as Composer, p3 as Int)
        }
    }
}
