/*
 * Draws the extension card at a given list index for one room. It passes the card that extension's
 * IVR digits and behavior, the survey and voicemail flags, an edit action and an action that bumps
 * reloadIvr.
 */
package ir.telvevo

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class ExtItemsContent(
    private val items: List<SetupExt>,
    private val santralId: String,
    private val room: SetupRoom,
    private val editExt: androidx.compose.runtime.MutableState<SetupExt?>,
    private val ivrDigits: androidx.compose.runtime.MutableState<Map<String, String>>,
    private val selectedRoom: androidx.compose.runtime.MutableState<String?>,
    private val ivrBehavior: androidx.compose.runtime.MutableState<Map<String, ExtBehavior>>,
    private val hasSurveyFile: androidx.compose.runtime.MutableState<Boolean>,
    private val hasVoicemailFile: androidx.compose.runtime.MutableState<Boolean>,
    private val reloadIvr: androidx.compose.runtime.MutableState<Int>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // An index outside items throws.
        val e = items[index]
        // This is keyed on e, so the edit action is rebuilt only when the extension at this index
        // changes.
        val onEdit = remember(e) { EditExtAction(e, editExt) }
        // Missing IVR digits and a null selected room become empty strings. The reload action is
        // remembered without a key because reloadIvr never changes for this instance.
        ExtCard(e, onEdit, ivrDigits.value[e.ext].orEmpty(), selectedRoom.value.orEmpty(), santralId, ivrBehavior.value[e.ext], room.exts, hasSurveyFile.value, hasVoicemailFile.value, remember { IncrementReloadIvrAction(reloadIvr) })
    }
}
