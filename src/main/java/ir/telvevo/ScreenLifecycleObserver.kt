/*
 * Routes lifecycle events of a screen to either chatLifecycleEvent or whiteboardLifecycleEvent,
 * depending on which public constructor built the observer. Both public constructors call one
 * private constructor that stores a byte id plus two untyped slots. onStateChanged casts those
 * slots back according to the id. The context, the id string and six states pass through unchanged
 * on every event.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.whiteboard.whiteboardLifecycleEvent
import kotlinx.coroutines.CoroutineScope

/** Lifecycle observer of the chat screen (classId 0) and the whiteboard screen (classId 1). */
class ScreenLifecycleObserver private constructor(
    private val classId: Byte,
    private val first: Any?,
    private val second: Any?,
    private val context: Context,
    private val id: String,
    private val firstState: MutableState<*>,
    private val secondState: MutableState<*>,
    private val thirdState: MutableState<*>,
    private val fourthState: MutableState<*>,
    private val fifthState: MutableState<*>,
    private val sixthState: MutableState<*>,
) : LifecycleEventObserver {
    /**
     * Whiteboard constructor: sets id 1, with items in the first slot and lastState in the second.
     */
    constructor(
        context: Context,
        id: String,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        thirdState: MutableState<*>,
        items: List<*>,
        fourthState: MutableState<*>,
        fifthState: MutableState<*>,
        sixthState: MutableState<*>,
        lastState: MutableState<*>
    ) : this(1, items, lastState, context, id, firstState, secondState, thirdState, fourthState, fifthState, sixthState)

    /**
     * Chat constructor: sets id 0, with the coroutine scope and database in the two slots.
     */
    constructor(
        scope: CoroutineScope,
        database: AppDatabase,
        context: Context,
        id: String,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        thirdState: MutableState<*>,
        fourthState: MutableState<*>,
        fifthState: MutableState<*>,
        sixthState: MutableState<*>
    ) : this(0, scope, database, context, id, firstState, secondState, thirdState, fourthState, fifthState, sixthState)

    /**
     * Runs for each lifecycle event, and the source owner and event are appended after the
     * captured values.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (classId.toInt()) {
            0 -> {
                chatLifecycleEvent(
                    first as CoroutineScope,
                    second as AppDatabase,
                    context,
                    id,
                    firstState,
                    secondState,
                    thirdState,
                    fourthState,
                    fifthState,
                    sixthState,
                    source,
                    event
                )
            }
            else -> {
                // The whiteboard handler takes firstState before the items list and the last state
                // after sixthState, so its argument order differs from the chat branch. The casts
                // must match what the id 1 constructor stored.
                whiteboardLifecycleEvent(
                    firstState,
                    first as List<*>,
                    context,
                    id,
                    secondState,
                    thirdState,
                    fourthState,
                    fifthState,
                    sixthState,
                    second as MutableState<*>,
                    source,
                    event
                )
            }
        }
    }
}
