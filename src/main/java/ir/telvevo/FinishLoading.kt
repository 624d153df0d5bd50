/*
 * Marks loading as finished by setting the shared Compose flag to false.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

fun finishLoading(isLoading: MutableState<Boolean>) {
    isLoading.value = false
}
