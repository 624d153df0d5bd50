/*
 * A single-argument callback that carries two states, a text and a context. By byte tag it
 * forwards them together with its argument, cast to a lazy list scope, a lazy grid scope, a
 * Boolean or a DisposableEffectScope.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function1

/**
 * Shared one-argument lambda over two states, a text and a context; [classId] selects the target.
 */
class ClassTabLambda9(
    val firstState: MutableState<*>,
    val text: String,
    val context: Context,
    val secondState: MutableState<*>,
    val classId: Byte,
) : Function1<Any?, Any?> {

    /**
     * Reorders a context-first argument list into the primary layout, giving an object identical
     * to one built by the primary constructor.
     */
    constructor(context: Context, text: String, firstState: MutableState<*>, secondState: MutableState<*>, classId: Byte): this(
        firstState,
        text,
        context,
        secondState,
        classId,
    )

    /**
     * List and grid builders (tags 0, 3, 4, 5, 6) take firstState first, while the toggle and
     * effect targets take context first. Tag 7 and any unlisted tag reach
     * userInfoDisposableEffect.
     */
    override fun invoke(p1: Any?): Any? = when (classId) {
        (0).toByte() -> classTabListItems(firstState, text, context, secondState, p1 as LazyListScope)
        (1).toByte() -> onChannelSettingToggled(context, text, firstState, secondState, p1 as Boolean)
        (2).toByte() -> chatDisposableEffect(context, text, firstState, secondState, p1 as DisposableEffectScope)
        (3).toByte() -> groupTabListItems(firstState, text, context, secondState, p1 as LazyListScope)
        (4).toByte() -> channelTabListItems(firstState, text, context, secondState, p1 as LazyListScope)
        (5).toByte() -> myStoriesGridItems(firstState, text, context, secondState, p1 as LazyGridScope)
        (6).toByte() -> santralTabListItems(firstState, text, context, secondState, p1 as LazyListScope)
        else -> userInfoDisposableEffect(context, text, firstState, secondState, p1 as DisposableEffectScope)
    }
}
