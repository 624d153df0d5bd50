package ir.telvevo

import android.content.Context
import android.widget.Toast

/**
 * Tells the user the media could not be sent and a link was sent instead,
 * then closes the share activity.
 */
suspend fun shareMediaFailedLinkSent(appCtx: Context, igActivity: ShareReceiverActivity?) {
    showToast(
        appCtx,
        "share.media_failed_link_sent",
        "مدیا گرفته نشد — لینک فرستاده شد",
        Toast.LENGTH_SHORT
    )
    // Null when no share activity is open; then only the toast appears.
    igActivity?.finish()
}
