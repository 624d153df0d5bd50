/*
 * Passes its four arguments unchanged to santralsContentReload and returns once that call
 * finishes.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState

suspend fun santralsContentObserver(
    context: Context,
    myMobile: String,
    santrals: MutableState<List<SantralInfo>>,
    isLoading: MutableState<Boolean>
) {
    santralsContentReload(context, myMobile, santrals, isLoading)
}
