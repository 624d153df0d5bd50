/*
 * Click handler that applies one preset bio. It shows the new text in bioText at once, then saves
 * it in a coroutine on scope, with isSaving true while the save runs.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AboutBioPresetClick(
    private val preset: PresetBio,
    private val bioText: MutableState<String>,
    private val scope: CoroutineScope,
    private val context: Context,
    private val isSaving: MutableState<Boolean>,
) : () -> Unit {
    private fun applyPreset() {
        // For example, emoji "*" and text "Hi" give "* Hi"; an empty emoji gives just "Hi".
        val newBio = if (preset.emoji.isNotEmpty()) {
            "${preset.emoji} ${preset.text}"
        } else {
            preset.text
        }
        bioText.value = newBio
        // isSaving goes back to false only if saveBio returns normally.
        scope.launch { isSaving.value = true; saveBio(context, newBio); isSaving.value = false }
    }

    override fun invoke() {
        applyPreset()
    }
}
