/*
 * Shows the response's HTTP status code, e.g. 503, in place of %s as the fetch error, then ends
 * fetching.
 */
package ir.telvevo

import okhttp3.Response

internal class ServerErrorAction(
    private val activity: UpdateActivity,
    private val response: Response,
) {
    fun run() {
        activity.fetchErrorState.value =
            tr("update.server_response", "پاسخ سرور: %s").replace("%s", response.code.toString())
        activity.isFetchingState.value = false
    }
}
