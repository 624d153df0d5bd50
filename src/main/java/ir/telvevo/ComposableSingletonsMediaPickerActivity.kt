/*
 * Keeps the media picker's fixed UI pieces as composable lambdas in one object, so each is built
 * once and shared wherever the picker needs the back icon, button labels, a divider or image load
 * states.
 */
package ir.telvevo

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImagePainter
import coil3.compose.SubcomposeAsyncImageContent
import coil3.compose.SubcomposeAsyncImageScope

internal object ComposableSingletonsMediaPickerActivity {
    @JvmField
    internal val closeIcon: @Composable () -> Unit = @Composable {
        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = tr("common.close", "بستن"))
    }

    @JvmField
    internal val continueText: @Composable (RowScope.() -> Unit) = @Composable {
        Text(text = tr("picker.continue", "ادامه"))
    }

    @JvmField
    internal val divider: @Composable () -> Unit = @Composable {
        // Alpha 0.12 keeps the theme's onSurface colour but makes the line faint enough to read as
        // a separator.
        Divider(color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.12f))
    }

    @JvmField
    internal val allowText: @Composable (RowScope.() -> Unit) = @Composable {
        Text(text = tr("picker.allow", "اجازه دادن"))
    }

    /**
     * Fits the loading slot of a Coil SubcomposeAsyncImage and ignores the state, so every loading
     * image shows the same centred 22 dp spinner.
     */
    @JvmField
    internal val loadingIndicator: @Composable (SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit) = { _ ->
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(
                modifier = Modifier.size(22.dp),
                strokeWidth = 2.dp,
                color = MaterialTheme.colorScheme.primary,
            )
        }
    }

    /**
     * Ignores the success state and draws the loaded image through the surrounding scope.
     */
    @JvmField
    internal val successContent: @Composable (SubcomposeAsyncImageScope.(AsyncImagePainter.State.Success) -> Unit) = { _ ->
        SubcomposeAsyncImageContent()
    }
}
