/*
 * Keeps ready-made composable lambdas as fields of a singleton object, so callers can pass the
 * same instance wherever a content or slot argument is expected. Text blocks call tr with a key
 * and a literal string and show the result. Icon blocks draw a Material icon at a fixed dp size
 * and tint. Fields typed RowScope.() -> Unit can only be invoked with a RowScope receiver, while
 * the others take none. No mutable state is held, since every member is a val.
 */
package ir.telvevo

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CameraAlt
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.MusicNote
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.VideoLibrary
import androidx.compose.material.icons.filled.Videocam
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** Shared composable content blocks used by the status tab. */
internal object ComposableSingletonsStatusTab {
    /**
     * The tint comes from MaterialTheme.colorScheme.primary, so it follows whatever theme the
     * calling composition provides, unlike the fixed white of the icons below; its label comes
     * from tr, as elsewhere in this object.
     */
    internal val pauseUploadIcon: @Composable () -> Unit = {
        Icon(
            Icons.Default.Pause,
            tr("story.pause_upload", "\u067e\u0627\u0632 \u06a9\u0631\u062f\u0646 \u0622\u067e\u0644\u0648\u062f"),
            Modifier.size(22.dp),
            tint = MaterialTheme.colorScheme.primary
        )
    }

    /**
     * The RowScope receiver lets this fill row-scoped slots, although the Text inside never uses
     * the scope.
     */
    internal val openSettingsLabel: @Composable RowScope.() -> Unit = {
        Text(tr("story.open_settings", "\u0631\u0641\u062a\u0646 \u0628\u0647 \u062a\u0646\u0638\u06cc\u0645\u0627\u062a"))
    }

    /**
     * Like openSettingsLabel, this only needs a RowScope receiver to be called; it shows tr's
     * result for its own key.
     */
    internal val neverMindLabel: @Composable RowScope.() -> Unit = {
        Text(tr("story.never_mind", "\u0628\u06cc\u200c\u062e\u06cc\u0627\u0644"))
    }

    /**
     * Unlike the two labels above, this takes no receiver, so it fits plain () -> Unit slots.
     */
    internal val permissionTitle: @Composable () -> Unit = {
        Text(tr("story.perm_title", "\u062f\u0633\u062a\u0631\u0633\u06cc \u0644\u0627\u0632\u0645 \u0627\u0633\u062a"))
    }

    /**
     * The key and literal are passed straight to tr, and the Text shows whatever string it
     * returns.
     */
    internal val permissionBody: @Composable () -> Unit = {
        Text(
            tr(
                "story.perm_body",
                "\u0628\u0631\u0627\u06cc \u06af\u0631\u0641\u062a\u0646\u0650 \u0639\u06a9\u0633 \u06cc\u0627 \u0648\u06cc\u062f\u06cc\u0648 \u062f\u0631 \u0627\u0633\u062a\u0648\u0631\u06cc\u060c \u062f\u0633\u062a\u0631\u0633\u06cc\u0650 \u062f\u0648\u0631\u0628\u06cc\u0646 \u0648 \u0645\u06cc\u06a9\u0631\u0648\u0641\u0648\u0646 \u0644\u0627\u0632\u0645 \u0627\u0633\u062a. \u0644\u0637\u0641\u0627\u064b \u0627\u0632 \u062a\u0646\u0638\u06cc\u0645\u0627\u062a\u0650 \u0628\u0631\u0646\u0627\u0645\u0647 \u0641\u0639\u0627\u0644\u0634 \u06a9\u0646\u06cc\u062f."
            )
        )
    }

    /**
     * At 36dp this icon is larger than the 22dp icons elsewhere in this object.
     */
    internal val playIcon: @Composable () -> Unit = {
        Box(contentAlignment = Alignment.Center) {
            // The content description is null, so accessibility services get no label for this
            // icon.
            Icon(
                Icons.Default.PlayArrow,
                null,
                Modifier.size(36.dp),
                tint = Color.White
            )
        }
    }

    /**
     * Center alignment only has an effect when the Box is given a minimum size larger than the
     * 22dp icon; otherwise the Box wraps the icon exactly.
     */
    internal val recordVideoIcon: @Composable () -> Unit = {
        Box(contentAlignment = Alignment.Center) {
            Icon(
                Icons.Default.Videocam,
                tr("story.record_video", "\u0641\u06cc\u0644\u0645\u0628\u0631\u062f\u0627\u0631\u06cc"),
                Modifier.size(22.dp),
                tint = Color.White
            )
        }
    }

    /**
     * Same layout as recordVideoIcon; only the icon and the tr key differ.
     */
    internal val photoCameraIcon: @Composable () -> Unit = {
        Box(contentAlignment = Alignment.Center) {
            Icon(
                Icons.Default.CameraAlt,
                tr("story.photo_camera", "\u062f\u0648\u0631\u0628\u06cc\u0646 \u0639\u06a9\u0633"),
                Modifier.size(22.dp),
                tint = Color.White
            )
        }
    }

    /**
     * Color.White is fixed here rather than read from the theme, so the icon does not change color
     * with the theme.
     */
    internal val videoGalleryIcon: @Composable () -> Unit = {
        Box(contentAlignment = Alignment.Center) {
            Icon(
                Icons.Default.VideoLibrary,
                tr("story.video_gallery", "\u06af\u0627\u0644\u0631\u06cc \u0648\u06cc\u062f\u06cc\u0648"),
                Modifier.size(22.dp),
                tint = Color.White
            )
        }
    }

    /**
     * The text from tr becomes the icon's content description, which gives it an accessibility
     * label.
     */
    internal val photoGalleryIcon: @Composable () -> Unit = {
        Box(contentAlignment = Alignment.Center) {
            Icon(
                Icons.Default.Image,
                tr("story.photo_gallery", "\u06af\u0627\u0644\u0631\u06cc \u0639\u06a9\u0633"),
                Modifier.size(22.dp),
                tint = Color.White
            )
        }
    }

    /**
     * Follows the same centered-Box, 22dp, white-tint pattern as the other media icons.
     */
    internal val musicIcon: @Composable () -> Unit = {
        Box(contentAlignment = Alignment.Center) {
            Icon(
                Icons.Default.MusicNote,
                tr("story.music", "\u0645\u0648\u0632\u06cc\u06a9"),
                Modifier.size(22.dp),
                tint = Color.White
            )
        }
    }

    // Intentionally renders nothing.
    internal val emptyContent: @Composable () -> Unit = {}
}
