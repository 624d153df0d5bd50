package ir.telvevo

import android.net.Uri

/**
 * لینک گالری (جفت با صدای پس‌زمینه)
 */
class GalleryBgMusicPair(
    private val context: android.content.Context,
    private val audio: Uri
) {
    /**
     * Returns whatever prepareMusicStory gives for this audio uri.
     */
    suspend fun run() = prepareMusicStory(context, audio)
}
