package ir.telvevo

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState

// Compresses the picked images and appends them, keeping the gallery at no more than 8 pictures.
internal suspend fun addGalleryPictures(uris: List<Uri>, gallery: MutableState<List<GalleryPic>>, context: Context) {
    // Zero once the gallery holds 8 or more; with 5 pictures, only the first 3 URIs are taken.
    val room = (8 - gallery.value.size).coerceAtLeast(0)
    val next = ArrayList<GalleryPic>()
    for (uri in uris.take(room)) {
        // A failed compression skips that picture instead of aborting the rest.
        val file = try { compressToUnder100kb(context, uri, 1024) } catch (e: Exception) { null }
        if (file != null) next.add(GalleryPic(file, file))
    }
    gallery.value = (gallery.value + next).take(8)
}
