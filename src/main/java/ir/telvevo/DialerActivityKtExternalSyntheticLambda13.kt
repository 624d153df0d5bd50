/*
 * Captures a Context, a CoroutineScope and one MutableState with a byte selector. On a no-argument
 * call, it forwards them to one of six helpers in context, scope, state order. The secondary
 * constructor takes the scope first but still requires the caller to supply the selector, so it
 * only reorders the arguments.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class `DialerActivityKt$$ExternalSyntheticLambda13`(
    @JvmField val `f$2`: Context,
    @JvmField val `f$0`: CoroutineScope,
    @JvmField val `f$1`: MutableState<*>,
    @JvmField val `$r8$classId`: Byte,
) : () -> Any? {

    constructor(scope: CoroutineScope, state: MutableState<*>, context: Context, b: Byte) :
        this(context, scope, state, b)

    // Runs the lambda body chosen by `$r8$classId`.
    override fun invoke(): Any? {
        // Selectors 5 and above, and all negative ones, reach the last UserProfileActivityKt
        // helper.
        return when (`$r8$classId`.toInt()) {
            0 -> {
                val state = `f$1`
                DialerActivityKt.`$r8$lambda$5pENMhlJBEpEaUzU49pzuLBmPQk`(`f$2`, `f$0`, state)
            }
            1 -> {
                val state = `f$1`
                EditProfileActivityKt.`$r8$lambda$ouUalXRorL9K8h2IVPxvwBJP1kc`(`f$2`, `f$0`, state)
            }
            2 -> {
                val scope = `f$0`
                val state = `f$1`
                UserProfileActivityKt.`$r8$lambda$X_rcmrbQ7lXs_IKzoRjUMNo5j80`(`f$2`, scope, state)
            }
            3 -> {
                val scope = `f$0`
                val state = `f$1`
                UserProfileActivityKt.`$r8$lambda$GVxDs_I5YNAQGyfNrYMelwTmplA`(`f$2`, scope, state)
            }
            4 -> {
                val scope = `f$0`
                val state = `f$1`
                UserProfileActivityKt.`$r8$lambda$ZMmNGDXShH6BSyFhHhjtbXJxCG4`(`f$2`, scope, state)
            }
            else -> {
                val state = `f$1`
                UserProfileActivityKt.`$r8$lambda$qilXRwg38DudBFf7OStYUMTD26c`(`f$2`, `f$0`, state)
            }
        }
    }
}
