/*
 * Draws one gallery thumbnail in a lazy list: an 88 dp cropped, rounded image that sets the
 * preview picture when tapped, with a small corner button that removes the picture.
 */
package ir.telvevo

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage

internal class GalleryItemContent(
    private val items: List<GalleryPic>,
    private val previewImage: MutableState<GalleryPic?>,
    private val removedNames: MutableState<List<String>>,
    private val gallery: MutableState<List<GalleryPic>>,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // The picture comes from items, the list given at construction, not from the gallery state
        // that removal updates.
        val g = items[index]
        // The 26 dp button is aligned to the top-right corner, over the image.
        Box(Modifier.size(88.dp), contentAlignment = Alignment.TopStart) {
            AsyncImage(
                g.model,
                null,
                Modifier
                    .size(88.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .clickable {
                        previewImage.value = g
                    },
                contentScale = ContentScale.Crop,
            )
            IconButton(
                onClick = {
                    removedNames.value = removedNames.value + listOfNotNull(g.existingName)
                    gallery.value = gallery.value.filter { other -> other != g }
                },
                Modifier.align(Alignment.TopEnd).size(26.dp),
            ) {}
        }
    }
}
