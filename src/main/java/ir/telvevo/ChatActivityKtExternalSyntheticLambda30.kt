/*
 * Captures a flag, a text, a context and three mutable states, plus a scope and database or an
 * action and launcher, for two one-argument callbacks. Id 0 runs a ChatActivityKt effect body with
 * a DisposableEffectScope argument. Id 1 runs a BrowserActivityKt handler whose argument is a
 * Context. The two Any? fields change meaning with the constructor, so invoke is valid only for
 * the id that constructor fixed.
 */
package ir.telvevo

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.AppDatabase
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlinx.coroutines.CoroutineScope

// Shared lambda class; the class id picks which body runs.
class `ChatActivityKt$$ExternalSyntheticLambda30` : Function1<Any?, Any?> {
    /**
     * Fixed by each constructor, 0 for the effect and 1 for the browser handler; invoke treats any
     * non-zero value as the browser case.
     */
    @JvmField val `$r8$classId`: Byte
    /**
     * The flag and text keep the same slots in both modes.
     */
    @JvmField val `f$0`: Boolean
    @JvmField val `f$1`: String?
    @JvmField val `f$2`: Context?
    @JvmField val `f$3`: Any?
    @JvmField val `f$4`: MutableState<*>?
    @JvmField val `f$5`: MutableState<*>?
    @JvmField val `f$6`: Any?
    @JvmField val `f$7`: MutableState<*>?

    constructor(flag: Boolean, text: String?, context: Context?, scope: CoroutineScope?,
            firstState: MutableState<*>?, secondState: MutableState<*>?, database: AppDatabase?,
            thirdState: MutableState<*>?) {
        // Fields follow the argument order of the effect target: scope in f$3 and database in f$6.
        `$r8$classId` = 0
        `f$0` = flag
        `f$1` = text
        `f$2` = context
        `f$3` = scope
        `f$4` = firstState
        `f$5` = secondState
        `f$6` = database
        `f$7` = thirdState
    }

    /**
     * The action goes into f$3 and the launcher into f$6, reusing the slots that hold the scope
     * and database in the other mode.
     */
    constructor(flag: Boolean, text: String?, action: Function0<*>?, context: Context?,
            firstState: MutableState<*>?, secondState: MutableState<*>?, thirdState: MutableState<*>?,
            launcher: ManagedActivityResultLauncher<*, *>?) {
        // Always 1, so this instance reaches the browser branch.
        `$r8$classId` = 1
        `f$0` = flag
        `f$1` = text
        `f$3` = action
        `f$2` = context
        `f$4` = firstState
        `f$5` = secondState
        `f$7` = thirdState
        `f$6` = launcher
    }

    /**
     * The argument's type depends on the mode: an effect scope for id 0, a Context for id 1.
     */
    override fun invoke(p1: Any?): Any? {
        val classId = `$r8$classId`
        val resource = `f$6`
        val subject = `f$3`
        when (classId.toInt()) {
            // The third state in f$7 is passed after the database and before the effect scope.
            0 -> {
                val scope = subject as CoroutineScope?
                val database = resource as AppDatabase?
                val state = `f$7`
                // The effect scope goes last, after all eight captured values.
                val effectScope = p1 as DisposableEffectScope?
                return ChatActivityKt.`$r8$lambda$0uCjZSa6XYUijwQY22pjrpCkMQ0`(`f$0`, `f$1`, `f$2`, scope, `f$4`,
                    `f$5`, database, state, effectScope)
            }
            else -> {
                // The argument context is passed last, separately from the stored context in f$2.
                val action = subject as Function0<*>?
                val launcher = resource as ManagedActivityResultLauncher<*, *>?
                val context = p1 as Context?
                return BrowserActivityKt.`$r8$lambda$SymFFWPWEzGfuGPOcroqc9PYfxg`(`f$0`, `f$1`, action, `f$2`, `f$4`,
                    `f$5`, `f$7`, launcher, context)
            }
        }
    }
}
