/*
 * Gives pickStatusImage or pickStatusVideo the same four inputs as a no-argument callback. Both
 * constructors take a Context, a Function0, a launcher and a state, in different parameter orders,
 * and store them in the same fields. The constructor called sets classId: 0 for image and 1 for
 * video.
 */
package ir.telvevo

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState

class StatusTabLambda16 : () -> Any? {

    private val classId: Int

    private val context: Context

    private val function0: () -> Unit

    private val arg1: ManagedActivityResultLauncher<*, *>

    private val arg2: MutableState<*>

    /**
     * Context, Function0, ManagedActivityResultLauncher, state
     */
    constructor(
        p0: Context,
        p1: () -> Unit,
        p2: ManagedActivityResultLauncher<*, *>,
        p3: MutableState<*>
    ) {
        classId = 0
        context = p0
        function0 = p1
        arg1 = p2
        arg2 = p3
    }

    /**
     * Function0, ManagedActivityResultLauncher, Context, state
     */
    constructor(
        p0: () -> Unit,
        p1: ManagedActivityResultLauncher<*, *>,
        p2: Context,
        p3: MutableState<*>
    ) {
        classId = 1
        function0 = p0
        arg1 = p1
        context = p2
        arg2 = p3
    }

    /**
     * The launcher is cast to one that takes PickVisualMediaRequest input. Generic arguments are
     * erased, so this only checks the launcher class, and a launcher registered for another input
     * type is not caught here.
     */
    override operator fun invoke(): Any? {
        return when(classId) {
            0 -> {
                pickStatusImage(
                    context,
                    arg1 as ManagedActivityResultLauncher<androidx.activity.result.PickVisualMediaRequest?, kotlin.Any?>,
                    arg2 as MutableState<Boolean?>,
                    function0
                )
            }
            else -> {
                // Any classId other than 0 lands here, and only the constructor that takes the
                // Function0 first sets 1.
                pickStatusVideo(
                    context,
                    arg1 as ManagedActivityResultLauncher<androidx.activity.result.PickVisualMediaRequest?, kotlin.Any?>,
                    arg2 as MutableState<Boolean?>,
                    function0
                )
            }
        }
    }

}
