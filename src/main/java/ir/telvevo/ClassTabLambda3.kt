/*
 * Bundles several one-argument callbacks into a single Function1 type. A constructor stores a
 * selector byte in classId and up to five captured values in the untyped slots first to fifth.
 * invoke later picks the target function by classId, casts each slot back to the type that target
 * takes, and passes the call argument last. Because the slots carry no type, a constructor and the
 * invoke branch it feeds must agree on which slot holds what. The fixed-id constructors ensure
 * this by setting classId themselves, and the byte-taking ones leave it to the caller.
 */
package ir.telvevo

import android.content.Context
import android.content.SharedPreferences

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.LifecycleOwner

import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.PinnedMessageEntity

import kotlinx.coroutines.CoroutineScope

class ClassTabLambda3 : Function1<Any?, Any?> {
    /**
     * Selector for invoke: 0 to 16 pick a named branch, and any other value, including a negative
     * byte, falls into the else branch (onUserInfoToggle).
     */
    @JvmField val classId: Byte
    /**
     * Each slot's meaning depends on classId; a value of the wrong type is not rejected here but
     * fails with ClassCastException when invoke casts it.
     */
    @JvmField val second: Any?
    @JvmField val fourth: Any?
    @JvmField val third: Any?
    @JvmField val first: Any?
    @JvmField val fifth: Any?

    constructor(mutableState: MutableState<*>, pagerState: PagerState, coroutineScope: CoroutineScope, context: Context, function0: Function0<*>) {
        // Id 12 lays values out the way branch 12 reads them: PagerState in first, CoroutineScope
        // in second, Context in third, MutableState in fourth and Function0 in fifth.
        // mediaPreviewItems receives them as fourth, first, second, third, fifth.
        this.classId = 12
        this.first = pagerState
        this.second = coroutineScope
        this.third = context
        this.fourth = mutableState
        this.fifth = function0
    }

    /**
     * Id 5: branch 5 passes third, first, fourth, fifth, second to onSmartHomeActionValue, so the
     * SmartHomeAction must sit in first.
     */
    constructor(context: Context, smartHomeAction: SmartHomeAction, mutableState: MutableState<*>, mutableState2: MutableState<*>, mutableState3: MutableState<*>) {
        this.classId = 5
        this.third = context
        this.first = smartHomeAction
        this.fourth = mutableState
        this.fifth = mutableState2
        this.second = mutableState3
    }

    /**
     * Id 7: the String goes to second, where branch 7 reads it, even though it is the third
     * parameter here.
     */
    constructor(lazyListState: LazyListState, context: Context, str: String, mutableState: MutableState<*>, mutableState2: MutableState<*>) {
        this.classId = 7
        this.first = lazyListState
        this.third = context
        this.second = str
        this.fourth = mutableState
        this.fifth = mutableState2
    }

    /**
     * Caller-chosen id with CoroutineScope in second, Context in third and MutableState in fourth.
     * This fits branch 6 (ChatMessage in first, String in fifth) and the else branch
     * (PublicUserInfo in first, MutableState in fifth).
     */
    constructor(b: Byte, context: Context, mutableState: MutableState<*>, obj: Any?, obj2: Any?, coroutineScope: CoroutineScope) {
        this.classId = b
        this.third = context
        this.fourth = mutableState
        this.first = obj
        this.fifth = obj2
        this.second = coroutineScope
    }

    /**
     * Id 1: onTextTap gets these values plus the tap Offset passed to invoke.
     */
    constructor(mutableState: MutableState<*>, annotatedString: AnnotatedString, state: State<*>, mutableState2: MutableState<*>, context: Context) {
        this.classId = 1
        this.fourth = mutableState
        this.first = annotatedString
        this.second = state
        this.fifth = mutableState2
        this.third = context
    }

    /**
     * Id 15: both SnapshotStateList values go to first and fifth and the Function1 to second, as
     * branch 15 reads them.
     */
    constructor(snapshotStateList: SnapshotStateList<*>, context: Context, mutableState: MutableState<*>, function1: Function1<*, *>, snapshotStateList2: SnapshotStateList<*>) {
        this.classId = 15
        this.first = snapshotStateList
        this.third = context
        this.fourth = mutableState
        this.second = function1
        this.fifth = snapshotStateList2
    }

    /**
     * Id 14 puts the String in fifth and the MutableState in fourth, and branch 14 reads them back
     * in that order.
     */
    constructor(lifecycleOwner: LifecycleOwner, coroutineScope: CoroutineScope, context: Context, str: String, mutableState: MutableState<*>) {
        this.classId = 14
        this.first = lifecycleOwner
        this.second = coroutineScope
        this.third = context
        this.fifth = str
        this.fourth = mutableState
    }

    constructor(appDatabase: AppDatabase, context: Context, sharedPreferences: SharedPreferences, mutableState: MutableState<*>, mutableState2: MutableState<*>) {
        this.classId = 10
        this.first = appDatabase
        this.third = context
        this.second = sharedPreferences
        this.fourth = mutableState
        this.fifth = mutableState2
    }

    /**
     * Caller-chosen id with MutableState values in third, fourth and fifth; this fits branch 2
     * (SharedPreferences in first, Function1 in second) and branch 11 (List in first, MutableState
     * in second).
     */
    constructor(obj: Any?, mutableState: MutableState<*>, mutableState2: MutableState<*>, obj2: Any?, mutableState3: MutableState<*>, b: Byte) {
        this.classId = b
        this.first = obj
        this.fourth = mutableState
        this.fifth = mutableState2
        this.second = obj2
        this.third = mutableState3
    }

