/*
 * Sets the download percent to 0, where the status helpers clear it to null.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

internal fun resetDownloadPercent(
    localDlPercent: MutableState<Int?>,
) {
    localDlPercent.value = 0
}
