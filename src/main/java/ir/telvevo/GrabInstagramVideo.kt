/*
 * Downloads the video behind a link through InstagramVideoGrabber and attaches it to Compose
 * state, but only if the message text's first URL is still that link.
 */
package ir.telvevo

import android.content.Context
import android.util.Log

import androidx.compose.runtime.MutableState

import java.io.File

private suspend fun grabInstagramVideo(
    context: Context,
    url: String,
    messageText: MutableState<String>,
    igVideoFile: MutableState<File?>,
    igVideoForUrl: MutableState<String?>
) {
    Log.i("IGGrab", "\u25b6\ufe0f \u0634\u0631\u0648\u0639\u0650 \u06af\u0631\u0641\u062a\u0646\u0650 \u0648\u06cc\u062f\u06cc\u0648")
    val grabbed = InstagramVideoGrabber.grab(context, url)
    Log.i(
        "IGGrab",
        "\u23f9 \u0646\u062a\u06cc\u062c\u0647: " +
            (if (grabbed != null) "\u0641\u0627\u06cc\u0644 ${grabbed.length()} \u0628\u0627\u06cc\u062a" else "null")
    )
    // The text is checked after the suspend call, since it may have been edited while the download
    // ran.
    if (grabbed != null && LinkPreviewExtractor.firstUrl(messageText.value) == url) {
        igVideoFile.value = grabbed
        igVideoForUrl.value = url
    } else if (grabbed != null) {
        // The text no longer points at this URL, so the download is discarded
        grabbed.delete()
    }
}
