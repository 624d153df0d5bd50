/*
 * Wraps one of two room actions as a no-argument callable that carries the coroutine scope,
 * context, text, room and every setup state the action needs, so it can be invoked later with
 * nothing passed in.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

// classId selects which of the two room actions runs
internal class SantralSetupRoomLambda(
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val context: android.content.Context,
    private val text: String,
    private val room: SetupRoom,
    private val editRoomState: MutableState<SetupRoom?>,
    private val loadingState: MutableState<Boolean>,
    private val roomsState: MutableState<MutableList<SetupRoom>>,
    private val santralNameState: MutableState<String>,
    private val nextExtState: MutableState<String>,
    private val errorState: MutableState<String?>,
    private val ivrDigitsState: MutableState<String>,
    private val hasTrunkState: MutableState<Boolean>,
    private val ivrBehaviorState: MutableState<String>,
    private val hasSurveyFileState: MutableState<Boolean>,
    private val hasVoicemailFileState: MutableState<Boolean>,
    private val classId: Byte
) : () -> Any? {
    /**
     * Selector 0 runs the primary action and every other value runs the secondary one, and both
     * get the same captured arguments in the same order. The chosen action's result is returned
     * unchanged.
     */
    override fun invoke(): Any? = when (classId) {
        0.toByte() -> santralSetupRoomPrimaryAction(scope, context, text, room, editRoomState, loadingState, roomsState, santralNameState, nextExtState, errorState, ivrDigitsState, hasTrunkState, ivrBehaviorState, hasSurveyFileState, hasVoicemailFileState)
        else -> santralSetupRoomSecondaryAction(scope, context, text, room, editRoomState, loadingState, roomsState, santralNameState, nextExtState, errorState, ivrDigitsState, hasTrunkState, ivrBehaviorState, hasSurveyFileState, hasVoicemailFileState)
    }
}
