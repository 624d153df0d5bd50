/*
 * One-argument callback that shares the context, cache key and a Boolean state among fourteen
 * targets, chosen by classId. invoke casts its untyped argument to the type the chosen target
 * expects, so callers must pass that type or the cast throws. The secondary constructors differ
 * only in parameter order, and each fixes its own classId.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.PinnedMessageEntity

internal class UserAvatarLambda3(
    private val context: Context,
    private val cacheKey: String,
    private val state: MutableState<Boolean>,
    private val classId: Byte
) : Function1<Any?, Any?> {
    /**
     * This parameter order sets classId 13, which has no explicit branch and so reaches
     * storyViewerLazyList through else.
     */
    constructor(state: MutableState<Boolean>, cacheKey: String, context: Context) : this(
        context, cacheKey, state, 13
    )

    /**
     * This order gives classId 1, the channelSearchLazyList target, which needs a LazyListScope
     * argument.
     */
    constructor(state: MutableState<Boolean>, context: Context, cacheKey: String) : this(
        context, cacheKey, state, 1
    )

    /**
     * This order gives classId 5, chatActivityEffectB, which needs a DisposableEffectScope.
     */
    constructor(context: Context, state: MutableState<Boolean>, cacheKey: String) : this(
        context, cacheKey, state, 5
    )

    /**
     * A null argument also throws, since every cast targets a non-null type.
     */
    override fun invoke(p1: Any?): Any? = when (classId.toInt()) {
        0 -> cachedAvatarPathEffect(context, state, cacheKey, p1 as DisposableEffectScope)
        1 -> channelSearchLazyList(state, context, cacheKey, p1 as LazyListScope)
        2 -> channelSettingsToggle(context, cacheKey, state, p1 as Boolean)
        3 -> chatActivityPinnedMessage(context, cacheKey, state, p1 as PinnedMessageEntity)
        4 -> chatActivityEffectA(context, state, cacheKey, p1 as DisposableEffectScope)
        5 -> chatActivityEffectB(context, state, cacheKey, p1 as DisposableEffectScope)
        6 -> classSettingsToggleA(context, cacheKey, state, p1 as Boolean)
        7 -> classSettingsToggleB(context, cacheKey, state, p1 as Boolean)
        8 -> dialerActivityEffect(context, state, cacheKey, p1 as DisposableEffectScope)
        9 -> groupSettingsToggleA(context, cacheKey, state, p1 as Boolean)
        10 -> groupSettingsToggleB(context, cacheKey, state, p1 as Boolean)
        11 -> groupSettingsToggleC(context, cacheKey, state, p1 as Boolean)
        12 -> santralSettingsToggle(context, cacheKey, state, p1 as Boolean)
        else -> storyViewerLazyList(state, context, cacheKey, p1 as LazyListScope)
    }
}
