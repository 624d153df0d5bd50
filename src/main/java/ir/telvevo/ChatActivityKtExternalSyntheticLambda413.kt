/*
 * Puts eight different composable bodies behind one three-argument call, each needing one stored
 * value and a flag. classId decides how value is cast and what p1 is taken to be: an animation
 * scope, a Modifier, a RowScope, a SliderState or a ColumnScope. Branches 1 to 3 build a
 * composable lambda locally and call it at once with p1, the Composer and the Int, while the
 * others pass straight to named functions. Branch 1 returns a Modifier, branches 2 and 3 return
 * Unit, and the rest return whatever the called function returns.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.SliderColors
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.SliderState
import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.material3.internal.Icons
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.stringResource
import ir.telvevo.core.database.GroupMembershipDaoImplExternalSyntheticLambda0
import ir.telvevo.core.database.UserProfileEntity

class ChatActivityKtExternalSyntheticLambda413 : Function3<Any?, Any?, Any?, Any?> {
    // Selects which of the shared lambda bodies this instance runs.
    val classId: Byte
    val value: Any
    val flag: Boolean

    /**
     * Any classId above 6, such as 9, reaches userProfileRow in the else branch, so value must
     * then be an AccountEntry.
     */
    constructor(value: Any, flag: Boolean, classId: Byte) {
        this.classId = classId
        this.value = value
        this.flag = flag
    }

    // Composable lambdas are compiled to functions that also take the composer and change flags,
    // so they are invoked here through that compiled shape.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (classId.toInt()) {
            0 -> {
                val state = value as State<*>
                val AnimatedContent = p1 as AnimatedVisibilityScope
                val composer = p2 as Composer
                val intValue = p3 as Int
                chatActivityAnimatedLabel(flag, state, AnimatedContent, composer, intValue)
            }
            1 -> {
                // Here value is the callback handed to the draw block, and p1 is the Modifier
                // being extended.
                val action = value as () -> Unit
                val handleDrawing: @Composable Modifier.() -> Modifier = {
                    val handleColor = LocalTextSelectionColors.current.handleColor
                    drawWithCache(
                        remember(handleColor, action, flag) {
                            // remember is keyed on handleColor, action and flag. The same draw
                            // block is reused across recompositions, and a new one is built only
                            // when one of those three changes.
                            GroupMembershipDaoImplExternalSyntheticLambda0(handleColor, action, flag)
                        } as CacheDrawScope.() -> DrawResult
                    )
                }
                (handleDrawing as (Modifier, Composer, Int) -> Modifier)(p1 as Modifier, p2 as Composer, p3 as Int)
            }
            2 -> {
                val label = value as @Composable () -> Unit
                // Shows the label, a gap of ButtonDefaults.IconSpacing, then a drop-down arrow.
                // flag picks one of two string resources as the arrow's description, and rotates
                // the arrow 180 degrees when true.
                val content: @Composable RowScope.() -> Unit = {
                    label()
                    Spacer(Modifier.size(ButtonDefaults.IconSpacing))
                    val description = if (flag) stringResource(2131820722) else stringResource(2131820726)
                    Icon(Icons.Filled.ArrowDropDown, description, Modifier.rotate(if (flag) 180.0f else 0.0f))
                }
                (content as (RowScope, Composer, Int) -> Unit)(p1 as RowScope, p2 as Composer, p3 as Int)
                Unit
            }
            3 -> {
                val colors = value as SliderColors
                // The track is enabled exactly when flag is true and uses the stored colors; p1
                // supplies the SliderState.
                val track: @Composable (SliderState) -> Unit = { sliderState ->
                    SliderDefaults.Track(sliderState = sliderState, enabled = flag, colors = colors)
                }
                (track as (SliderState, Composer, Int) -> Unit)(p1 as SliderState, p2 as Composer, p3 as Int)
                Unit
            }
            // Branches 4 to 6 and else call named functions directly. Where flag goes relative to
            // value differs from one callee to the next, and branch 5 takes a ColumnScope instead
            // of a RowScope.
            4 -> chatActivitySwipeRow(value as SwipeToDismissBoxState, flag, p1 as RowScope, p2 as Composer, p3 as Int)
            5 -> subscriptionStatusRowA(flag, value as UserProfileEntity, p1 as ColumnScope, p2 as Composer, p3 as Int)
            6 -> subscriptionStatusRowB(value as Context, flag, p1 as RowScope, p2 as Composer, p3 as Int)
            else -> userProfileRow(value as AccountEntry, flag, p1 as RowScope, p2 as Composer, p3 as Int)
        }
    }

    /**
     * Matches the first constructor with flag and value swapped; the Boolean's position selects
     * this overload, and the stored fields end up the same.
     */
    constructor(flag: Boolean, value: Any, classId: Byte) {
        this.classId = classId
        this.flag = flag
        this.value = value
    }
}
