/*
 * Bundles a display name, byte size, optional MIME type and media type.
 */
package ir.telvevo

/**
 * Private, so only code in this file can use it.
 */
private data class UriInfo(
    val displayName: String,
    val sizeBytes: Long,
    val mimeType: String?,
    val type: MediaType
)
