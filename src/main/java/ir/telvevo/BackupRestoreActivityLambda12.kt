/*
 * A no-argument callback that bundles a Context, a CoroutineScope and four state holders and, when
 * invoked, forwards them to one of three click handlers. The handler is fixed at construction: the
 * three constructors take the same arguments in different type orders, and the order used alone
 * sets classId. Callers must match the constructor to the handler they want, because swapping two
 * MutableState arguments inside one constructor still compiles.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class BackupRestoreActivityLambda12 : Function0<Unit> {
    // Picks which of the shared callbacks this instance runs.
    private val classId: Byte
    private val context: Context
    private val scope: CoroutineScope
    private val state: MutableState<*>
    private val state1: MutableState<*>
    private val state2: MutableState<*>
    private val state3: MutableState<*>

    /**
     * Leading with the Context selects onCreateBusinessClick (classId 1).
     */
    constructor(
        context: Context,
        scope: CoroutineScope,
        state: MutableState<*>,
        state1: MutableState<*>,
        state2: MutableState<*>,
        state3: MutableState<*>,
    ) {
        classId = 1
        this.context = context
        this.scope = scope
        this.state = state
        this.state1 = state1
        this.state2 = state2
        this.state3 = state3
    }

    /**
     * A state first, then the scope, sets classId 2, which invoke routes to onUserSelectionClick
     * through its else branch.
     */
    constructor(
        state: MutableState<*>,
        scope: CoroutineScope,
        state1: MutableState<*>,
        context: Context,
        state2: MutableState<*>,
        state3: MutableState<*>,
    ) {
        classId = 2
        this.state = state
        this.scope = scope
        this.state1 = state1
        this.context = context
        this.state2 = state2
        this.state3 = state3
    }

    /**
     * Leading with the scope selects onBackupRestoreClick (classId 0).
     */
    constructor(
        scope: CoroutineScope,
        state: MutableState<*>,
        state1: MutableState<*>,
        context: Context,
        state2: MutableState<*>,
        state3: MutableState<*>,
    ) {
        classId = 0
        this.scope = scope
        this.state = state
        this.state1 = state1
        this.context = context
        this.state2 = state2
        this.state3 = state3
    }

    override operator fun invoke() {
        // Whichever constructor ran, every handler gets the fields in one fixed order, context
        // through state3; any classId other than 0 or 1 falls to onUserSelectionClick.
        when (classId.toInt()) {
            0 -> onBackupRestoreClick(context, scope, state, state1, state2, state3)
            1 -> onCreateBusinessClick(context, scope, state, state1, state2, state3)
            else -> onUserSelectionClick(context, scope, state, state1, state2, state3)
        }
    }
}
