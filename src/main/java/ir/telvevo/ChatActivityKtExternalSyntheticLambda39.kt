/*
 * Dispatches one-argument calls to one of thirty handlers, keys, disposal callbacks and draw
 * blocks, chosen by the byte fixed at construction. No arguments are captured, so the same
 * instance gives the same handler on every call. The argument is cast to the type that its body
 * needs.
 */
package ir.telvevo

import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope

import ir.telvevo.core.database.ChatMessageEntity
import ir.telvevo.core.database.RecentMediaEntity

import org.osmdroid.views.MapView

/** Shared lambda class; [classId] selects which body runs. */
class ChatActivityKtExternalSyntheticLambda39(val classId: Byte) : Function1<Any?, Any?> {
  /**
   * Selectors outside 0 to 28, including negative ones, reach the else branch: classId 29 or -5
   * both run drawSelectionOverlay, which throws unless the argument is a DrawScope.
   */
  public override fun invoke(p0: Any?): Any? = when (this.classId.toInt()) {
    0 -> mediaPlayerDisposal(p0 as DisposableEffectScope)
    1 -> onPageSelected(p0 as Int)
    2 -> onMessageTypeSelected(p0 as Byte)
    3 -> recentMediaKey(p0 as RecentMediaEntity)
    4 -> onSearchTextChange(p0 as String)
    5 -> gifKey(p0 as ChatGifInfo)
    6 -> recorderDisposal(p0 as DisposableEffectScope)
    7 -> onTabSelected(p0 as Int)
    8 -> keyboardListenerDisposal(p0 as DisposableEffectScope)
    9 -> lifecycleObserverDisposal(p0 as DisposableEffectScope)
    10 -> invokeAction(p0 as Function0<*>)
    11 -> onCaptionChange(p0 as String)
    12 -> fullLineSpan(p0 as LazyGridItemSpanScope)
    13 -> configureMapView(p0 as MapView)
    14 -> messageKey(p0 as ChatMessage)
    15 -> onColorSelected(p0 as Int)
    16 -> onSpeedSelected(p0 as Int)
    17 -> formatStackFrame(p0 as StackTraceElement)
    18 -> onDurationSelected(p0 as Int)
    // Selectors 19 and 20 call members of ContactsActivity rather than top-level functions.
    19 -> ContactsActivity.onSearchQueryChange(p0 as String)
    20 -> ContactsActivity.onPermissionResult(p0 as Boolean)
    21 -> conversationKey(p0 as ChatMessageEntity)
    22 -> applyHeaderLayer(p0 as GraphicsLayerScope)
    23 -> lastMessageTime(p0 as ChatMessageEntity)
    24 -> drawUnreadBadge(p0 as DrawScope)
    25 -> drawOnlineDot(p0 as DrawScope)
    26 -> drawAvatarRing(p0 as DrawScope)
    27 -> onSwipeOffsetChange(p0 as Float)
    28 -> drawDivider(p0 as DrawScope)
    else -> drawSelectionOverlay(p0 as DrawScope)
  }
}
