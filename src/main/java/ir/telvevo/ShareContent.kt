/*
 * Builds a share intent from URIs and text, then opens the system chooser with it. A single URI
 * becomes a single send, several URIs become a multiple send, and text alone becomes a plain-text
 * send; if there is nothing to share, only a warning is logged.
 */
package ir.telvevo

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

internal fun shareContent(imageUris: ArrayList<Uri>, textParts: List<String>, streamMimes: List<String>, context: Context, streamType: String) {
    val intent = when {
        imageUris.size == 1 -> Intent(Intent.ACTION_SEND).apply {
            type = if (streamMimes.isNotEmpty()) streamMimes[0] else "image/*"
            putExtra(Intent.EXTRA_STREAM, imageUris[0])
            if (textParts.isNotEmpty()) putExtra(Intent.EXTRA_TEXT, textParts.joinToString("\n"))
            // The URI also goes into clipData so the read-permission flag reaches the receiving
            // app.
            clipData = ClipData.newUri(context.contentResolver, "image", imageUris[0])
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        imageUris.size > 1 -> Intent(Intent.ACTION_SEND_MULTIPLE).apply {
            type = streamType
            putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris)
            if (textParts.isNotEmpty()) putExtra(Intent.EXTRA_TEXT, textParts.joinToString("\n"))
            // Every URI is added to clipData so the read grant covers all streams, not only the
            // first.
            val data = ClipData.newUri(context.contentResolver, "image", imageUris[0])
            for (i in 1 until imageUris.size) data.addItem(ClipData.Item(imageUris[i]))
            clipData = data
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        textParts.isNotEmpty() -> Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, textParts.joinToString("\n"))
        }
        else -> { Log.w("Share", "⚠️ هیچ محتوایی برای share نیست"); null }
    }
    
    intent?.let { context.startActivity(Intent.createChooser(it, tr("chat.b_send_to", "ارسال به..."))) }
}
