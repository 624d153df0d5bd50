package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState

/** Saves the IVR settings (enabled flag and picked path) and reports the result. */
internal suspend fun saveIvrSection(
    context: Context,
    trunk: SantralTrunk,
    santralId: String,
    enabledState: MutableState<Boolean>,
    pickedPathState: MutableState<String>,
    savingState: MutableState<Boolean>,
    onToast: (String) -> Unit,
    onSaved: () -> Unit,
) {
    // The enabled flag and path are read once, at call time.
    val (ok, msg) = saveIvrSettings(
        context,
        trunk,
        santralId,
        enabledState.value,
        pickedPathState.value,
    )
    onToast(msg)
    // The saving flag clears on both outcomes; onSaved runs only on success.
    savingState.value = false
    if (ok) onSaved()
}
