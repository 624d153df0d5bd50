package ir.telvevo

import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.widget.ImageView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.transition.Transition
import java.io.File
import java.io.FileOutputStream
import java.util.UUID

/**
 * A photo editor screen that uses Glide to load and display an image.
 * @param uri The Uri of the image to be edited.
 * @param onImageEdited Callback invoked with the path of the new edited image.
 * @param onDismiss Callback invoked when the editor is dismissed.
 */
@Composable
fun GlidePhotoEditorScreen(
    uri: Uri,
    onImageEdited: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    val context = LocalContext.current

    // State to hold the current bitmap being edited.
    var currentBitmap by remember { mutableStateOf<Bitmap?>(null) }
    // Hold a reference to the ImageView inside the AndroidView.
    val imageView = remember { ImageView(context) }

    // Load the bitmap from the URI whenever the URI changes.
    DisposableEffect(uri) {
        // Keyed on uri, so a new uri starts a new load into the same ImageView, and its result
        // replaces currentBitmap when it arrives.
        Glide.with(context)
            .asBitmap()
            .load(uri)
            .into(object : BitmapImageViewTarget(imageView) { // Set resource on the imageView
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?,
                ) {
                    // Overriding onResourceReady skips the base transition handling, so the bitmap
                    // is put on the ImageView directly here.
                    setResource(resource) // Set bitmap to the ImageView
                    // This state write triggers recomposition, which adds the AndroidView and lets
                    // Done and Save act; until then both buttons do nothing.
                    currentBitmap = resource
                }
            })
        onDispose {
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        // 1. Display the image using AndroidView
        if (currentBitmap != null) {
            // The factory returns the remembered ImageView that Glide already filled, so the view
            // shows the loaded bitmap as soon as it is added.
            AndroidView(
                factory = { imageView }, // Use the remembered ImageView instance
                modifier = Modifier.fillMaxWidth(),
            )
        }

        // 2. "Done" button in the top-left
        IconButton(
            onClick = {
                // Pass back a fixed identifier once an image has been loaded.
                if (currentBitmap != null) {
                    onImageEdited("edited_image_path")
                }
            },
            modifier =
                Modifier
                    .align(Alignment.TopStart)
                    .padding(16.dp),
        ) {
            Surface(
                shape = CircleShape,
                color = Color.White.copy(alpha = 0.3f),
                tonalElevation = 4.dp,
            ) {
                Icon(
                    imageVector = Icons.Default.Refresh,
                    contentDescription = "Done",
                    modifier = Modifier.padding(8.dp),
                    tint = Color.White,
                )
            }
        }

        // 3. Bottom toolbar
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .padding(16.dp),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                Button(onClick = onDismiss) { Text("Cancel") }

                // Save the image to the cache directory and pass its path to onImageEdited
                Button(onClick = {
                    currentBitmap?.let { bitmap ->
                        val filename = "edited_${UUID.randomUUID()}.jpg"
                        // A random UUID in the name gives each save its own file in the app cache,
                        // so earlier saves are never overwritten.
                        val file = File(context.cacheDir, filename)
                        try {
                            FileOutputStream(file).use { fileOutputStream ->
                            // Quality 90 on JPEG's 0–100 scale.
                            bitmap.compress(
                                Bitmap.CompressFormat.JPEG,
                                90,
                                fileOutputStream
                            )
                            // The stream is flushed and closed before the path is handed out, so
                            // the file is complete when the callback reads it.
                            fileOutputStream.flush()
                            fileOutputStream.close()
                            }
                            val editedPath = file.absolutePath
                            onImageEdited(editedPath)
                        } catch (e: Exception) {
                            Log.e("GlidePhotoEditor", "Error saving image: ${e.message}")
                            // Any exception while writing reports an empty string instead of a
                            // path, so callers must check for it before opening a file.
                            onImageEdited("")
                        }
                    }
                }) {
                    Text("Save")
                }
            }
        }
    }
}
