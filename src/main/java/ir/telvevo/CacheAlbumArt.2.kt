package ir.telvevo

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.AudioTrackEntity

/** Cache an extracted album-art bitmap in memory and against the known track key. */
internal fun cacheAlbumArt(
    art: Bitmap?,
    audioCache: AudioCache,
    albumArt: MutableState<Bitmap?>,
    audioTrackEntity: MutableState<AudioTrackEntity?>
) {
    albumArt.value = art
    // With no known cache key the bitmap is shown but not cached.
    audioTrackEntity.value?.cacheKey?.let { cacheKey ->
        if (art != null) audioCache.addToCache(cacheKey, art)
    }
}
