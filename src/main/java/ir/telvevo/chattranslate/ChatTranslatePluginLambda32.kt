package ir.telvevo.chattranslate

import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.runtime.MutableState

/** Menu and selection callbacks that update [state] with [text]; [kind] selects the action. */
class ChatTranslatePluginLambda32(
  private val text: String,
  private val state: MutableState<ExposedDropdownMenuAnchorType>,
  private val kind: Byte,
) : () -> Unit {
  override fun invoke() {
    // Kinds 0 to 3 are fixed actions. Every other kind value selects the tone.
    when (kind) {
      0.toByte() -> selectLanguage(state, text)
      1.toByte() -> {
        // Primary anchors always apply; the secondary editable one only when it is already current.
        val currentName = state.value.name
        val currentAnchorCleared = text == "PrimaryNotEditable" || text == "PrimaryEditable" ||
          (text == "SecondaryEditable" && currentName == "SecondaryEditable")
        // Otherwise the state is left unchanged, so a secondary anchor never replaces a different
        // current anchor.
        if (currentAnchorCleared) {
          state.value = ExposedDropdownMenuAnchorType(text)
        }
      }
      2.toByte() -> selectPrimary(state, text)
      3.toByte() -> selectSecondary(state, text)
      else -> selectTone(state, text)
    }
  }
}
