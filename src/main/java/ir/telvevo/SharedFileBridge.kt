/*
 * Builds the JSON by hand from BrowserActivity.sharedFileUris, asking the content resolver for
 * each URI's display name, size and type.
 */
package ir.telvevo

import android.content.Context
import android.provider.OpenableColumns
import android.webkit.JavascriptInterface

/**
 * JS bridge that lists the shared files (name, MIME type and size) as a
 * JSON array for the WebView.
 */
class SharedFileBridge(private val context: Context) {

    /**
     * Backslashes are escaped first so the backslashes added before quotes are not doubled, and
     * line breaks become spaces.
     */
    private fun jsEscape(s: String): String =
        s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", " ").replace("\r", " ")

    @JavascriptInterface
    fun list(): String {
        val sb = StringBuilder("[")
        // A comma goes before every entry except the first, so two URIs give [{...},{...}].
        BrowserActivity.sharedFileUris.forEachIndexed { i, uri ->
            if (i > 0) sb.append(',')
            // These defaults stay if the query throws, returns no row or lacks a column, as in
            // file_1 with size 0.
            var name = "file_$i"
            var size = 0L
            try {
                context.contentResolver.query(uri, null, null, null, null)?.use { c ->
                    val n = c.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    val s = c.getColumnIndex(OpenableColumns.SIZE)
                    if (c.moveToFirst()) {
                        if (n >= 0) c.getString(n)?.let { name = it }
                        // A null SIZE leaves size at 0.
                        if (s >= 0 && !c.isNull(s)) size = c.getLong(s)
                    }
                }
            } catch (_: Exception) {}
            // A thrown error and a null type both fall back to application/octet-stream.
            val mime = try {
                context.contentResolver.getType(uri)
            } catch (_: Exception) {
                null
            } ?: "application/octet-stream"
            sb.append("{\"name\":\"").append(jsEscape(name))
                .append("\",\"type\":\"").append(jsEscape(mime))
                .append("\",\"size\":").append(size).append('}')
        }
        sb.append(']')
        return sb.toString()
    }
}
