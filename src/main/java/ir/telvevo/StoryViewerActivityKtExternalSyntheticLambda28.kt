/*
 * Stores twelve values and a type tag at construction. Each two-argument call reads the tag to
 * pick one of three composable targets, then forwards the stored values along with the Composer
 * and flags it receives. Tag 0 goes to StoryViewerSearchHeader, 1 to StoryViewerSearchList, and
 * every other value to SearchBarKt.SearchBarImpl_j1jLAyQ. The stored values are untyped, so each
 * branch casts them to the types its target expects.
 */
package ir.telvevo

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.SearchBarColors
import androidx.compose.material3.SearchBarKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

class StoryViewerActivityKtExternalSyntheticLambda28(
    f0: Any,
    f1: Any,
    f2: Any,
    f3: Any,
    f4: Any,
    f5: Any,
    f6: Any,
    f7: Any,
    f8: Any,
    f9: Function<*>,
    f10: Int,
    f11: Int,
    type: Byte,
) : (Any?, Any?) -> Any? {

    /**
     * These are positional slots for the target's arguments, and what each holds depends on the
     * tag: the same slot is a String for the two search branches and an Animatable for the search
     * bar.
     */
    private val `f$0`: Any = f0
    private val `f$1`: Any = f1
    private val `f$10`: Int = f10
    private val `f$11`: Int = f11
    private val `f$2`: Any = f2
    private val `f$3`: Any = f3
    private val `f$4`: Any = f4
    private val `f$5`: Any = f5
    private val `f$6`: Any = f6
    private val `f$7`: Any = f7
    private val `f$8`: Any = f8
    private val `f$9`: Function<*> = f9
    /**
     * Chooses the branch in invoke; it is set once and never changed.
     */
    private val `$r8$classId`: Byte = type

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (this.`$r8$classId`.toInt()) {
            0 -> {
                StoryViewerActivityKt.StoryViewerSearchHeader(
                    `f$0` as String,
                    `f$1` as String,
                    `f$2` as String,
                    `f$3` as String,
                    `f$4` as String,
                    `f$5` as List<SearchResultItem>,
                    `f$6` as Map<String, StatusItem>,
                    `f$7` as Function0<Unit>,
                    `f$8` as Function0<Unit>,
                    `f$9` as Function0<Unit>,
                    `f$10`,
                    `f$11`,
                    p1 as Composer,
                    p2 as Int
                )
            }
            1 -> {
                StoryViewerActivityKt.StoryViewerSearchList(
                    `f$0` as String,
                    `f$1` as String,
                    `f$2` as String,
                    `f$3` as String,
                    `f$4` as String,
                    `f$5` as List<SearchResultItem>,
                    `f$6` as Map<String, StatusItem>,
                    `f$7` as Function0<Unit>,
                    `f$8` as Function0<Unit>,
                    `f$9` as Function0<Unit>,
                    `f$10`,
                    `f$11`,
                    p1 as Composer,
                    p2 as Int
                )
            }
            else -> {
                // Unlike the first two branches, this one ignores p2. Its flags come from the
                // stored f$10 with the lowest bit set and from f$11, each passed through
                // Updater.updateChangedFlags.
                SearchBarKt.SearchBarImpl_j1jLAyQ(
                    `f$0` as Animatable<Float, AnimationVector1D>,
                    `f$1` as MutableFloatState,
                    `f$2` as MutableState<String>,
                    `f$3` as MutableState<Int>,
                    `f$4` as Modifier,
                    `f$5` as ComposableLambdaImpl,
                    `f$6` as Shape,
                    `f$7` as SearchBarColors,
                    `f$8` as WindowInsets,
                    `f$9` as Function3<*, *, *, *>,
                    p1 as Composer,
                    Updater.updateChangedFlags(`f$10` or 1),
                    Updater.updateChangedFlags(`f$11`)
                )
                // The search bar call's result is discarded and Unit is returned, whereas tags 0
                // and 1 return their target's result.
                Unit
            }
        }
    }
}
