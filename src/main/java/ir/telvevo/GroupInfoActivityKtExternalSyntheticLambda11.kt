/*
 * Turns a lifecycle observer callback into a call to one of three lifecycle handlers, chosen by
 * the stored byte tag. Each constructor fills the same fields with the values it is given. The
 * first constructor fixes the tag at 2 and keeps a snapshot list in extra. The second takes the
 * tag from its caller and keeps a third state in extra. On each event, the owner and event are
 * added after the stored values, and extra is cast back to the type the chosen branch expects, so
 * the tag and the constructor used must agree.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope

class GroupInfoActivityKtExternalSyntheticLambda11 : LifecycleEventObserver {
    // Selects which lambda body this observer forwards to.
    val classId: Byte
    val scope: CoroutineScope
    val state: MutableState<*>
    val context: Context
    val text: String
    val subtitle: String
    val state1: MutableState<*>
    val extra: Any

    constructor(
        scope: CoroutineScope, list: SnapshotStateList<*>, state: MutableState<*>, state1: MutableState<*>,
        context: Context, text: String, subtitle: String
    ) {
        // Any tag other than 0 or 1 reaches webSessionsLifecycle, which casts extra to
        // SnapshotStateList, so tag 2 keeps this constructor on that branch.
        classId = 2
        this.scope = scope
        extra = list
        this.state = state
        this.state1 = state1
        this.context = context
        this.text = text
        this.subtitle = subtitle
    }

    /**
     * Tags 0 and 1 cast extra to MutableState, so this constructor fits those two; any other tag
     * routes to the branch that casts extra to SnapshotStateList.
     */
    constructor(
        classId: Byte, context: Context, state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>,
        text: String, subtitle: String, scope: CoroutineScope
    ) {
        this.classId = classId
        this.scope = scope
        this.state = state
        this.context = context
        this.text = text
        this.subtitle = subtitle
        this.state1 = state1
        extra = state2
    }

    /**
     * Runs on every lifecycle event, and each branch returns right after forwarding, so exactly
     * one handler runs per event.
     */
    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        when (classId.toInt()) {
            0 -> {
                groupInfoLifecycle(scope, state.uncheckedCast(), context, text, subtitle, state1.uncheckedCast(), (extra as MutableState<*>).uncheckedCast(), owner, event)
                return
            }

            1 -> {
                santralInfoLifecycle(scope, state.uncheckedCast(), context, text, subtitle, state1.uncheckedCast(), (extra as MutableState<*>).uncheckedCast(), owner, event)
                return
            }

            else -> {
                webSessionsLifecycle(scope, (extra as SnapshotStateList<*>).uncheckedCast(), state.uncheckedCast(), state1.uncheckedCast(), context, text, subtitle, owner, event)
                return
            }
        }
    }
}

/** Hands a value on with the generic type that the receiving parameter declares. */
@Suppress("UNCHECKED_CAST")
internal fun <T> Any?.uncheckedCast(): T = this as T
