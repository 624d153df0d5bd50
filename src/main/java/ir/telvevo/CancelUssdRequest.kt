package ir.telvevo

import android.content.Context
import kotlinx.coroutines.CoroutineScope

/**
 * درخواست لغو نشست یو‌اس‌دی را برای سانترالِ وضعیت داده‌شده می‌فرستد.
 */
internal class CancelUssdRequest(
    private val context: Context,
    private val st: UssdState,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The application context keeps the request from holding the passed context.
        val applicationContext = context.applicationContext
        val santralId = st.santralId
        // Sends the "cancel" action with an empty last argument.
        ussdRequest(applicationContext, santralId, "cancel", "")
    }
}
