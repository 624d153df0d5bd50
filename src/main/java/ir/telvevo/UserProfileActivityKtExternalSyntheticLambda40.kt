/*
 * Adapts two different captured argument sets to one callback that takes a Composer and a
 * changed-flags Int. The fields are typed Any? so the same slots can hold either set: the first
 * constructor fills them with a launcher, scope, context, states and callbacks, and the second
 * fills them with search bar parameters and fixes classId at 2. invoke casts each slot back
 * according to classId and forwards the call.
 */
package ir.telvevo

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.SearchBarColors
import androidx.compose.material3.SearchBar_WuY5d9Q
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import kotlinx.coroutines.CoroutineScope

/**
 * Shared dispatcher: variants 0 and 1 forward to the user name header lambdas,
 * variant 2 re-invokes the search bar with the captured arguments.
 */
class UserProfileActivityKtExternalSyntheticLambda40 : Function2<Any?, Any?, Any?> {
    /**
     * Chooses the branch in invoke; only 0 and 1 lead to the header functions, and every other
     * value leads to the search bar call.
     */
    val classId: Byte
    val flag: Boolean
    val launcher: Any?
    val scope: Any?
    val context: Any?
    val state: Any?
    val state1: Any?
    val state2: Any?
    val function: Function<*>
    /**
     * A Function1 in both variants, so invoke passes it on without a cast.
     */
    val callback: Function1<*, *>
    val state3: Any?
    val state4: Any?
    val state5: Any?

    constructor(
        flag: Boolean,
        launcher: ManagedActivityResultLauncher<*, *>,
        scope: CoroutineScope,
        context: Context,
        state: MutableState<*>,
        state1: MutableState<*>,
        state2: MutableState<*>,
        function: Function0<*>,
        callback: Function1<*, *>,
        state3: MutableState<*>,
        state4: MutableState<*>,
        state5: MutableState<*>,
        classId: Byte
    ) {
        // The caller must pass 0 or 1; any other value sends invoke to the search bar branch,
        // whose cast of launcher to String would throw ClassCastException.
        this.classId = classId
        this.flag = flag
        this.launcher = launcher
        this.scope = scope
        this.context = context
        this.state = state
        this.state1 = state1
        this.state2 = state2
        this.function = function
        this.callback = callback
        this.state3 = state3
        this.state4 = state4
        this.state5 = state5
    }

    /**
     * Maps the search bar arguments onto the shared slots, for example text into launcher, the
     * modifier into state and the trailing Function3 into function.
     */
    constructor(
        text: String,
        function: Function1<*, *>,
        function1: Function1<*, *>,
        function2: Function1<*, *>,
        modifier: Modifier,
        flag: Boolean,
        function3: Function2<*, *, *>,
        function4: Function2<*, *, *>,
        shape: Shape,
        colors: SearchBarColors,
        insets: WindowInsets,
        function5: Function3<*, *, *, *>,
        changed: Int
    ) {
        this.classId = 2
        this.launcher = text
        this.callback = function
        this.scope = function1
        this.context = function2
        this.state = modifier
        this.flag = flag
        this.state1 = function3
        this.state2 = function4
        this.state3 = shape
        this.state4 = colors
        this.state5 = insets
        this.function = function5
    }

    /**
     * composer is cast to Composer in every branch, and changed is cast to Int only in branches 0
     * and 1.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? {
        when (classId.toInt()) {
            // Both header branches forward the same fourteen arguments in constructor order and
            // return the callee's result.
            0 -> return `UserNameHeader$lambda$28$lambda$27`(
                flag,
                launcher as ManagedActivityResultLauncher<*, *>,
                scope as CoroutineScope,
                context as Context,
                state as MutableState<*>,
                state1 as MutableState<*>,
                state2 as MutableState<*>,
                function as Function0<*>,
                callback,
                state3 as MutableState<*>,
                state4 as MutableState<*>,
                state5 as MutableState<*>,
                composer as Composer,
                changed as Int
            )
            1 -> return `UserNameHeader$lambda$28$lambda$27$lambda$26`(
                flag,
                launcher as ManagedActivityResultLauncher<*, *>,
                scope as CoroutineScope,
                context as Context,
                state as MutableState<*>,
                state1 as MutableState<*>,
                state2 as MutableState<*>,
                function as Function0<*>,
                callback,
                state3 as MutableState<*>,
                state4 as MutableState<*>,
                state5 as MutableState<*>,
                composer as Composer,
                changed as Int
            )
            else -> {
                // Rebuilds the search bar call in the second constructor's argument order; its
                // changed flags come from updateChangedFlags on a fixed value, not from the invoke
                // argument.
                SearchBar_WuY5d9Q(
                    launcher as String,
                    callback,
                    scope as Function1<*, *>,
                    context as Function1<*, *>,
                    state as Modifier,
                    flag,
                    state1 as Function2<*, *, *>,
                    state2 as Function2<*, *, *>,
                    state3 as Shape,
                    state4 as SearchBarColors,
                    state5 as WindowInsets,
                    function as Function3<*, *, *, *>,
                    composer as Composer,
                    updateChangedFlags(113470849)
                )
                // Returns Unit so this branch also yields a value.
                return Unit
            }
        }
    }
}
