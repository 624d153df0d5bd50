package ir.telvevo

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri

/**
 * Internal suspend function for writing an image URI to the system clipboard.
 */
internal suspend fun writeImageToClipboard(ctx: Context, uri: Uri) {
    val cm = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // newUri reads the URI's MIME type through the content resolver; "image" is only the clip
    // label.
    val clip = ClipData.newUri(ctx.contentResolver, "image", uri)
    cm.setPrimaryClip(clip)
}
