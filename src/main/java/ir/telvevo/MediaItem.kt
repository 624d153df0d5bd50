/*
 * Immutable record of one media entry; only its MIME type may be null.
 */
package ir.telvevo

import android.net.Uri

data class MediaItem(
    val uri: Uri,
    val displayName: String,
    val sizeBytes: Long,
    val mimeType: String?,
    val durationMs: Long,
    val type: MediaType,
    val dateAddedSec: Long
)
