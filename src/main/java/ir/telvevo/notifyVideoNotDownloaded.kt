/*
 * Shows a toast through showToast with the video.not_downloaded key and a Persian text.
 */
package ir.telvevo

import android.content.Context

fun notifyVideoNotDownloaded(context: Context) {
    showToast(context, "video.not_downloaded", "این ویدیو هنوز دانلود نشده است")
}
