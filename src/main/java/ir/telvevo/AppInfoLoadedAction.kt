/*
 * Stores a fetched response's app info on the update screen, clears any earlier fetch error and
 * ends the fetching state.
 */
package ir.telvevo

import android.util.Log

internal class AppInfoLoadedAction(
    private val activity: UpdateActivity,
    private val appResponse: UpdateAppResponse,
) {
    fun run() {
        activity.appInfoState.value = appResponse.appInfo
        activity.fetchErrorState.value = null
        activity.isFetchingState.value = false
        Log.d("UpdateAPK", "✅ اطلاعات لود شد: ${appResponse.appInfo.name}")
    }
}
