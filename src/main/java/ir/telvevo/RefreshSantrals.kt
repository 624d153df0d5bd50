/*
 * Pull-to-refresh handler that reloads the santral list into the given states and then clears the
 * refreshing flag.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState

suspend fun refreshSantrals(
    context: Context,
    myMobile: String,
    santrals: MutableState<List<SantralInfo>>,
    isLoading: MutableState<Boolean>,
    isRefreshing: MutableState<Boolean>,
) {
    reloadSantrals(context, myMobile, santrals, isLoading)
    // This runs only after the suspending reload returns, so if the reload throws, isRefreshing
    // stays true.
    isRefreshing.value = false
}
