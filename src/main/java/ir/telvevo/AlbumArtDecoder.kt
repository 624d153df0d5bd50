/*
 * Decodes the track's stored album-art file into a Bitmap, returning null if decoding throws.
 */
package ir.telvevo

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import ir.telvevo.core.database.AudioTrackEntity

fun decodeAlbumArt(track: AudioTrackEntity): Bitmap? {
    return try {
        BitmapFactory.decodeFile(track.albumArtPath)
    } catch (e: Exception) {
        null
    }
}
