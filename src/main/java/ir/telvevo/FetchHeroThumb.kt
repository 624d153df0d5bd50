package ir.telvevo

import androidx.compose.runtime.MutableState

/**
 * Download the hero image of the link preview as base64 (size 1080).
 * A failed fetch stores an empty string.
 */
internal suspend fun fetchHeroThumb(
    linkPreview: MutableState<ExtractedLinkPreview?>,
    heroThumb: MutableState<String?>,
) {
    // With no preview or a blank image URL, this returns early and leaves heroThumb unchanged.
    val url = linkPreview.value?.imageUrl?.takeIf { it.isNotBlank() } ?: return
    heroThumb.value = try {
        LinkPreviewExtractor.fetchThumbBase64(url, 1080)
    } catch (e: Exception) {
        ""
    }
}
