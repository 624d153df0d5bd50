/*
 * Displays a loaded bitmap as album art and caches it under the current track's key.
 */
package ir.telvevo

import android.graphics.Bitmap

import androidx.compose.runtime.MutableState

import ir.telvevo.core.database.AudioTrackEntity

internal fun cacheAlbumArt(
    audioCache: AudioCache,
    bitmap: Bitmap,
    albumArt: MutableState<Bitmap?>,
    audioTrack: MutableState<AudioTrackEntity?>,
) {
    setAlbumArt(albumArt, bitmap)
    // Without a track or key, nothing is cached.
    val cacheKey = getAudioTrack(audioTrack)?.cacheKey
    if (cacheKey != null) audioCache.addToCache(cacheKey, bitmap)
}
