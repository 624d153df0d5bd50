/*
 * Clears the progress percent to null, then shows a saved status with the filename put in place of
 * %s.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

internal fun showSavedStatus(
    filename: String,
    localDlPercent: MutableState<Int?>,
) {
    localDlPercent.value = null
    ChatStatusBar.showTransient(tr("chat.c_saved_file", "ذخیره شد — %s").replace(oldValue = "%s", newValue = filename))
}
