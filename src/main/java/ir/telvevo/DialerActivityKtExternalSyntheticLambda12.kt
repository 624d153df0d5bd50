/*
 * Captures a Context, a CoroutineScope and two MutableState values with a byte selector. On a
 * no-argument call, it forwards all four to one of five helpers chosen by the selector. The three
 * secondary constructors accept the same values in different orders and assign selectors 3, 0 and
 * 4 respectively. Selectors 1 and 2 are reachable only through the primary constructor.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class `DialerActivityKt$$ExternalSyntheticLambda12`(
    @JvmField val `f$3`: Context,
    @JvmField val `f$1`: CoroutineScope,
    @JvmField val `f$0`: MutableState<*>,
    @JvmField val `f$2`: MutableState<*>,
    @JvmField val `$r8$classId`: Byte,
) : () -> Any? {

    /**
     * Every secondary constructor stores its first MutableState parameter in f$0 and its second in
     * f$2. Swapping the two states at a call site therefore swaps them for the helper.
     */
    constructor(context: Context, scope: CoroutineScope, state: MutableState<*>, state1: MutableState<*>) :
        this(context, scope, state, state1, 3)

    constructor(state: MutableState<*>, scope: CoroutineScope, state1: MutableState<*>, context: Context) :
        this(context, scope, state, state1, 0)

    constructor(scope: CoroutineScope, state: MutableState<*>, context: Context, state1: MutableState<*>) :
        this(context, scope, state, state1, 4)

    // Runs the lambda body chosen by `$r8$classId`.
    override fun invoke(): Any? {
        // Each helper receives the context, the scope, then f$0 before f$2. Any selector other
        // than 0 to 3 runs the UserProfileActivityKt helper.
        return when (`$r8$classId`.toInt()) {
            0 -> {
                val state = `f$2`
                DialerActivityKt.`$r8$lambda$ToTeQzs6UjpENJa2rNpEDaFg3Ng`(`f$3`, `f$1`, `f$0`, state)
            }
            1 -> {
                val context = `f$3`
                val state = `f$2`
                AboutBioActivityKt.`$r8$lambda$oXJJp0FU86E_xK7j071A53LOS9E`(context, `f$1`, `f$0`, state)
            }
            2 -> {
                val context = `f$3`
                val state = `f$2`
                AboutBioActivityKt.`$r8$lambda$_mEYw2ZPRbEDDmeVc4bGK0IzNgo`(context, `f$1`, `f$0`, state)
            }
            3 -> {
                val state = `f$0`
                val state1 = `f$2`
                BackupRestoreActivityKt.`$r8$lambda$iB6YMxJd48EYJzfEKkgD7q2gv0c`(`f$3`, `f$1`, state, state1)
            }
            else -> {
                val context = `f$3`
                val state = `f$2`
                UserProfileActivityKt.`$r8$lambda$DyxbFzFKAVtfBOUGSRp3vQeIxzM`(context, `f$1`, `f$0`, state)
            }
        }
    }
}
