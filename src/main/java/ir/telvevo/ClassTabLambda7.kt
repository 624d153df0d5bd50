/*
 * Routes a Compose content call to one of thirty targets, each receiving the same captured Boolean
 * state together with the composer and change flags. The byte tag set at construction picks the
 * target and cannot change afterwards.
 */
package ir.telvevo

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function2

/**
 * Shared composable content lambda over one captured state; [classId] selects the target.
 */
class ClassTabLambda7(
    val state: MutableState<Boolean>,
    val classId: Byte,
) : Function2<Any?, Any?, Any?> {

    /**
     * The captured MutableState itself is passed, not its current value, so the target sees later
     * writes to it.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Both arguments are cast before the tag is examined. A call with anything other than a
        // Composer and an Int therefore fails whatever the tag is.
        val composer = p1 as Composer
        val changed = p2 as Int
        // Tags 0 to 28 map one to one. Tag 29 and above, and negative tags, all reach
        // editProfileBioField.
        return when (classId) {
            (0).toByte() -> classTabEmptyContent(state, composer, changed)
            (1).toByte() -> chatTopBarTitle(state, composer, changed)
            (2).toByte() -> chatTopBarSubtitle(state, composer, changed)
            (3).toByte() -> chatTopBarActions(state, composer, changed)
            (4).toByte() -> chatInputBarContent(state, composer, changed)
            (5).toByte() -> chatAttachmentSheetContent(state, composer, changed)
            (6).toByte() -> chatEmojiPanelContent(state, composer, changed)
            (7).toByte() -> chatReplyPreviewContent(state, composer, changed)
            (8).toByte() -> chatEditPreviewContent(state, composer, changed)
            (9).toByte() -> chatSearchBarContent(state, composer, changed)
            (10).toByte() -> chatScrollToBottomButton(state, composer, changed)
            (11).toByte() -> chatRecordingIndicator(state, composer, changed)
            (12).toByte() -> chatPinnedMessageBar(state, composer, changed)
            (13).toByte() -> chatSelectionBarContent(state, composer, changed)
            (14).toByte() -> chatDeleteDialogText(state, composer, changed)
            (15).toByte() -> chatForwardDialogContent(state, composer, changed)
            (16).toByte() -> chatMenuContent(state, composer, changed)
            (17).toByte() -> classInfoTitle(state, composer, changed)
            (18).toByte() -> classInfoDialogText(state, composer, changed)
            (19).toByte() -> classInfoDialogButton(state, composer, changed)
            (20).toByte() -> classSettingsDialogText(state, composer, changed)
            (21).toByte() -> conversationsTopBarTitle(state, composer, changed)
            (22).toByte() -> conversationsSearchField(state, composer, changed)
            (23).toByte() -> conversationsMenuContent(state, composer, changed)
            (24).toByte() -> conversationsBackupDialogText(state, composer, changed)
            (25).toByte() -> conversationsRestoreDialogText(state, composer, changed)
            (26).toByte() -> conversationsFabContent(state, composer, changed)
            (27).toByte() -> createBusinessCategoryField(state, composer, changed)
            (28).toByte() -> editProfileNameField(state, composer, changed)
            else -> editProfileBioField(state, composer, changed)
        }
    }
}
