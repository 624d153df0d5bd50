/*
 * Provides a three-argument body for lazy-list items and padded content, dispatching on classId to
 * one of four item functions. Three constructors pack differently typed values into the same
 * untyped fields, and invoke casts each field back to the type its branch expects. The first
 * constructor fixes tag 3 and the third fixes tag 2. The second takes its tag from the caller,
 * which must be 0 or 1 so that its launcher, scope and strings match the casts.
 */
package ir.telvevo

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import ir.telvevo.core.database.AppDatabase
import kotlinx.coroutines.CoroutineScope

class GroupInfoActivityKtExternalSyntheticLambda7 : (Any?, Any?, Any?) -> Any? {
    // Selects which lambda body this function forwards to; the untyped fields hold different values per body.
    val classId: Byte
    val item: Any
    val handle: Any
    val context: Context
    val state: MutableState<*>
    val state1: MutableState<*>
    val holder: Any
    val flag: Boolean
    val argument: Any
    val extra: Any

    /**
     * Packs the values for userProfileItem: the modifier goes into item, the database into handle,
     * and the third to fifth states into holder, argument and extra.
     */
    constructor(
        modifier: Modifier, database: AppDatabase, context: Context, state: MutableState<*>, state1: MutableState<*>,
        state2: MutableState<*>, flag: Boolean, state3: MutableState<*>, state4: MutableState<*>
    ) {
        classId = 3
        item = modifier
        handle = database
        this.context = context
        this.state = state
        this.state1 = state1
        holder = state2
        this.flag = flag
        argument = state3
        extra = state4
    }

    /**
     * Packs the values for the two detail-item branches. The tag picks GroupDetailInfo or
     * SantralDetailInfo, and item must be of that type, since it is cast only when invoked.
     */
    constructor(
        item: Any, flag: Boolean, launcher: ManagedActivityResultLauncher<*, *>, scope: CoroutineScope,
        context: Context, text: String, text1: String, state: MutableState<*>, state1: MutableState<*>, classId: Byte
    ) {
        this.classId = classId
        this.item = item
        this.flag = flag
        handle = launcher
        holder = scope
        this.context = context
        argument = text
        extra = text1
        this.state = state
        this.state1 = state1
    }

    /**
     * Packs the values for santralSettingsItem: the text goes into argument, and states three to
     * six fill item, handle, holder and extra.
     */
    constructor(
        text: String, context: Context, flag: Boolean, state: MutableState<*>, state1: MutableState<*>,
        state2: MutableState<*>, state3: MutableState<*>, state4: MutableState<*>, state5: MutableState<*>
    ) {
        classId = 2
        argument = text
        this.context = context
        this.flag = flag
        this.state = state
        this.state1 = state1
        item = state2
        handle = state3
        holder = state4
        extra = state5
    }

    /**
     * Branches 0 and 1 take a LazyItemScope as the first argument, while the other branches take
     * PaddingValues, so the argument the caller must pass depends on the constructor that built
     * this object.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (classId.toInt()) {
        0 -> groupInfoItem(item as GroupDetailInfo, flag, (handle as ManagedActivityResultLauncher<*, *>).uncheckedCast(), holder as CoroutineScope, context, argument as String, extra as String, state.uncheckedCast(), state1.uncheckedCast(), p1 as LazyItemScope, p2 as Composer, p3 as Int)
        1 -> santralInfoItem(item as SantralDetailInfo, flag, (handle as ManagedActivityResultLauncher<*, *>).uncheckedCast(), holder as CoroutineScope, context, argument as String, extra as String, state.uncheckedCast(), state1.uncheckedCast(), p1 as LazyItemScope, p2 as Composer, p3 as Int)
        // Here item, handle, holder and extra all hold states, unlike in branch 0, where the same
        // fields hold a detail object, a launcher, a scope and a string.
        2 -> santralSettingsItem(argument as String, context, flag, state.uncheckedCast(), state1.uncheckedCast(), (item as MutableState<*>).uncheckedCast(), (handle as MutableState<*>).uncheckedCast(), (holder as MutableState<*>).uncheckedCast(), (extra as MutableState<*>).uncheckedCast(), p1 as PaddingValues, p2 as Composer, p3 as Int)
        else -> userProfileItem(item as Modifier, handle as AppDatabase, context, state.uncheckedCast(), state1.uncheckedCast(), (holder as MutableState<*>).uncheckedCast(), flag, (argument as MutableState<*>).uncheckedCast(), (extra as MutableState<*>).uncheckedCast(), p1 as PaddingValues, p2 as Composer, p3 as Int)
    }
}
