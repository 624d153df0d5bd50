/*
 * Packs up to three captured values plus a boolean into one two-argument callable. Its invoke
 * casts the arguments to a Composer and an Int and routes them to one of four content bodies
 * chosen by classId. The three constructors fill firstCapture, secondCapture and thirdCapture with
 * different types, so each branch must cast the slots exactly as its constructor stored them. A
 * byte that does not match the stored values makes those casts throw ClassCastException at invoke
 * time, not at construction.
 */
package ir.telvevo

import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MenuItemColors
import androidx.compose.material3.`MenuKt$$ExternalSyntheticLambda6`
import androidx.compose.material3.`TabKt$$ExternalSyntheticLambda0`
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.snapshots.SnapshotStateList

class ChatActivityKtExternalSyntheticLambda155 : Function2<Any?, Any?, Any?> {
    /**
     * Branch selector: 0, 1 and 2 have their own branches, and any other value, including 3, falls
     * through to the createGroupMemberContent branch.
     */
    val classId: Byte
    val flag: Boolean
    val firstCapture: Any?
    val secondCapture: Any?
    val thirdCapture: Any?

    constructor(s: String, state: MutableState<*>, z: Boolean, list: SnapshotStateList<*>) {
        // Value 3 lands in the else branch, which reads the String from secondCapture and the list
        // from firstCapture, matching the assignments below.
        this.classId = 3
        this.secondCapture = s
        this.thirdCapture = state
        this.flag = z
        this.firstCapture = list
    }

    /**
     * General form for the byte-selected branches: o, o1 and o2 must match that branch's casts,
     * e.g. with b = 2 all three must be MutableState values.
     */
    constructor(b: Byte, o: Any?, o1: Any?, o2: Any?, z: Boolean) {
        this.classId = b
        this.flag = z
        this.firstCapture = o
        this.secondCapture = o1
        this.thirdCapture = o2
    }

    /**
     * The first function may be null; branch 1 treats null as no leading icon and then skips the
     * icon provider entirely.
     */
    constructor(function: Function2<*, *, *>?, colors: MenuItemColors, z: Boolean, function1: Function2<*, *, *>) {
        this.classId = 1
        this.thirdCapture = function
        this.firstCapture = colors
        this.flag = z
        this.secondCapture = function1
    }

    @OptIn(InternalComposeApi::class)
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // classId selects which captured lambda body runs
        return when (classId.toInt()) {
            0 -> {
                val list = firstCapture as SnapshotStateList<*>
                val set = secondCapture as Set<*>
                val function = thirdCapture as Function2<*, *, *>
                val composer = p1 as Composer
                val intValue = p2 as Int
                selectableListContent(flag, list, set, function, composer, intValue)
            }
            1 -> {
                val function = thirdCapture as Function2<*, *, *>?
                val colors = firstCapture as MenuItemColors
                val function1 = secondCapture as Function2<*, *, *>
                val composer = p1 as Composer
                val intValue = p2 as Int
                // Masks the Int argument: for 2 (or 6), (intValue and 3) is 2, so the first
                // argument is false; for 3 it is true. shouldExecute decides from this and the low
                // bit whether to emit content or skip to the group end.
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    if (function != null) {
                        // Distinct replace-group keys for the icon and no-icon paths keep the
                        // group structure consistent when the function switches between null and
                        // non-null across recompositions.
                        composer.startReplaceGroup(-864613344)
                        // flag picks enabled or disabled colors for both the icon here and the
                        // text below.
                        val iconColor = if (flag) colors.leadingIconColor else colors.disabledLeadingIconColor
                        val iconContent = composableLambda(composer, 1241781204, true,
                            `TabKt$$ExternalSyntheticLambda0`(function, 5.toByte()))
                        // startProvider and endProvider must pair, so LocalContentColor is
                        // overridden only while iconContent runs.
                        composer.startProvider(LocalContentColor provides iconColor)
                        iconContent.invoke(composer, 6)
                        composer.endProvider()
                        composer.endReplaceGroup()
                    } else {
                        // An empty group keeps the group sequence aligned with the icon path when
                        // there is no icon.
                        composer.startReplaceGroup(-864297175)
                        composer.endReplaceGroup()
                    }
                    val textColor = if (flag) colors.textColor else colors.disabledTextColor
                    val textContent = composableLambda(composer, -893579015, true,
                        `MenuKt$$ExternalSyntheticLambda6`(function, function1, 0.toByte()))
                    composer.startProvider(LocalContentColor provides textColor)
                    textContent.invoke(composer, 6)
                    composer.endProvider()
                    // Empty trailing replace group, so every run emits the same sequence of
                    // groups.
                    composer.startReplaceGroup(-863079991)
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            2 -> {
                val state = firstCapture as MutableState<*>
                val state1 = secondCapture as MutableState<*>
                val state2 = thirdCapture as MutableState<*>
                val composer = p1 as Composer
                val intValue = p2 as Int
                backupRestoreStateContent(flag, state, state1, state2, composer, intValue)
            }
            else -> {
                val s = secondCapture as String
                val state = thirdCapture as MutableState<*>
                val list = firstCapture as SnapshotStateList<*>
                val composer = p1 as Composer
                val intValue = p2 as Int
                createGroupMemberContent(s, state, flag, list, composer, intValue)
            }
        }
    }
}
