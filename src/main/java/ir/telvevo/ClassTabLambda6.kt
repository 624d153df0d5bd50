/*
 * Packs the arguments for one of fifteen targets into a single Function2 object. Each secondary
 * constructor fixes or accepts a byte tag and stores its arguments in five untyped slots. Later,
 * invoke switches on that tag, casts the slots back to the types that target expects and calls it
 * with the two invocation arguments. Constructors and invoke must agree on which slot holds what,
 * so moving a slot in one place means moving it in the other.
 */
package ir.telvevo

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import kotlin.Function
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope

/**
 * Shared two-argument lambda; [classId] selects which target runs with the captured slots.
 */
class ClassTabLambda6 private constructor(
    val classId: Byte,
    val slot0: Any?,
    val slot1: Any?,
    val slot2: Any?,
    val slot3: Any?,
    val slot4: Any?,
) : Function2<Any?, Any?, Any?> {

    /**
     * Tag 13 puts scope in slot0 and context in slot1, the layout invoke reads for
     * userProfileAccountContent, while the last three arguments keep their order.
     */
    constructor(context: Context, scope: CoroutineScope, entry: AccountEntry, state: MutableState<*>, state1: MutableState<*>): this(
        13,
        scope,
        context,
        entry,
        state,
        state1,
    )

    /**
     * The caller chooses the tag. With tag 3, target is read back as a SmartHomeAction and state2,
     * stored in slot2, as the nullable SmartHomeAction state.
     */
    constructor(context: Context, target: Any?, state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>, classId: Byte): this(
        classId,
        target,
        context,
        state2,
        state,
        state1,
    )

    /**
     * Tag 6 rotates the states so that invoke, reading slot3, slot4, slot0, slot1, slot2, hands
     * createBusinessFormContent state, state1, state2, state3, state4 in parameter order.
     */
    constructor(state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>, state3: MutableState<*>, state4: MutableState<*>): this(
        6,
        state2,
        state3,
        state4,
        state,
        state1,
    )

    /**
     * Tag 1 puts the business entry in slot2 with scope and context in slots 0 and 1, the same
     * layout that tags 0, 4, 7, 9, 12 and 13 rely on.
     */
    constructor(info: MyBusiness, scope: CoroutineScope, showJoinDialog: MutableState<Boolean>, context: Context, showDropdownMenu: MutableState<Boolean>): this(
        1,
        scope,
        context,
        info,
        showJoinDialog,
        showDropdownMenu,
    )

    /**
     * For tag 2, invoke reads slot0, slot3, slot4, slot1, slot2 and so receives target, state,
     * state1, state2, state3, with target cast to String.
     */
    constructor(target: Any?, state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>, state3: MutableState<*>, classId: Byte): this(
        classId,
        target,
        state2,
        state3,
        state,
        state1,
    )

    /**
     * For tag 5, text in slot2 and extra in slot4 come back as the third and fourth String
     * arguments, and target is cast to SharedPreferences.
     */
    constructor(target: Any?, source: Any?, text: String, extra: Any?, state: MutableState<*>, classId: Byte): this(
        classId,
        target,
        source,
        text,
        state,
        extra,
    )

    /**
     * Tag 7 casts the function in slot4 to Function0 and target in slot2 to DeniedInvite. Tag 9
     * casts them to Function1 and TrunkCardState instead.
     */
    constructor(target: Any?, scope: CoroutineScope, context: Context, function: Function<*>, state: MutableState<*>, classId: Byte): this(
        classId,
        scope,
        context,
        target,
        state,
        function,
    )

    /**
     * Tag 8 reads slot0, slot2, slot3, slot1, slot4, which restores text, bitmap, text1, context,
     * onDismiss.
     */
    constructor(text: String, bitmap: Bitmap, text1: String, context: Context, onDismiss: Function0<*>): this(
        8,
        text,
        context,
        bitmap,
        text1,
        onDismiss,
    )

    /**
     * For tag 10, the pager state sits in slot4 and the int state in slot3, and invoke swaps them
     * back when it calls the target.
     */
    constructor(list: List<*>, list1: List<*>, scope: CoroutineScope, pagerState: PagerState, state: MutableState<*>): this(
        10,
        scope,
        list,
        list1,
        state,
        pagerState,
    )

    /**
     * Tag 11 reads slot3 first and the callback second, so the target receives state, function,
     * state1, state2, state3.
     */
    constructor(function: Function0<*>, state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>, state3: MutableState<*>): this(
        11,
        function,
        state2,
        state3,
        state,
        state1,
    )

    /**
     * Tag 0 is the only layout whose slot order already equals the target's parameter order.
     */
    constructor(scope: CoroutineScope, context: Context, info: ClassInfo, showJoinDialog: MutableState<Boolean>, showDropdownMenu: MutableState<Boolean>): this(
        0,
        scope,
        context,
        info,
        showJoinDialog,
        showDropdownMenu,
    )

    /**
     * Casts are unchecked, so a value of the wrong type throws ClassCastException when the lambda
     * is called. Every tag except 3 expects a Composer and an Int, while tag 3 takes two lists.
     * Tag 14 and any value outside 0 to 13 reach userProfileDialogContent.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (classId) {
        (0).toByte() -> classTabItemContent(slot0 as CoroutineScope, slot1 as Context, slot2 as ClassInfo, slot3 as MutableState<Boolean>, slot4 as MutableState<Boolean>, p1 as Composer, p2 as Int)
        (1).toByte() -> myBusinessItemContent(slot2 as MyBusiness, slot0 as CoroutineScope, slot1 as Context, slot3 as MutableState<Boolean>, slot4 as MutableState<Boolean>, p1 as Composer, p2 as Int)
        (2).toByte() -> channelSettingsContent(slot0 as String, slot3 as MutableState<Boolean>, slot4 as MutableState<Boolean>, slot1 as MutableState<Boolean>, slot2 as MutableState<Boolean>, p1 as Composer, p2 as Int)
        (3).toByte() -> chatSmartHomeListsResult(slot1 as Context, slot0 as SmartHomeAction, slot3 as MutableState<Boolean>, slot4 as MutableState<Boolean>, slot2 as MutableState<SmartHomeAction?>, p1 as List<*>, p2 as List<*>)
        (4).toByte() -> chatActionDialogContent(slot0 as CoroutineScope, slot1 as Context, slot2 as String, slot4 as Function0<Unit>, slot3 as MutableState<String?>, p1 as Composer, p2 as Int)
        (5).toByte() -> conversationsPreferenceContent(slot0 as SharedPreferences, slot1 as String, slot2 as String, slot4 as String, slot3 as MutableState<Boolean>, p1 as Composer, p2 as Int)
        (6).toByte() -> createBusinessFormContent(slot3 as MutableState<Boolean>, slot4 as MutableState<Boolean>, slot0 as MutableState<LoginViewModel?>, slot1 as MutableState<String?>, slot2 as MutableState<Boolean>, p1 as Composer, p2 as Int)
        (7).toByte() -> deniedInviteItemContent(slot2 as DeniedInvite, slot0 as CoroutineScope, slot1 as Context, slot4 as Function0<Unit>, slot3 as MutableState<String?>, p1 as Composer, p2 as Int)
        (8).toByte() -> inviteShareDialogContent(slot0 as String, slot2 as Bitmap, slot3 as String, slot1 as Context, slot4 as Function0<Unit>, p1 as Composer, p2 as Int)
        (9).toByte() -> trunkCardContent(slot2 as TrunkCardState, slot0 as CoroutineScope, slot1 as Context, slot4 as Function1<String, Unit>, slot3 as MutableState<Boolean>, p1 as Composer, p2 as Int)
        (10).toByte() -> shareReceiverPagerContent(slot1 as List<BlockedContact?>, slot2 as List<DeniedInvite?>, slot0 as CoroutineScope, slot4 as PagerState, slot3 as MutableState<Int>, p1 as Composer, p2 as Int)
        (11).toByte() -> shareReceiverDialogContent(slot3 as MutableState<Boolean>, slot0 as Function0<Unit>, slot4 as MutableState<String>, slot1 as MutableState<String?>, slot2 as MutableState<String?>, p1 as Composer, p2 as Int)
        (12).toByte() -> userProfileMenuContent(slot1 as Context, slot0 as CoroutineScope, slot3 as MutableState<TrunkCardState?>, slot4 as MutableState<Function1<String?, Unit>?>, slot2 as MutableState<Boolean>, p1 as Composer, p2 as Int)
        (13).toByte() -> userProfileAccountContent(slot1 as Context, slot0 as CoroutineScope, slot2 as AccountEntry, slot3 as MutableState<String?>, slot4 as MutableState<String?>, p1 as Composer, p2 as Int)
        else -> userProfileDialogContent(slot0 as CoroutineScope, slot3 as MutableState<Boolean>, slot4 as MutableState<Boolean>, slot1 as MutableState<LoginViewModel?>, slot2 as MutableState<String?>, p1 as Composer, p2 as Int)
    }
}
