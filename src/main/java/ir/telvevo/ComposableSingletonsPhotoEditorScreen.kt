/*
 * Holds composable lambdas for the photo editor screen, each built once in this object and reused
 * instead of being recreated on every composition. The icon and text labels take their strings by
 * passing a key and a fallback string to tr.
 */
package ir.telvevo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * PhotoEditorScreen composable lambda singletons.
 *
 * Composable lambdas that capture nothing are created here once and reused.
 */
object ComposableSingletonsPhotoEditorScreen {

    // PhotoEditorScreen lambdas
    internal val editIcon: @Composable () -> Unit = {
        Icon(
                imageVector = Icons.Default.Edit,
                contentDescription = tr("common.edit", "\u0648\u06cc\u0631\u0627\u06cc\u0634"),
                tint = Color.White)
    }

    /**
     * The RowScope receiver lets this be passed as a row-scoped slot, such as a button's content;
     * the body never uses the receiver.
     */
    internal val backText: @Composable RowScope.() -> Unit = {
        androidx.compose.material3.Text(text = tr("common.back", "\u0628\u0631\u06af\u0634\u062a"))
    }

    /**
     * Same RowScope shape as backText; only the key and fallback given to tr differ.
     */
    internal val saveText: @Composable RowScope.() -> Unit = {
        androidx.compose.material3.Text(text = tr("common.save", "\u0630\u062e\u06cc\u0631\u0647"))
    }

}
