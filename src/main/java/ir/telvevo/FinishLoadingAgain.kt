/*
 * Sets the loading flag to false; calling it again leaves it false.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

fun finishLoadingAgain(isLoading: MutableState<Boolean>) {
    isLoading.value = false
}
