package ir.telvevo

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController

import kotlinx.coroutines.flow.FlowCollector

// On a press while the picker is shown, hides the picker and brings the keyboard back.
internal class PickerPressCollector(
    private val keyboard: SoftwareKeyboardController?,
    private val showPicker: MutableState<Boolean>,
) : FlowCollector<Interaction> {
    override suspend fun emit(value: Interaction) {
        // Releases, cancels and presses while the picker is hidden change nothing.
        if (value is PressInteraction.Press && showPicker.value) {
            showPicker.value = false
            // With no keyboard controller, the picker is still hidden.
            keyboard?.show()
        }
    }
}
