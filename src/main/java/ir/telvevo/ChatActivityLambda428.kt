/*
 * Adapts four bodies to one Function3, chosen by classId, and reads value and state differently in
 * each branch. Case 0 and the default case forward to top-level functions. Case 1 builds a
 * centered full-size box that shows either a progress spinner or a pull-refresh arrow. Case 2
 * remembers a leading-content lambda and draws it in a centered box. Both inline cases open a
 * reusable node, apply the measure policy, locals, key hash and modifier, and emit children in a
 * replace group. They then close that group and the node, in that order.
 */
package ir.telvevo

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.ProgressIndicatorKt
import androidx.compose.material.pullrefresh.PullRefreshIndicatorKt
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material3.ChipKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode

/**
 * state and p1 to p3 are cast to whatever the chosen branch expects, so a classId that does not
 * match the captured data throws ClassCastException.
 */
class ChatActivityLambda428(val value: Long, val state: Any?, val classId: Byte) : Function3<Any?, Any?, Any?, Any?> {
  constructor(state: Any?, value: Long, classId: Byte) : this(value, state, classId)

  public override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
    val unit: Unit = Unit
    val companion = Modifier
    when (classId) {
      (0).toByte() -> return chatColumnContent(value, state as MutableState<*>, p1 as ColumnScope, p2 as Composer, p3 as Int)
      (1).toByte() -> {
        val refreshState = state as PullRefreshState
        val refreshing = p1 as Boolean
        val composer = p2 as Composer
        var changed = p3 as Int
        // The bits under mask 6 hold the change state of refreshing; when they are 0 the composer
        // is asked, which sets 4 for changed and 2 for unchanged.
        if ((changed and 6) == 0) {
          changed = changed or (if ((composer as GapComposer).changed(refreshing)) 4 else 2)
        }
        // Example: p3 = 16 with refreshing unchanged gives 18, and 18 and 19 = 18, so
        // shouldCompose is false; with refreshing changed it gives 20, and 20 and 19 = 16, so it
        // is true.
        val shouldCompose = (changed and 19) != 18
        val gapComposer = composer as GapComposer
        if (gapComposer.shouldExecute(shouldCompose, changed and 1)) {
          val element = SizeKt.FillWholeMaxSize
          val policy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
          val hashCode = gapComposer.compositeKeyHash.hashCode()
          val map = gapComposer.currentCompositionLocalScope()
          val modifier = AbsoluteAlignment.materializeModifier(gapComposer, element)
          val constructor = ComposeUiNode.Constructor
          // A node is created on first insertion and reused afterward; the Updater calls below
          // then write to that current node.
          gapComposer.startReusableNode()
          if (gapComposer.inserting) {
            gapComposer.createNode(constructor)
          } else {
            gapComposer.useNode()
          }
          Updater.set_impl(gapComposer, policy, ComposeUiNode.SetMeasurePolicy)
          Updater.set_impl(gapComposer, map, ComposeUiNode.SetResolvedCompositionLocals)
          val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
          // The key hash is applied only on insertion or when it differs from the remembered one.
          if (gapComposer.inserting || gapComposer.rememberedValue() != hashCode) {
            gapComposer.updateRememberedValue(hashCode)
            gapComposer.apply(hashCode, setCompositeKeyHash)
          }
          Updater.set_impl(gapComposer, modifier, ComposeUiNode.SetModifier)
          val arcRadius = PullRefreshIndicatorKt.ArcRadius
          val strokeWidth = PullRefreshIndicatorKt.StrokeWidth
          // Twice the radius plus the stroke, so the spinner and the arrow fill the same square.
          val spinnerSize = (arcRadius + strokeWidth) * 2.0f
          // Spinner while refreshing, otherwise the pull arrow
          if (refreshing) {
            gapComposer.startReplaceGroup(-1916589279)
            ProgressIndicatorKt.CircularProgressIndicator_LxG7B9w(strokeWidth, 0, 390, value, 0L, gapComposer, SizeKt.size_3ABfNKs(companion, spinnerSize))
            gapComposer.end(false)
          } else {
            gapComposer.startReplaceGroup(-1916362142)
            PullRefreshIndicatorKt.CircularArrowIndicator_iJQMabo(refreshState, value, SizeKt.size_3ABfNKs(companion, spinnerSize), gapComposer, 384)
            gapComposer.end(false)
          }
          gapComposer.end(true)
        } else {
          gapComposer.skipToGroupEnd()
        }
        return unit
      }
      (2).toByte() -> {
        val composer = p2 as Composer
        val leading = ChipKt.leadingContent_XO_JAsU(state as Function2<*, *, *>, value, composer)
        val gapComposer = composer as GapComposer
        var remembered = gapComposer.rememberedValue()
        // On first composition the slot is Composer.Empty, so a state holding leading is created
        // and stored once.
        if (remembered == Composer.Empty) {
          remembered = Updater.`mutableStateOf$default`(leading)
          gapComposer.updateRememberedValue(remembered)
        }
        val leadingState = remembered as MutableState<Any?>
        // A null leading keeps the previous value, so the box keeps drawing the last non-null
        // content.
        if (leading != null) {
          leadingState.value = leading
        }
        val policy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
        val hashCode = gapComposer.compositeKeyHash.hashCode()
        val map = gapComposer.currentCompositionLocalScope()
        val modifier = AbsoluteAlignment.materializeModifier(composer, companion)
        val constructor = ComposeUiNode.Constructor
        gapComposer.startReusableNode()
        if (gapComposer.inserting) {
          gapComposer.createNode(constructor)
        } else {
          gapComposer.useNode()
        }
        Updater.set_impl(composer, policy, ComposeUiNode.SetMeasurePolicy)
        Updater.set_impl(composer, map, ComposeUiNode.SetResolvedCompositionLocals)
        // Here the key hash goes through Updater.set_impl instead of the explicit check used in
        // case 1, and the node is reconciled before the modifier is set.
        Updater.set_impl(composer, hashCode, ComposeUiNode.SetCompositeKeyHash)
        Updater.reconcile_impl(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
        Updater.set_impl(composer, modifier, ComposeUiNode.SetModifier)
        val content = leadingState.value as Function2<Composer, Int, Any?>?
        if (content == null) {
          // A null content still opens an empty replace group with its own key, so end(false)
          // below always has a group to close.
          gapComposer.startReplaceGroup(2094511935)
        } else {
          gapComposer.startReplaceGroup(1037396226)
          content.invoke(composer, 0)
        }
        gapComposer.end(false)
        gapComposer.end(true)
        return unit
      }
      else -> return rowStateContent(state as State<Int>, value, p1 as RowScope, p2 as Composer, p3 as Int)
    }
  }
}
