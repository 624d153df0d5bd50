/*
 * Removes one picture from the gallery state, first appending its existing name, if it has one, to
 * the removed-names state.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

internal class RemoveGalleryPicAction(
    private val pic: GalleryPic,
    private val removedNamesState: MutableState<List<String>>,
    private val gallery: MutableState<List<GalleryPic>>,
) : Function0<Unit> {
    override fun invoke() {
        val existingName = this.pic.existingName
        // Pictures without an existing name are only dropped from the gallery list.
        if (existingName != null) {
            CreateBusinessActivityKt.setRemovedNamesValue(this.removedNamesState, CreateBusinessActivityKt.removedNamesValue(this.removedNamesState) + existingName)
        }
        // List minus builds a new list without the first element equal to pic, and assigning it
        // gives the state a new value instead of mutating the old list.
        CreateBusinessActivityKt.setGalleryValue(this.gallery, CreateBusinessActivityKt.galleryValue(this.gallery) - this.pic)
    }
}
