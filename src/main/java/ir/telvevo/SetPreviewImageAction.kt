/*
 * Sets the preview-image state to the picture's model when invoked.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

internal class SetPreviewImageAction(
    private val pic: GalleryPic,
    private val previewImageState: MutableState<Any?>,
) : Function0<Unit> {
    override fun invoke() {
        previewImageState.value = pic.model
    }
}
