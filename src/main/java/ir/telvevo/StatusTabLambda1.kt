/*
 * Binds one MutableState<Boolean?> to one of thirty actions chosen by a Byte, giving a no-argument
 * callback that runs that action on the state when invoked. invoke widens classId to Int and
 * switches on it: 0 to 28 each name a specific show, hide, toggle or dismiss function, and any
 * other value, including 29 or a negative byte, falls through to toggleStoryPause. The result is
 * whatever the chosen function returns.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

/**
 * Both values are fixed at construction, so one instance runs the same action on the same state
 * every time.
 */
class StatusTabLambda1(
    private val arg0: MutableState<Boolean?>,
    private val classId: Byte
) : () -> Any? {
    override operator fun invoke(): Any? {
        return when(classId.toInt()) {
            0 -> {
                dismissStatusDialog(arg0)
            }
            1 -> {
                showSantralSetupHelp(arg0)
            }
            2 -> {
                hideSantralSetupHelp(arg0)
            }
            3 -> {
                showSantralSetupConfirm(arg0)
            }
            4 -> {
                hideSantralSetupConfirm(arg0)
            }
            5 -> {
                showSantralSetupError(arg0)
            }
            6 -> {
                hideSantralSetupError(arg0)
            }
            7 -> {
                showTrunkEditor(arg0)
            }
            8 -> {
                hideTrunkEditor(arg0)
            }
            9 -> {
                showTrunkDeleteDialog(arg0)
            }
            10 -> {
                hideTrunkDeleteDialog(arg0)
            }
            11 -> {
                showTrunkTest(arg0)
            }
            12 -> {
                hideTrunkTest(arg0)
            }
            13 -> {
                toggleTrunkPassword(arg0)
            }
            14 -> {
                toggleSettingsDialog(arg0)
            }
            15 -> {
                showShareTargets(arg0)
            }
            16 -> {
                hideShareTargets(arg0)
            }
            17 -> {
                showShareCaption(arg0)
            }
            18 -> {
                hideShareCaption(arg0)
            }
            19 -> {
                showShareSearch(arg0)
            }
            20 -> {
                hideShareSearch(arg0)
            }
            21 -> {
                toggleShareSelection(arg0)
            }
            22 -> {
                toggleSharedMediaFilter(arg0)
            }
            23 -> {
                showStatusMenu(arg0)
            }
            24 -> {
                hideStatusMenu(arg0)
            }
            25 -> {
                showStatusComposer(arg0)
            }
            26 -> {
                hideStatusComposer(arg0)
            }
            27 -> {
                showStatusViewers(arg0)
            }
            28 -> {
                hideStatusViewers(arg0)
            }
            else -> {
                // Catch-all branch: an unassigned id runs this action rather than failing, so any
                // new id must get its own branch above it.
                toggleStoryPause(arg0)
            }
        }

    }
}
