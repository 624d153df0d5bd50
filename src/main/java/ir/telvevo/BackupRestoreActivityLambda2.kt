/*
 * A no-argument callback holding a scope, a Context and five state holders that, when invoked,
 * runs either onBackupConfirm or onRestoreConfirm with all of them. The two constructors differ
 * only in where the Context sits, and that position alone picks classId.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class BackupRestoreActivityLambda2 : Function0<Unit> {
    // Picks which of the shared callbacks this instance runs.
    private val classId: Byte
    private val scope: CoroutineScope
    private val state: MutableState<*>
    private val state1: MutableState<*>
    private val context: Context
    private val state2: MutableState<*>
    private val state3: MutableState<*>
    private val state4: MutableState<*>

    /**
     * Context in fourth place selects onBackupConfirm (classId 0).
     */
    constructor(
        scope: CoroutineScope,
        state: MutableState<*>,
        state1: MutableState<*>,
        context: Context,
        state2: MutableState<*>,
        state3: MutableState<*>,
        state4: MutableState<*>,
    ) {
        classId = 0
        this.scope = scope
        this.state = state
        this.state1 = state1
        this.context = context
        this.state2 = state2
        this.state3 = state3
        this.state4 = state4
    }

    /**
     * Context last selects onRestoreConfirm (classId 1); the values still land in the same fields,
     * so invoke passes them identically.
     */
    constructor(
        scope: CoroutineScope,
        state: MutableState<*>,
        state1: MutableState<*>,
        state2: MutableState<*>,
        state3: MutableState<*>,
        state4: MutableState<*>,
        context: Context,
    ) {
        classId = 1
        this.scope = scope
        this.state = state
        this.state1 = state1
        this.state2 = state2
        this.state3 = state3
        this.state4 = state4
        this.context = context
    }

    override operator fun invoke() {
        // Both handlers take the arguments in the order scope, state, state1, context, state2,
        // state3, state4.
        when (classId.toInt()) {
            0 -> onBackupConfirm(scope, state, state1, context, state2, state3, state4)
            else -> onRestoreConfirm(scope, state, state1, context, state2, state3, state4)
        }
    }
}