    /**
     * Values go to first to fifth in parameter order, and the caller must match them to branch b;
     * for example, branch 4 needs a ChatActivity, an AppDatabase and three Strings.
     */
    constructor(obj: Any?, obj2: Any?, obj3: Any?, obj4: Any?, obj5: Any?, b: Byte) {
        this.classId = b
        this.first = obj
        this.second = obj2
        this.third = obj3
        this.fourth = obj4
        this.fifth = obj5
    }

    /**
     * Id 8 keeps the String in first; branch 8 passes second, third, first, fifth, fourth to
     * onQuickReactionSelected.
     */
    constructor(coroutineScope: CoroutineScope, context: Context, mutableState: MutableState<*>, str: String, function1: Function1<*, *>) {
        this.classId = 8
        this.first = str
        this.second = coroutineScope
        this.third = context
        this.fourth = mutableState
        this.fifth = function1
    }

    // Dispatches to the lambda body selected by classId.
    override fun invoke(obj: Any?): Any? {
        // Each branch casts obj to the argument type its target expects (Offset, String, Long,
        // Country, Map, DisposableEffectScope, LazyListScope and so on), so a wrong argument kind
        // throws ClassCastException; the target's result is returned unchanged.
        when (this.classId.toInt()) {
            0 -> {
                val mutableState = this.fifth as MutableState<*>
                return ClassTabKt.observeLifecycleEffect(this.first as LifecycleOwner, this.second as CoroutineScope, this.third as Context, this.fourth as MutableState<*>, mutableState, obj as DisposableEffectScope)
            }
            1 -> return `ChatActivityKt$MessageTextBody$4$1`.onTextTap(this.fourth as MutableState<*>, this.first as AnnotatedString, this.second as State<*>, this.fifth as MutableState<*>, this.third as Context, obj as Offset)
            2 -> return CountryCodeFieldKt.onCountrySelected(this.first as SharedPreferences, this.fourth as MutableState<*>, this.fifth as MutableState<*>, this.second as Function1<*, *>, this.third as MutableState<*>, obj as Country)
            3 -> return `StoryViewerActivityKt$StoryViewerScreen$19$1`.onScreenTap(this.first as PointerInputScope, this.second as SnapshotStateList<*>, this.third as Function0<*>, this.fourth as MutableState<*>, this.fifth as MutableState<*>, obj as Offset)
            4 -> return ChatActivity.onMessageIdLoaded(this.first as ChatActivity, this.second as AppDatabase, this.third as String, this.fourth as String, this.fifth as String, obj as Long)
            5 -> return ChatActivityKt.onSmartHomeActionValue(this.third as Context, this.first as SmartHomeAction, this.fourth as MutableState<*>, this.fifth as MutableState<*>, this.second as MutableState<*>, obj as String)
            6 -> return ChatActivityKt.onChatTextInputChange(this.second as CoroutineScope, this.fourth as MutableState<*>, this.third as Context, this.first as ChatMessage, this.fifth as String, obj as String)
            7 -> return ChatActivityKt.chatBubbleEffect(this.first as LazyListState, this.third as Context, this.second as String, this.fourth as MutableState<*>, this.fifth as MutableState<*>, obj as DisposableEffectScope)
            8 -> return ChatActivityKt.onQuickReactionSelected(this.second as CoroutineScope, this.third as Context, this.first as String, this.fifth as Function1<*, *>, this.fourth as MutableState<*>, obj as String)
            9 -> return ChatActivityKt.onPinnedMessageClick(this.first as List<*>, this.second as CoroutineScope, this.third as Function1<*, *>, this.fourth as MutableState<*>, this.fifth as LazyListState, obj as PinnedMessageEntity)
            10 -> return ConversationsActivityKt.loadConversationsEffect(this.third as Context, this.first as AppDatabase, this.second as SharedPreferences, this.fourth as MutableState<*>, this.fifth as MutableState<*>, obj as DisposableEffectScope)
            11 -> return CreateBusinessActivityKt.businessFormItems(this.first as List<*>, this.fourth as MutableState<*>, this.fifth as MutableState<*>, this.second as MutableState<*>, this.third as MutableState<*>, obj as LazyListScope)
            12 -> return MediaPreviewActivityKt.mediaPreviewItems(this.fourth as MutableState<*>, this.first as PagerState, this.second as CoroutineScope, this.third as Context, this.fifth as Function0<*>, obj as LazyListScope)
            13 -> return SharedMediaKt.sharedMediaItems(this.first as List<*>, this.second as Function1<*, *>, this.third as Context, this.fourth as String, this.fifth as Function1<*, *>, obj as LazyListScope)
            14 -> return SharedMediaKt.sharedMediaLifecycleEffect(this.first as LifecycleOwner, this.second as CoroutineScope, this.third as Context, this.fifth as String, this.fourth as MutableState<*>, obj as DisposableEffectScope)
            15 -> return StatusTabKt.statusItems(this.first as SnapshotStateList<*>, this.third as Context, this.fourth as MutableState<*>, this.second as Function1<*, *>, this.fifth as SnapshotStateList<*>, obj as LazyListScope)
            // Branch 16 is the last explicit id; any other value reaches the else call, which
            // needs a PublicUserInfo in first and a Boolean argument.
            16 -> return StatusTabKt.onPermissionResults(this.first as Function0<*>, this.second as Function0<*>, this.third as Context, this.fourth as MutableState<*>, this.fifth as MutableState<*>, obj as Map<*, *>)
            else -> return UserInfoActivityKt.onUserInfoToggle(this.second as CoroutineScope, this.fourth as MutableState<*>, this.third as Context, this.first as PublicUserInfo, this.fifth as MutableState<*>, obj as Boolean)
        }
    }
}
